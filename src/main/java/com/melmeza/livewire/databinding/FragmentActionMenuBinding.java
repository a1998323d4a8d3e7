package com.melmeza.livewire.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.melmeza.livewire.R;
import com.melmeza.livewire.features.actions.ActionsViewModel;

/**
 * Binding for the fragment_action_menu layout. It exposes three text views and the actions
 * viewmodel.
 */
public abstract class FragmentActionMenuBinding extends ViewDataBinding {
  /**
   * The disconnect view is typed AppCompatTextView while the other two are plain TextView. These
   * types must match the layout.
   */
  @NonNull
  public final AppCompatTextView remoteDisconnectTextView;

  @NonNull
  public final TextView remoteReconnectTextView;

  @NonNull
  public final TextView transmitterAlertTextView;

  /**
   * Assigned through setActionViewModel in the implementing subclass.
   */
  @Bindable
  protected ActionsViewModel mActionViewModel;

  protected FragmentActionMenuBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppCompatTextView remoteDisconnectTextView, TextView remoteReconnectTextView,
      TextView transmitterAlertTextView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.remoteDisconnectTextView = remoteDisconnectTextView;
    this.remoteReconnectTextView = remoteReconnectTextView;
    this.transmitterAlertTextView = transmitterAlertTextView;
  }

  public abstract void setActionViewModel(@Nullable ActionsViewModel actionViewModel);

  @Nullable
  public ActionsViewModel getActionViewModel() {
    return mActionViewModel;
  }

  @NonNull
  public static FragmentActionMenuBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Passes the default binding component.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * The component is passed as type Object instead of type DataBindingComponent.
   *
   * @Deprecated Use DataBindingUtil.inflate(inflater, R.layout.fragment_action_menu, root, attachToRoot, component)
   */
  @NonNull
  @Deprecated
  public static FragmentActionMenuBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentActionMenuBinding>inflateInternal(inflater, R.layout.fragment_action_menu, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentActionMenuBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent given, the root view is inflated unattached.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * The component is passed as type Object instead of type DataBindingComponent.
   *
   * @Deprecated Use DataBindingUtil.inflate(inflater, R.layout.fragment_action_menu, null, false, component)
   */
  @NonNull
  @Deprecated
  public static FragmentActionMenuBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<FragmentActionMenuBinding>inflateInternal(inflater, R.layout.fragment_action_menu, null, false, component);
  }

  /**
   * The view must be the root of a fragment_action_menu layout.
   */
  public static FragmentActionMenuBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * The component is passed as type Object instead of type DataBindingComponent.
   *
   * @Deprecated Use DataBindingUtil.<FragmentActionMenuBinding>bind(view, component)
   */
  @Deprecated
  public static FragmentActionMenuBinding bind(@NonNull View view, @Nullable Object component) {
    // The result is cast to this type, so the layout must map to a FragmentActionMenuBinding.
    return (FragmentActionMenuBinding)bind(component, view, R.layout.fragment_action_menu);
  }
}
