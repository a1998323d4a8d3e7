/*
 * Holds direct references to the views of the session_connected_fragment layout, together with
 * three bindable variables: the session view model, the PttButtonState and the ActionsViewModel
 * for the included action menu. Callers get an instance from the static inflate or bind factories,
 * which pass the layout resource to ViewDataBinding and cast the result to this type. The variable
 * setters are abstract, so the concrete subclass decides how each assignment leads to a rebind,
 * while the getters just return the stored field. The view fields are final and set once in the
 * constructor, so they stay fixed for the life of the binding.
 */
package com.melmeza.livewire.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.ToggleButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.melmeza.livewire.R;
import com.melmeza.livewire.features.actions.ActionsViewModel;
import com.melmeza.livewire.features.session_connected.PttButtonState;
import com.melmeza.livewire.features.session_connected.SessionConnectedViewModel;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

public abstract class SessionConnectedFragmentBinding extends ViewDataBinding {
  @NonNull
  public final FloatingActionButton sessionConnectedActionBtn;

  /**
   * A binding of the included action menu layout rather than a plain view; the constructor
   * registers it as contained by this binding.
   */
  @NonNull
  public final FragmentActionMenuBinding sessionConnectedActionMenu;

  @NonNull
  public final ConstraintLayout sessionConnectedLayoutConnectedLayout;

  @NonNull
  public final ImageButton sessionConnectedLayoutDisconnectConferenceBtn;

  @NonNull
  public final Button sessionConnectedLayoutGpsStatusImg;

  @NonNull
  public final TextView sessionConnectedLayoutHelpText;

  @NonNull
  public final ImageButton sessionConnectedLayoutLayersBtn;

  @NonNull
  public final FrameLayout sessionConnectedLayoutMap;

  @NonNull
  public final ToggleButton sessionConnectedLayoutMylocBtn;

  /**
   * Typed as a SeekBar, not a Button, so code that drives it must use the SeekBar API whatever its
   * name suggests.
   */
  @NonNull
  public final SeekBar sessionConnectedLayoutPttBtn;

  @NonNull
  public final FrameLayout sessionConnectedLayoutPttBtnContainer;

  @NonNull
  public final TextView sessionConnectedLayoutPttBtnToastAnchor;

  @NonNull
  public final TextView sessionConnectedLayoutSpeakerText;

  @NonNull
  public final SwitchCompat sessionConnectedLayoutSpeakphoneSwitch;

  @NonNull
  public final Button sessionConnectedLayoutTeamLocationImg;

  @NonNull
  public final SwitchCompat sessionConnectedLayoutTeamLocationSwitch;

  @NonNull
  public final ImageView sessionConnectedLayoutTeamLocationSwitchLayout;

  @NonNull
  public final TextView sessionConnectedLayoutTeamLocationText;

  @NonNull
  public final LinearLayout sessionConnectedLayoutTopLayout;

  @NonNull
  public final ProgressBar sessionConnectedProgressBar;

  @NonNull
  public final View switchLayoutTopBorder;

  /**
   * Backing field for getViewModel; it reads as null until a value is assigned through
   * setViewModel.
   */
  @Bindable
  protected SessionConnectedViewModel mViewModel;

  /**
   * Same pattern as mViewModel: getPttButton returns null until setPttButton has stored a value.
   */
  @Bindable
  protected PttButtonState mPttButton;

  /**
   * Backing field for getActionMenuViewModel, null until setActionMenuViewModel assigns it.
   */
  @Bindable
  protected ActionsViewModel mActionMenuViewModel;

