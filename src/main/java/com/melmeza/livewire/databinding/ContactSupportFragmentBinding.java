package com.melmeza.livewire.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.melmeza.livewire.R;
import com.melmeza.livewire.features.contactsupport.ui.contactsupport.ContactSupportViewModel;

/**
 * Binding for the contact_support_fragment layout. It exposes its three views and the viewmodel
 * variable.
 */
public abstract class ContactSupportFragmentBinding extends ViewDataBinding {
  @NonNull
  public final AppCompatButton appCompatButton;

  @NonNull
  public final ConstraintLayout contactsupport;

  @NonNull
  public final AppCompatButton message;

  /**
   * Assigned only through setViewmodel in the implementing subclass, which also schedules a
   * rebind.
   */
  @Bindable
  protected ContactSupportViewModel mViewmodel;

  protected ContactSupportFragmentBinding(Object _bindingComponent, View _root,
      int _localFieldCount, AppCompatButton appCompatButton, ConstraintLayout contactsupport,
      AppCompatButton message) {
    super(_bindingComponent, _root, _localFieldCount);
    this.appCompatButton = appCompatButton;
    this.contactsupport = contactsupport;
    this.message = message;
  }

  public abstract void setViewmodel(@Nullable ContactSupportViewModel viewmodel);

  @Nullable
  public ContactSupportViewModel getViewmodel() {
    return mViewmodel;
  }

  @NonNull
  public static ContactSupportFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Passes the default binding component.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * The component is passed as type Object instead of type DataBindingComponent.
   *
   * @Deprecated Use DataBindingUtil.inflate(inflater, R.layout.contact_support_fragment, root, attachToRoot, component)
   */
  @NonNull
  @Deprecated
  public static ContactSupportFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ContactSupportFragmentBinding>inflateInternal(inflater, R.layout.contact_support_fragment, root, attachToRoot, component);
  }

  @NonNull
  public static ContactSupportFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent given, the root view is inflated unattached.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * The component is passed as type Object instead of type DataBindingComponent.
   *
   * @Deprecated Use DataBindingUtil.inflate(inflater, R.layout.contact_support_fragment, null, false, component)
   */
  @NonNull
  @Deprecated
  public static ContactSupportFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ContactSupportFragmentBinding>inflateInternal(inflater, R.layout.contact_support_fragment, null, false, component);
  }

  /**
   * The view must be the root of a contact_support_fragment layout, or the cast in the overload
   * fails.
   */
  public static ContactSupportFragmentBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * The component is passed as type Object instead of type DataBindingComponent.
   *
   * @Deprecated Use DataBindingUtil.<ContactSupportFragmentBinding>bind(view, component)
   */
  @Deprecated
  public static ContactSupportFragmentBinding bind(@NonNull View view, @Nullable Object component) {
    // The result is cast to this type, so the layout must map to a ContactSupportFragmentBinding.
    return (ContactSupportFragmentBinding)bind(component, view, R.layout.contact_support_fragment);
  }
}
