package com.melmeza.livewire.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.melmeza.livewire.R;
import com.melmeza.livewire.features.login.LoginViewModel;

/**
 * Binding for the login_fragment layout. It exposes its eighteen views with ids and the viewModel
 * variable.
 */
public abstract class LoginFragmentBinding extends ViewDataBinding {
  @NonNull
  public final View divider;

  @NonNull
  public final View divider4;

  @NonNull
  public final View divider5;

  @NonNull
  public final View divider6;

  @NonNull
  public final TextView hintTextView;

  @NonNull
  public final EditText loginFragmentLayoutBugEditText;

  @NonNull
  public final TextView loginFragmentLayoutBugLabel;

  @NonNull
  public final Button loginFragmentLayoutJoinConferenceBtn;

  @NonNull
  public final ProgressBar loginFragmentLayoutJoinProgressBar;

  @NonNull
  public final EditText loginFragmentLayoutNameEditText;

  @NonNull
  public final TextView loginFragmentLayoutNameLabel;

  @NonNull
  public final EditText loginFragmentLayoutPinEditText;

  @NonNull
  public final TextView loginFragmentLayoutPinLabel;

  @NonNull
  public final CheckBox loginFragmentLayoutRememberPin;

  @NonNull
  public final Button loginFragmentLayoutShowPinBtn;

  @NonNull
  public final TextView loginFragmentLayoutTitle;

  @NonNull
  public final TextView loginFragmentLayoutVersionText;

  @NonNull
  public final View view;

  @Bindable
  protected LoginViewModel mViewModel;

  protected LoginFragmentBinding(Object _bindingComponent, View _root, int _localFieldCount,
      View divider,
      View divider4,
      View divider5,
      View divider6,
      TextView hintTextView,
      EditText loginFragmentLayoutBugEditText,
      TextView loginFragmentLayoutBugLabel,
      Button loginFragmentLayoutJoinConferenceBtn,
      ProgressBar loginFragmentLayoutJoinProgressBar,
      EditText loginFragmentLayoutNameEditText,
      TextView loginFragmentLayoutNameLabel,
      EditText loginFragmentLayoutPinEditText,
      TextView loginFragmentLayoutPinLabel,
      CheckBox loginFragmentLayoutRememberPin,
      Button loginFragmentLayoutShowPinBtn,
      TextView loginFragmentLayoutTitle,
      TextView loginFragmentLayoutVersionText,
      View view) {
    super(_bindingComponent, _root, _localFieldCount);
    this.divider = divider;
    this.divider4 = divider4;
    this.divider5 = divider5;
    this.divider6 = divider6;
    this.hintTextView = hintTextView;
    this.loginFragmentLayoutBugEditText = loginFragmentLayoutBugEditText;
    this.loginFragmentLayoutBugLabel = loginFragmentLayoutBugLabel;
    this.loginFragmentLayoutJoinConferenceBtn = loginFragmentLayoutJoinConferenceBtn;
    this.loginFragmentLayoutJoinProgressBar = loginFragmentLayoutJoinProgressBar;
    this.loginFragmentLayoutNameEditText = loginFragmentLayoutNameEditText;
    this.loginFragmentLayoutNameLabel = loginFragmentLayoutNameLabel;
    this.loginFragmentLayoutPinEditText = loginFragmentLayoutPinEditText;
    this.loginFragmentLayoutPinLabel = loginFragmentLayoutPinLabel;
    this.loginFragmentLayoutRememberPin = loginFragmentLayoutRememberPin;
    this.loginFragmentLayoutShowPinBtn = loginFragmentLayoutShowPinBtn;
    this.loginFragmentLayoutTitle = loginFragmentLayoutTitle;
    this.loginFragmentLayoutVersionText = loginFragmentLayoutVersionText;
    this.view = view;
  }

  public abstract void setViewModel(@Nullable LoginViewModel viewModel);

  @Nullable
  public LoginViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static LoginFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @Deprecated Use DataBindingUtil.inflate(inflater, R.layout.login_fragment, root, attachToRoot, component)
   */
  @NonNull
  @Deprecated
  public static LoginFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<LoginFragmentBinding>inflateInternal(inflater, R.layout.login_fragment, root, attachToRoot, component);
  }

  @NonNull
  public static LoginFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @Deprecated Use DataBindingUtil.inflate(inflater, R.layout.login_fragment, null, false, component)
   */
  @NonNull
  @Deprecated
  public static LoginFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<LoginFragmentBinding>inflateInternal(inflater, R.layout.login_fragment, null, false, component);
  }

  public static LoginFragmentBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @Deprecated Use DataBindingUtil.<LoginFragmentBinding>bind(view, component)
   */
  @Deprecated
  public static LoginFragmentBinding bind(@NonNull View view, @Nullable Object component) {
    return (LoginFragmentBinding)bind(component, view, R.layout.login_fragment);
  }
}