  /**
   * Receives views already found in the inflated hierarchy and stores them one to one;
   * _localFieldCount goes to ViewDataBinding so it can size the slots used for observing
   * variables.
   */
  protected SessionConnectedFragmentBinding(Object _bindingComponent, View _root, int _localFieldCount,
      FloatingActionButton sessionConnectedActionBtn, FragmentActionMenuBinding sessionConnectedActionMenu,
      ConstraintLayout sessionConnectedLayoutConnectedLayout,
      ImageButton sessionConnectedLayoutDisconnectConferenceBtn, Button sessionConnectedLayoutGpsStatusImg,
      TextView sessionConnectedLayoutHelpText, ImageButton sessionConnectedLayoutLayersBtn,
      FrameLayout sessionConnectedLayoutMap, ToggleButton sessionConnectedLayoutMylocBtn,
      SeekBar sessionConnectedLayoutPttBtn, FrameLayout sessionConnectedLayoutPttBtnContainer,
      TextView sessionConnectedLayoutPttBtnToastAnchor, TextView sessionConnectedLayoutSpeakerText,
      SwitchCompat sessionConnectedLayoutSpeakphoneSwitch, Button sessionConnectedLayoutTeamLocationImg,
      SwitchCompat sessionConnectedLayoutTeamLocationSwitch,
      ImageView sessionConnectedLayoutTeamLocationSwitchLayout, TextView sessionConnectedLayoutTeamLocationText,
      LinearLayout sessionConnectedLayoutTopLayout, ProgressBar sessionConnectedProgressBar,
      View switchLayoutTopBorder) {
    super(_bindingComponent, _root, _localFieldCount);
    this.sessionConnectedActionBtn = sessionConnectedActionBtn;
    this.sessionConnectedActionMenu = sessionConnectedActionMenu;
    // Marks the action menu binding as contained by this one, so executing this binding's pending
    // bindings also executes the menu's; without it the menu would rebind on its own schedule.
    setContainedBinding(this.sessionConnectedActionMenu);
    this.sessionConnectedLayoutConnectedLayout = sessionConnectedLayoutConnectedLayout;
    this.sessionConnectedLayoutDisconnectConferenceBtn = sessionConnectedLayoutDisconnectConferenceBtn;
    this.sessionConnectedLayoutGpsStatusImg = sessionConnectedLayoutGpsStatusImg;
    this.sessionConnectedLayoutHelpText = sessionConnectedLayoutHelpText;
    this.sessionConnectedLayoutLayersBtn = sessionConnectedLayoutLayersBtn;
    this.sessionConnectedLayoutMap = sessionConnectedLayoutMap;
    this.sessionConnectedLayoutMylocBtn = sessionConnectedLayoutMylocBtn;
    this.sessionConnectedLayoutPttBtn = sessionConnectedLayoutPttBtn;
    this.sessionConnectedLayoutPttBtnContainer = sessionConnectedLayoutPttBtnContainer;
    this.sessionConnectedLayoutPttBtnToastAnchor = sessionConnectedLayoutPttBtnToastAnchor;
    this.sessionConnectedLayoutSpeakerText = sessionConnectedLayoutSpeakerText;
    this.sessionConnectedLayoutSpeakphoneSwitch = sessionConnectedLayoutSpeakphoneSwitch;
    this.sessionConnectedLayoutTeamLocationImg = sessionConnectedLayoutTeamLocationImg;
    this.sessionConnectedLayoutTeamLocationSwitch = sessionConnectedLayoutTeamLocationSwitch;
    this.sessionConnectedLayoutTeamLocationSwitchLayout = sessionConnectedLayoutTeamLocationSwitchLayout;
    this.sessionConnectedLayoutTeamLocationText = sessionConnectedLayoutTeamLocationText;
    this.sessionConnectedLayoutTopLayout = sessionConnectedLayoutTopLayout;
    this.sessionConnectedProgressBar = sessionConnectedProgressBar;
    this.switchLayoutTopBorder = switchLayoutTopBorder;
  }

  /**
   * Abstract, so the rebind that follows an assignment belongs to the concrete subclass; a null
   * argument is accepted.
   */
  public abstract void setViewModel(@Nullable SessionConnectedViewModel viewModel);

  @Nullable
  public SessionConnectedViewModel getViewModel() {
    return mViewModel;
  }

  public abstract void setPttButton(@Nullable PttButtonState pttButton);

  @Nullable
  public PttButtonState getPttButton() {
    return mPttButton;
  }

  public abstract void setActionMenuViewModel(@Nullable ActionsViewModel actionMenuViewModel);

  @Nullable
  public ActionsViewModel getActionMenuViewModel() {
    return mActionMenuViewModel;
  }

  /**
   * Uses the default binding component from DataBindingUtil; with attachToRoot true the inflated
   * layout is added to root, otherwise root only supplies layout parameters.
   */
  @NonNull
  public static SessionConnectedFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static SessionConnectedFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<SessionConnectedFragmentBinding>inflateInternal(inflater, R.layout.session_connected_fragment, root, attachToRoot, component);
  }

  /**
   * Inflates with no parent and without attaching, so the caller must add getRoot() to a view
   * hierarchy itself.
   */
  @NonNull
  public static SessionConnectedFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static SessionConnectedFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<SessionConnectedFragmentBinding>inflateInternal(inflater, R.layout.session_connected_fragment, null, false, component);
  }

  /**
   * Wraps a view that is already inflated; it must be the root of session_connected_fragment,
   * because the lookup is made against that layout id.
   */
  public static SessionConnectedFragmentBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static SessionConnectedFragmentBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast is needed because the ViewDataBinding bind helper returns a general binding type.
    return (SessionConnectedFragmentBinding)bind(component, view, R.layout.session_connected_fragment);
  }
}
