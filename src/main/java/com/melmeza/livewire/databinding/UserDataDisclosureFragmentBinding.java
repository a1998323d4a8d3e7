/*
 * Abstract binding for the user_data_disclosure_fragment layout: it keeps the two disclosure text
 * views and one bindable UserDataDisclosureViewModel, and its static inflate and bind methods pass
 * the layout id to ViewDataBinding and cast the result.
 */
package com.melmeza.livewire.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.melmeza.livewire.R;
import com.melmeza.livewire.features.disclosure.UserDataDisclosureViewModel;

public abstract class UserDataDisclosureFragmentBinding extends ViewDataBinding {
  @NonNull
  public final TextView fragUserDataDisclosureJustificationTextView;

  @NonNull
  public final TextView fragUserDataDisclosurePromptTextView;

  /**
   * Null until setUserDataDisclosureVM runs; getUserDataDisclosureVM returns it unchanged.
   */
  @Bindable
  protected UserDataDisclosureViewModel mUserDataDisclosureVM;

  /**
   * Stores the two text views found during inflation; the field count goes to ViewDataBinding to
   * size its observer slots.
   */
  protected UserDataDisclosureFragmentBinding(Object _bindingComponent, View _root,
      int _localFieldCount, TextView fragUserDataDisclosureJustificationTextView,
      TextView fragUserDataDisclosurePromptTextView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.fragUserDataDisclosureJustificationTextView = fragUserDataDisclosureJustificationTextView;
    this.fragUserDataDisclosurePromptTextView = fragUserDataDisclosurePromptTextView;
  }

  /**
   * Abstract, so how an assignment triggers a rebind is left to the concrete subclass; null is
   * accepted.
   */
  public abstract void setUserDataDisclosureVM(@Nullable UserDataDisclosureViewModel userDataDisclosureVM);

  @Nullable
  public UserDataDisclosureViewModel getUserDataDisclosureVM() {
    return mUserDataDisclosureVM;
  }

  /**
   * Uses the default binding component; attaching to root follows the usual LayoutInflater rules.
   */
  @NonNull
  public static UserDataDisclosureFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static UserDataDisclosureFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<UserDataDisclosureFragmentBinding>inflateInternal(inflater, R.layout.user_data_disclosure_fragment, root, attachToRoot, component);
  }

  /**
   * Inflates detached and with no parent, so the caller has to add the root view.
   */
  @NonNull
  public static UserDataDisclosureFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static UserDataDisclosureFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<UserDataDisclosureFragmentBinding>inflateInternal(inflater, R.layout.user_data_disclosure_fragment, null, false, component);
  }

  /**
   * The view passed in must be the root of user_data_disclosure_fragment.
   */
  public static UserDataDisclosureFragmentBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static UserDataDisclosureFragmentBinding bind(@NonNull View view,
      @Nullable Object component) {
    return (UserDataDisclosureFragmentBinding)bind(component, view, R.layout.user_data_disclosure_fragment);
  }
}
