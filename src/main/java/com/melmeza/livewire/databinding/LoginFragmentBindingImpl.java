/*
 * Binds the login screen's views to a LoginViewModel in both directions. Setting the view model,
 * or a change in any of its five observed LiveData values, sets a bit in mDirtyFlags and schedules
 * a rebind. executeBindings then re-reads only the values whose bits are set and pushes them into
 * the views. Four inverse listeners copy user edits of the name, bug and PIN fields and the
 * remember checkbox back into the matching MutableLiveData. The show-PIN and join buttons call
 * into the view model, and every read or write of mDirtyFlags happens under synchronized(this).
 */
package com.melmeza.livewire.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.melmeza.livewire.R;

/**
 * Implements the click-callback listener interface so that joinConferenceClickListener can route
 * clicks back into _internalCallbackOnClick on this object.
 */
public class LoginFragmentBindingImpl extends LoginFragmentBinding implements com.melmeza.livewire.generated.callback.OnClickListener.Listener {

    /**
     * The layout includes no other bindings, so mapBindings receives null for includes.
     */
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Maps ids of views that have an id but no binding expression to their slot in the bindings
     * array. Slots 10 to 18 follow the root at slot 0 and the nine bound views at slots 1 to 9.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.loginFragmentLayout_title, 10);
        sViewsWithIds.put(R.id.view, 11);
        sViewsWithIds.put(R.id.divider, 12);
        sViewsWithIds.put(R.id.loginFragmentLayout_name_label, 13);
        sViewsWithIds.put(R.id.divider4, 14);
        sViewsWithIds.put(R.id.loginFragmentLayout_bug_label, 15);
        sViewsWithIds.put(R.id.divider5, 16);
        sViewsWithIds.put(R.id.loginFragmentLayout_pin_label, 17);
        sViewsWithIds.put(R.id.divider6, 18);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout rootLayout;
    // variables
    @Nullable
    private com.melmeza.livewire.databinding.LoginFragmentBindingImpl.OnClickListenerImpl showPinClickListener;
    /**
     * Created once in the constructor with callback id 1 and attached to the join button only
     * during a full invalidate (bit 0x40).
     */
    @Nullable
    private final android.view.View.OnClickListener joinConferenceClickListener;
    // Inverse Binding Event Handlers
    private androidx.databinding.InverseBindingListener loginFragmentLayoutBugEditTextandroidTextAttrChanged = new androidx.databinding.InverseBindingListener() {
        // Two-way path for loginFragmentLayoutBugEditText: the current text is written into
        // storedVirtualNumberLiveData. If there is no view model, or it returns no LiveData, the
        // edit is simply not stored. LiveData.setValue must be called on the main thread, where
        // text-change callbacks arrive.
        @Override
        public void onChange() {
            // Inverse of viewModel.storedVirtualNumberLiveData.getValue()
            java.lang.String text = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(loginFragmentLayoutBugEditText);
            com.melmeza.livewire.features.login.LoginViewModel viewModel = mViewModel;
            if (viewModel != null) {
                androidx.lifecycle.MutableLiveData<java.lang.String> viewModelStoredVirtualNumberLiveData = viewModel.getStoredVirtualNumberLiveData();
                if (viewModelStoredVirtualNumberLiveData != null) {
                    viewModelStoredVirtualNumberLiveData.setValue(text);
                }
            }
        }
    };
    /**
     * Same two-way path, from loginFragmentLayoutNameEditText into storedListenerNameLiveData; it
     * does nothing while the view model or its LiveData is null.
     */
    private androidx.databinding.InverseBindingListener loginFragmentLayoutNameEditTextandroidTextAttrChanged = new androidx.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of viewModel.storedListenerNameLiveData.getValue()
            java.lang.String text = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(loginFragmentLayoutNameEditText);
            com.melmeza.livewire.features.login.LoginViewModel viewModel = mViewModel;
            if (viewModel != null) {
                androidx.lifecycle.MutableLiveData<java.lang.String> viewModelStoredListenerNameLiveData = viewModel.getStoredListenerNameLiveData();
                if (viewModelStoredListenerNameLiveData != null) {
                    viewModelStoredListenerNameLiveData.setValue(text);
                }
            }
        }
    };
    /**
     * Same two-way path, from loginFragmentLayoutPinEditText into storedPinLiveData, with the same
     * null guards.
     */
    private androidx.databinding.InverseBindingListener loginFragmentLayoutPinEditTextandroidTextAttrChanged = new androidx.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of viewModel.storedPinLiveData.getValue()
            java.lang.String text = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(loginFragmentLayoutPinEditText);
            com.melmeza.livewire.features.login.LoginViewModel viewModel = mViewModel;
            if (viewModel != null) {
                androidx.lifecycle.MutableLiveData<java.lang.String> viewModelStoredPinLiveData = viewModel.getStoredPinLiveData();
                if (viewModelStoredPinLiveData != null) {
                    viewModelStoredPinLiveData.setValue(text);
                }
            }
        }
    };
    /**
     * Copies the checkbox state into rememberMeLiveData; the primitive boolean is autoboxed, so
     * the stored value is never null from this path.
     */
    private androidx.databinding.InverseBindingListener loginFragmentLayoutRememberPinandroidCheckedAttrChanged = new androidx.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of viewModel.rememberMeLiveData.getValue()
            boolean checked = loginFragmentLayoutRememberPin.isChecked();
            com.melmeza.livewire.features.login.LoginViewModel viewModel = mViewModel;
            if (viewModel != null) {
                androidx.lifecycle.MutableLiveData<java.lang.Boolean> viewModelRememberMeLiveData = viewModel.getRememberMeLiveData();
                if (viewModelRememberMeLiveData != null) {
                    viewModelRememberMeLiveData.setValue(checked);
                }
            }
        }
    };

    /**
     * mapBindings walks the root view and fills a 19-slot array, slots 0 to 18, using view tags
     * and the sViewsWithIds table.
     */
    public LoginFragmentBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 19, sIncludes, sViewsWithIds));
    }
    private LoginFragmentBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 6 is the number of observable local fields, ids 0 to 5, which onFieldChange
        // dispatches on. The slots are cast to the view types the parent constructor expects, in
        // its parameter order.
        super(bindingComponent, root, 6
            , (android.view.View) bindings[12]
            , (android.view.View) bindings[14]
            , (android.view.View) bindings[16]
            , (android.view.View) bindings[18]
            , (android.widget.TextView) bindings[1]
            , (android.widget.EditText) bindings[3]
            , (android.widget.TextView) bindings[15]
            , (android.widget.Button) bindings[7]
            , (android.widget.ProgressBar) bindings[9]
            , (android.widget.EditText) bindings[2]
            , (android.widget.TextView) bindings[13]
            , (android.widget.EditText) bindings[4]
            , (android.widget.TextView) bindings[17]
            , (android.widget.CheckBox) bindings[6]
            , (android.widget.Button) bindings[5]
            , (android.widget.TextView) bindings[10]
            , (android.widget.TextView) bindings[8]
            , (android.view.View) bindings[11]
            );
        // mapBindings located these views through their tags; once the views are held in fields,
        // the tags are cleared.
        this.hintTextView.setTag(null);
        this.loginFragmentLayoutBugEditText.setTag(null);
        this.loginFragmentLayoutJoinConferenceBtn.setTag(null);
        this.loginFragmentLayoutJoinProgressBar.setTag(null);
        this.loginFragmentLayoutNameEditText.setTag(null);
        this.loginFragmentLayoutPinEditText.setTag(null);
        this.loginFragmentLayoutRememberPin.setTag(null);
        this.loginFragmentLayoutShowPinBtn.setTag(null);
        this.loginFragmentLayoutVersionText.setTag(null);
        // The root ConstraintLayout is slot 0 and is held only by this class.
        this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        // Marks the root view so this binding can later be found from it.
        setRootTag(root);
        // listeners
        joinConferenceClickListener = new com.melmeza.livewire.generated.callback.OnClickListener(this, 1);
        // Requests a full first pass so that every view is filled and every listener is attached
        // before the screen is shown.
        invalidateAll();
    }

    /**
     * Sets only bit 0x40, replacing any pending bits. This is enough because every mask tested in
     * executeBindings includes 0x40: for example, 0x40 & 0x68 is nonzero, so the PIN block runs
     * too.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
            mDirtyFlags = 0x40L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // This binding has no child bindings, so pending work is exactly a nonzero flag word.
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Variable id 5 is the only one this binding accepts and is routed to setViewModel. Any other
     * id returns false, telling the caller that the variable does not belong to this layout.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (5 == variableId) {
            setViewModel((com.melmeza.livewire.features.login.LoginViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * updateRegistration(5, ...) moves the property-change listener for local field 5 from the old
     * view model to the new one. Bit 0x20 is then set, and because every value mask includes 0x20,
     * the next pass re-fetches every LiveData from the new instance.
     */
    @Override
    public void setViewModel(@Nullable com.melmeza.livewire.features.login.LoginViewModel ViewModel) {
        updateRegistration(5, ViewModel);
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x20L;
        }
        notifyPropertyChanged(5);
        super.requestRebind();
    }

    /**
     * localFieldId is the slot number used in updateLiveDataRegistration and updateRegistration.
     * Returning true makes the base class request a rebind, while unknown slots return false and
     * are ignored.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelStoredVirtualNumberLiveData((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
            case 1 :
                return onChangeViewModelRememberMeLiveData((androidx.lifecycle.MutableLiveData<java.lang.Boolean>) object, fieldId);
            case 2 :
                return onChangeViewModelStoredListenerNameLiveData((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
            case 3 :
                return onChangeViewModelStoredPinLiveData((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
            case 4 :
                return onChangeViewModelProgressBarVisible((androidx.lifecycle.LiveData<java.lang.Boolean>) object, fieldId);
            case 5 :
                return onChangeViewModel((com.melmeza.livewire.features.login.LoginViewModel) object, fieldId);
        }
        return false;
    }
    /**
     * fieldId 0 means the whole value changed, which is how a LiveData observer reports an update.
     * Setting 0x1 makes the next pass enter the 0x61 block and refresh only the bug text field.
     */
    private boolean onChangeViewModelStoredVirtualNumberLiveData(androidx.lifecycle.MutableLiveData<java.lang.String> ViewModelStoredVirtualNumberLiveD, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x2 drives the 0x62 block, which re-reads rememberMeLiveData and sets the checkbox.
     */
    private boolean onChangeViewModelRememberMeLiveData(androidx.lifecycle.MutableLiveData<java.lang.Boolean> ViewModelRememberMeLiveData, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x4 drives the 0x64 block for the name field.
     */
    private boolean onChangeViewModelStoredListenerNameLiveData(androidx.lifecycle.MutableLiveData<java.lang.String> ViewModelStoredListenerNameLiveDa, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x8 drives the 0x68 block for the PIN field.
     */
    private boolean onChangeViewModelStoredPinLiveData(androidx.lifecycle.MutableLiveData<java.lang.String> ViewModelStoredPinLiveData, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x10 drives the 0x70 block, which sets the progress bar visibility and the join button's
     * enabled state.
     */
    private boolean onChangeViewModelProgressBarVisible(androidx.lifecycle.LiveData<java.lang.Boolean> ViewModelProgressBarVisible, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x20 means properties of the view model itself changed, and it re-runs every block, just
     * as setViewModel does.
     */
    private boolean onChangeViewModel(com.melmeza.livewire.features.login.LoginViewModel ViewModel, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        // The flags are copied and cleared under the lock, so any change arriving during this pass
        // sets fresh bits and schedules another pass instead of being lost.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String viewModelStoredVirtualNumberLiveDataGetValue = null;
        java.lang.CharSequence viewModelHintText = null;
        java.lang.Boolean viewModelProgressBarVisibleGetValueBoolea = null;
        int viewModelProgressBarVisibleViewVISIBLEViewGON = 0;
        boolean androidxDatabindingViewDataBindingSafeUnbox = false;
        // With a null view model, every read below is skipped and the views receive null text,
        // false states and the GONE visibility.
        com.melmeza.livewire.features.login.LoginViewModel viewModel = mViewModel;
        java.lang.Boolean viewModelRememberMeLiveDataGetValue1 = null;
        java.lang.String viewModelStoredListenerNameLiveDataGetValue = null;
        androidx.lifecycle.MutableLiveData<java.lang.String> viewModelStoredVirtualNumberLiveData = null;
        androidx.lifecycle.LiveData<java.lang.Boolean> viewModelProgressBarVisible = null;
        java.lang.String viewModelCurrentVersion = null;
        androidx.lifecycle.MutableLiveData<java.lang.String> viewModelStoredListenerNameLiveData = null;
        androidx.lifecycle.MutableLiveData<java.lang.String> viewModelStoredPinLiveData = null;
        androidx.lifecycle.MutableLiveData<java.lang.Boolean> viewModelRememberMeLiveData = null;
        boolean androidxDatabindingViewDataBindingSafeUnbox1 = false;
        boolean notViewModelProgressBarVisible = false;
        java.lang.String viewModelStoredPinLiveDataGetValue = null;
        OnClickListenerImpl viewModelShowPinClickedAndroidViewViewOnClickListener = null;

        // 0x7f covers bits 0 to 6; if none of them is set, no value is read.
        if ((dirtyFlags & 0x7fL) != 0) {


            // The hint, the version text and the show-PIN listener depend only on the view model
            // reference, so they are refreshed only on bit 0x20 or 0x40.
            if ((dirtyFlags & 0x60L) != 0) {
                // read viewModel
                viewModel = mViewModel;
                // A single OnClickListenerImpl is reused across passes. Its setValue returns null
                // for a null view model, which leaves the show-PIN button without a listener.
                if (viewModel != null) {
                    // read viewModel.showPinClicked(view)
                    viewModelShowPinClickedAndroidViewViewOnClickListener = (((showPinClickListener == null) ? (showPinClickListener = new OnClickListenerImpl()) : showPinClickListener).setValue(viewModel));
                    // read viewModel.hintText
                    viewModelHintText = viewModel.getHintText();
                    // read viewModel.currentVersion
                    viewModelCurrentVersion = viewModel.getCurrentVersion();
                }
            }
            // Runs on the field's own bit 0x1, a view model change (0x20) or a full invalidate
            // (0x40).
            if ((dirtyFlags & 0x61L) != 0) {

                if (viewModel != null) {
                    // read viewModel.storedVirtualNumberLiveData
                    viewModelStoredVirtualNumberLiveData = viewModel.getStoredVirtualNumberLiveData();
                }
                // Moves the slot 0 observer onto the current LiveData instance, so a replaced
                // LiveData stops driving the field. Passing null removes the previous observer.
                updateLiveDataRegistration(0, viewModelStoredVirtualNumberLiveData);


                if ((dirtyFlags & 0x61L) != 0) {
                    if (viewModelStoredVirtualNumberLiveData != null) {
                        // read viewModel.storedVirtualNumberLiveData.getValue()
                        viewModelStoredVirtualNumberLiveDataGetValue = viewModelStoredVirtualNumberLiveData.getValue();
                    }
                }
            }
            // A null or missing rememberMe value becomes false through safeUnbox, so the checkbox
            // shows unchecked.
            if ((dirtyFlags & 0x62L) != 0) {

                if (viewModel != null) {
                    // read viewModel.rememberMeLiveData
                    viewModelRememberMeLiveData = viewModel.getRememberMeLiveData();
                }
                updateLiveDataRegistration(1, viewModelRememberMeLiveData);


                if ((dirtyFlags & 0x62L) != 0) {
                    if (viewModelRememberMeLiveData != null) {
                        // read viewModel.rememberMeLiveData.getValue()
                        viewModelRememberMeLiveDataGetValue1 = viewModelRememberMeLiveData.getValue();
                    }


                    // read androidx.databinding.ViewDataBinding.safeUnbox(viewModel.rememberMeLiveData.getValue())
                    androidxDatabindingViewDataBindingSafeUnbox = androidx.databinding.ViewDataBinding.safeUnbox(viewModelRememberMeLiveDataGetValue1);
                }
            }
            // Same fetch, register and read sequence for the name LiveData in slot 2.
            if ((dirtyFlags & 0x64L) != 0) {

                if (viewModel != null) {
                    // read viewModel.storedListenerNameLiveData
                    viewModelStoredListenerNameLiveData = viewModel.getStoredListenerNameLiveData();
                }
                updateLiveDataRegistration(2, viewModelStoredListenerNameLiveData);


                if ((dirtyFlags & 0x64L) != 0) {
                    if (viewModelStoredListenerNameLiveData != null) {
                        // read viewModel.storedListenerNameLiveData.getValue()
                        viewModelStoredListenerNameLiveDataGetValue = viewModelStoredListenerNameLiveData.getValue();
                    }
                }
            }
            // Same sequence for the PIN LiveData in slot 3.
            if ((dirtyFlags & 0x68L) != 0) {

                if (viewModel != null) {
                    // read viewModel.storedPinLiveData
                    viewModelStoredPinLiveData = viewModel.getStoredPinLiveData();
                }
                updateLiveDataRegistration(3, viewModelStoredPinLiveData);


                if ((dirtyFlags & 0x68L) != 0) {
                    if (viewModelStoredPinLiveData != null) {
                        // read viewModel.storedPinLiveData.getValue()
                        viewModelStoredPinLiveDataGetValue = viewModelStoredPinLiveData.getValue();
                    }
                }
            }
            // progressBarVisible is observed as a read-only LiveData in slot 4.
            if ((dirtyFlags & 0x70L) != 0) {

                if (viewModel != null) {
                    // read viewModel.progressBarVisible
                    viewModelProgressBarVisible = viewModel.getProgressBarVisible();
                }
                updateLiveDataRegistration(4, viewModelProgressBarVisible);


                // Example: a value of true gives VISIBLE and a disabled join button. A value of
                // false or null unboxes to false, giving GONE and an enabled button.
                if ((dirtyFlags & 0x70L) != 0) {
                    if (viewModelProgressBarVisible != null) {
                        // read viewModel.progressBarVisible.getValue()
                        viewModelProgressBarVisibleGetValueBoolea = viewModelProgressBarVisible.getValue();
                    }


                    // read androidx.databinding.ViewDataBinding.safeUnbox(viewModel.progressBarVisible.getValue())
                    androidxDatabindingViewDataBindingSafeUnbox1 = androidx.databinding.ViewDataBinding.safeUnbox(viewModelProgressBarVisibleGetValueBoolea);
                    // Following the flag mapping, bits 0x100 and 0x400 mark the true result of the
                    // visibility choice and bits 0x80 and 0x200 mark the false result.
                    if((dirtyFlags & 0x70L) != 0) {
                        if(androidxDatabindingViewDataBindingSafeUnbox1) {
                                dirtyFlags |= 0x100L;
                                dirtyFlags |= 0x400L;
                        }
                        else {
                                dirtyFlags |= 0x80L;
                                dirtyFlags |= 0x200L;
                        }
                    }
                    // read androidx.databinding.ViewDataBinding.safeUnbox(viewModel.progressBarVisible.getValue()) ? View.VISIBLE : View.GONE
                    viewModelProgressBarVisibleViewVISIBLEViewGON = androidxDatabindingViewDataBindingSafeUnbox1 ? android.view.View.VISIBLE : android.view.View.GONE;
                    // read !androidx.databinding.ViewDataBinding.safeUnbox(viewModel.progressBarVisible.getValue())
                    notViewModelProgressBarVisible = !androidxDatabindingViewDataBindingSafeUnbox1;
                }
            }
        }
        // batch finished
        if ((dirtyFlags & 0x60L) != 0) {

            // The hint, show-PIN listener and version text are set only when the view model
            // reference was re-read.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.hintTextView, viewModelHintText);
            this.loginFragmentLayoutShowPinBtn.setOnClickListener(viewModelShowPinClickedAndroidViewViewOnClickListener);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.loginFragmentLayoutVersionText, viewModelCurrentVersion);
        }
        if ((dirtyFlags & 0x61L) != 0) {

            // The value is null when there is no view model or no LiveData, which clears the
            // field.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.loginFragmentLayoutBugEditText, viewModelStoredVirtualNumberLiveDataGetValue);
        }
        // Text watchers, the join listener and the checkbox listener are attached only on a full
        // invalidate, so ordinary value changes never stack extra watchers.
        if ((dirtyFlags & 0x40L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.loginFragmentLayoutBugEditText, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, loginFragmentLayoutBugEditTextandroidTextAttrChanged);
            // The join button gets its listener once, from the constructor-created callback.
            this.loginFragmentLayoutJoinConferenceBtn.setOnClickListener(joinConferenceClickListener);
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.loginFragmentLayoutNameEditText, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, loginFragmentLayoutNameEditTextandroidTextAttrChanged);
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.loginFragmentLayoutPinEditText, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, loginFragmentLayoutPinEditTextandroidTextAttrChanged);
            androidx.databinding.adapters.CompoundButtonBindingAdapter.setListeners(this.loginFragmentLayoutRememberPin, (android.widget.CompoundButton.OnCheckedChangeListener)null, loginFragmentLayoutRememberPinandroidCheckedAttrChanged);
        }
        // The join button is disabled exactly while the progress bar is visible, so it cannot be
        // pressed during an ongoing join.
        if ((dirtyFlags & 0x70L) != 0) {

            this.loginFragmentLayoutJoinConferenceBtn.setEnabled(notViewModelProgressBarVisible);
            this.loginFragmentLayoutJoinProgressBar.setVisibility(viewModelProgressBarVisibleViewVISIBLEViewGON);
        }
        if ((dirtyFlags & 0x64L) != 0) {

            // The name field receives the stored name, or null when none is available.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.loginFragmentLayoutNameEditText, viewModelStoredListenerNameLiveDataGetValue);
        }
        if ((dirtyFlags & 0x68L) != 0) {

            // The PIN field receives the stored PIN, or null when none is available.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.loginFragmentLayoutPinEditText, viewModelStoredPinLiveDataGetValue);
        }
        if ((dirtyFlags & 0x62L) != 0) {

            // The checkbox state comes from the unboxed rememberMe value computed in the 0x62
            // block.
            androidx.databinding.adapters.CompoundButtonBindingAdapter.setChecked(this.loginFragmentLayoutRememberPin, androidxDatabindingViewDataBindingSafeUnbox);
        }
    }
    // Listener Stub Implementations
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // localize variables for thread safety
        // viewModel
        com.melmeza.livewire.features.login.LoginViewModel viewModel = mViewModel;
        // viewModel != null
        boolean viewModelJavaLangObjectNull = false;



        // mViewModel is read once into a local variable, so the null check and the call use the
        // same instance. sourceId is not inspected because the constructor creates only callback
        // id 1, and a click with no view model does nothing.
        viewModelJavaLangObjectNull = (viewModel) != (null);
        if (viewModelJavaLangObjectNull) {




            // The view model decides what joining does; the progress flag it exposes then disables
            // this same button.
            viewModel.joinConferenceClicked();
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel.storedVirtualNumberLiveData
        flag 1 (0x2L): viewModel.rememberMeLiveData
        flag 2 (0x4L): viewModel.storedListenerNameLiveData
        flag 3 (0x8L): viewModel.storedPinLiveData
        flag 4 (0x10L): viewModel.progressBarVisible
        flag 5 (0x20L): viewModel
        flag 6 (0x40L): null
        flag 7 (0x80L): androidx.databinding.ViewDataBinding.safeUnbox(viewModel.progressBarVisible.getValue()) ? View.VISIBLE : View.GONE
        flag 8 (0x100L): androidx.databinding.ViewDataBinding.safeUnbox(viewModel.progressBarVisible.getValue()) ? View.VISIBLE : View.GONE
        flag 9 (0x200L): !androidx.databinding.ViewDataBinding.safeUnbox(viewModel.progressBarVisible.getValue())
        flag 10 (0x400L): !androidx.databinding.ViewDataBinding.safeUnbox(viewModel.progressBarVisible.getValue())
    flag mapping end*/
    public static class OnClickListenerImpl implements android.view.View.OnClickListener{
        /**
         * Set on every pass that re-reads the view model and used as the target of the next click.
         */
        private com.melmeza.livewire.features.login.LoginViewModel value;
        /**
         * Returning null for a null view model lets the caller pass the result straight to
         * setOnClickListener, which clears the button's listener.
         */
        public OnClickListenerImpl setValue(com.melmeza.livewire.features.login.LoginViewModel value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View view) {
            // Forwards the clicked view to showPinClicked on the most recently bound view model.
            this.value.showPinClicked(view); 
        }
    }

}
