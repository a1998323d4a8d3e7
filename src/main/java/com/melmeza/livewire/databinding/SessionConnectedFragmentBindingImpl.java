/*
 * Binds a session-connected screen layout to three variables: a SessionConnectedViewModel, an
 * ActionsViewModel handed to an included action-menu binding, and a PttButtonState. Setters and
 * change callbacks record what changed as bits in mDirtyFlags and request a rebind.
 * executeBindings later takes and clears those bits, re-registers observers on the current
 * LiveData objects, and writes values into views only where a matching bit is set. Clicks reach
 * _internalCallbackOnClick with a numeric source id and are forwarded to view-model methods. Two
 * inverse listeners write switch state back into MutableLiveData, so those switches work both
 * ways, and the included binding is invalidated, given the lifecycle owner and executed alongside
 * this one.
 */
package com.melmeza.livewire.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class SessionConnectedFragmentBindingImpl extends SessionConnectedFragmentBinding implements com.melmeza.livewire.generated.callback.OnClickListener.Listener {

    /**
     * Describes which layouts are included and which binding slot each included binding lands in;
     * mapBindings reads it once per instance.
     */
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Maps view ids to binding slots for views that have an id but no binding expression, so
     * mapBindings can still place them in the array passed to the superclass.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // 23 is the total slot count and must match the count passed to mapBindings in the public
        // constructor; slots 0 to 22 are filled below and by the layout's tagged views.
        sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(23);
        // The include sits in the root view (index 0), and its binding goes into slot 12, which
        // the private constructor casts to FragmentActionMenuBinding.
        sIncludes.setIncludes(0, 
            new String[] {"fragment_action_menu"},
            new int[] {12},
            new int[] {com.melmeza.livewire.R.layout.fragment_action_menu});
        // These views take slots 13 to 22, after the 13 tagged slots 0 to 12 (slot 12 being the
        // include), so each slot number is used once.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(com.melmeza.livewire.R.id.sessionConnectedLayout_top_layout, 13);
        sViewsWithIds.put(com.melmeza.livewire.R.id.sessionConnectedLayout_help_text, 14);
        sViewsWithIds.put(com.melmeza.livewire.R.id.sessionConnectedLayout_disconnect_conference_btn, 15);
        sViewsWithIds.put(com.melmeza.livewire.R.id.sessionConnectedLayout_team_location_text, 16);
        sViewsWithIds.put(com.melmeza.livewire.R.id.sessionConnectedLayout_speaker_text, 17);
        sViewsWithIds.put(com.melmeza.livewire.R.id.sessionConnectedLayout_map, 18);
        sViewsWithIds.put(com.melmeza.livewire.R.id.switch_layout_top_border, 19);
        sViewsWithIds.put(com.melmeza.livewire.R.id.sessionConnectedLayout_team_location_switch_layout, 20);
        sViewsWithIds.put(com.melmeza.livewire.R.id.sessionConnectedLayout_ptt_btn_container, 21);
        sViewsWithIds.put(com.melmeza.livewire.R.id.sessionConnectedLayout_ptt_btn_toast_anchor, 22);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView1;
    /**
     * Slot 11 is a plain View whose visibility follows isActionMenuVisible together with the
     * included menu root, and whose click opens the actions through callback id 6.
     */
    @NonNull
    private final android.view.View mboundView11;
    /**
     * Each of the six click callbacks wraps this binding with a fixed source id that
     * _internalCallbackOnClick switches on: 7 is id 1, 8 is id 2, 9 is id 3, 10 is id 4, 11 is id
     * 5 and 12 is id 6. The field name's number does not match the id.
     */
    @Nullable
    private final android.view.View.OnClickListener mCallback11;
    @Nullable
    private final android.view.View.OnClickListener mCallback12;
    @Nullable
    private final android.view.View.OnClickListener mCallback9;
    @Nullable
    private final android.view.View.OnClickListener mCallback8;
    @Nullable
    private final android.view.View.OnClickListener mCallback10;
    @Nullable
    private final android.view.View.OnClickListener mCallback7;


    /**
     * Lets mapBindings walk the inflated view tree into a 23-element array, then hands that array
     * to the private constructor, which casts each slot to its view type.
     */
    public SessionConnectedFragmentBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 23, sIncludes, sViewsWithIds));
    }
    /**
     * Slot numbers here must agree with sIncludes, sViewsWithIds and the tags in the layout; a
     * mismatch gives a ClassCastException or a wrong view in a field.
     */
    private SessionConnectedFragmentBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 13 is the number of observable local field ids, 0 to 12, which updateRegistration and
        // updateLiveDataRegistration use and which onFieldChange switches on.
        super(bindingComponent, root, 13
            , (com.google.android.material.floatingactionbutton.FloatingActionButton) bindings[10]
            , (com.melmeza.livewire.databinding.FragmentActionMenuBinding) bindings[12]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            , (android.widget.ImageButton) bindings[15]
            , (android.widget.Button) bindings[4]
            , (android.widget.TextView) bindings[14]
            , (android.widget.ImageButton) bindings[6]
            , (android.widget.FrameLayout) bindings[18]
            , (android.widget.ToggleButton) bindings[7]
            , (android.widget.SeekBar) bindings[8]
            , (android.widget.FrameLayout) bindings[21]
            , (android.widget.TextView) bindings[22]
            , (android.widget.TextView) bindings[17]
            , (androidx.appcompat.widget.SwitchCompat) bindings[3]
            , (android.widget.Button) bindings[5]
            , (androidx.appcompat.widget.SwitchCompat) bindings[2]
            , (android.widget.ImageView) bindings[20]
            , (android.widget.TextView) bindings[16]
            , (android.widget.LinearLayout) bindings[13]
            , (android.widget.ProgressBar) bindings[9]
            , (android.view.View) bindings[19]
            );
        // Slots 1 and 11 are views with bindings that have no public field, so they are kept
        // privately here.
        this.mboundView1 = (android.widget.LinearLayout) bindings[1];
        // Layout tags only served mapBindings in locating bound views; clearing them leaves the
        // views' tag free for other uses.
        this.mboundView1.setTag(null);
        this.mboundView11 = (android.view.View) bindings[11];
        this.mboundView11.setTag(null);
        this.sessionConnectedActionBtn.setTag(null);
        this.sessionConnectedLayoutConnectedLayout.setTag(null);
        this.sessionConnectedLayoutGpsStatusImg.setTag(null);
        this.sessionConnectedLayoutLayersBtn.setTag(null);
        this.sessionConnectedLayoutMylocBtn.setTag(null);
        this.sessionConnectedLayoutPttBtn.setTag(null);
        this.sessionConnectedLayoutSpeakphoneSwitch.setTag(null);
        this.sessionConnectedLayoutTeamLocationImg.setTag(null);
        this.sessionConnectedLayoutTeamLocationSwitch.setTag(null);
        this.sessionConnectedProgressBar.setTag(null);
        // Stores this binding on the root view so it can later be retrieved from the view.
        setRootTag(root);
        // listeners
        mCallback11 = new com.melmeza.livewire.generated.callback.OnClickListener(this, 5);
        mCallback12 = new com.melmeza.livewire.generated.callback.OnClickListener(this, 6);
        mCallback9 = new com.melmeza.livewire.generated.callback.OnClickListener(this, 3);
        mCallback8 = new com.melmeza.livewire.generated.callback.OnClickListener(this, 2);
        mCallback10 = new com.melmeza.livewire.generated.callback.OnClickListener(this, 4);
        mCallback7 = new com.melmeza.livewire.generated.callback.OnClickListener(this, 1);
        // Sets the full-refresh flag and schedules the first executeBindings, which attaches the
        // listeners and pushes initial values.
        invalidateAll();
    }

    /**
     * Marks everything for refresh, including the included menu, and schedules a rebind; nothing
     * is written to views until executeBindings runs.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigning rather than OR-ing is enough, because bit 0x4000 is part of every mask
                // tested in executeBindings, so every block runs on the next pass.
                mDirtyFlags = 0x4000L;
        }
        // The included binding has its own dirty state, so it must be invalidated separately or
        // its views would keep stale values.
        sessionConnectedActionMenu.invalidateAll();
        requestRebind();
    }

    /**
     * Reports true when this binding or the included menu binding still has dirty bits; both must
     * be clear for false.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (sessionConnectedActionMenu.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    /**
     * Dispatches a numeric variable id to the typed setter. Ids 1, 3 and 5 are accepted; any other
     * id leaves state unchanged and returns false so the caller can tell the variable does not
     * belong to this layout.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (1 == variableId) {
            setPttButton((com.melmeza.livewire.features.session_connected.PttButtonState) variable);
        }
        else if (3 == variableId) {
            setActionMenuViewModel((com.melmeza.livewire.features.actions.ActionsViewModel) variable);
        }
        else if (5 == variableId) {
            setViewModel((com.melmeza.livewire.features.session_connected.SessionConnectedViewModel) variable);
        }
        else {
            // An unknown id is not an error here, only reported through the false result.
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Stores the PTT state without observing the object itself; only its isPttEnabled LiveData is
     * observed, and that registration happens in executeBindings.
     */
    @Override
    public void setPttButton(@Nullable com.melmeza.livewire.features.session_connected.PttButtonState PttButton) {
        this.mPttButton = PttButton;
        synchronized(this) {
            // Bit 0x2000 is in mask 0x6001, so only the PTT button's enabled state is recomputed
            // for this change.
            mDirtyFlags |= 0x2000L;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }
    /**
     * Observes the new ActionsViewModel under local field id 4 (dropping the old one), stores it,
     * and marks bit 0x10 so only the block with mask 0x4010 forwards it to the included menu.
     */
    @Override
    public void setActionMenuViewModel(@Nullable com.melmeza.livewire.features.actions.ActionsViewModel ActionMenuViewModel) {
        // Registration comes first so that a change fired by the new object after this point
        // already reaches onFieldChange case 4.
        updateRegistration(4, ActionMenuViewModel);
        this.mActionMenuViewModel = ActionMenuViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(3);
        super.requestRebind();
    }
    /**
     * Replaces the observed SessionConnectedViewModel under local field id 11 and marks bit 0x800,
     * which appears in every view-model mask, so each LiveData read from it is re-fetched and
     * re-registered.
     */
    @Override
    public void setViewModel(@Nullable com.melmeza.livewire.features.session_connected.SessionConnectedViewModel ViewModel) {
        // Passing null unregisters the old view model; executeBindings then unboxes every value as
        // false.
        updateRegistration(11, ViewModel);
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x800L;
        }
        notifyPropertyChanged(5);
        super.requestRebind();
    }

    /**
     * LiveData observers on the included binding need the same owner, otherwise its
     * LiveData-driven views would not update.
     */
    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        sessionConnectedActionMenu.setLifecycleOwner(lifecycleOwner);
    }

    /**
     * Called when an observed object reports a change. localFieldId identifies which registration
     * fired and selects a handler that sets the matching dirty bit; a true result tells the base
     * class a rebind is needed.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangePttButtonIsPttEnabled((androidx.lifecycle.LiveData<java.lang.Boolean>) object, fieldId);
            case 1 :
                return onChangeViewModelActionsEnabled((androidx.lifecycle.LiveData<java.lang.Boolean>) object, fieldId);
            case 2 :
                return onChangeViewModelMyLocationBtnVisible((androidx.lifecycle.LiveData<java.lang.Boolean>) object, fieldId);
            case 3 :
                return onChangeSessionConnectedActionMenu((com.melmeza.livewire.databinding.FragmentActionMenuBinding) object, fieldId);
            case 4 :
                return onChangeActionMenuViewModel((com.melmeza.livewire.features.actions.ActionsViewModel) object, fieldId);
            case 5 :
                return onChangeViewModelSpeakerPhoneFeatureActive((androidx.lifecycle.MutableLiveData<java.lang.Boolean>) object, fieldId);
            case 6 :
                return onChangeViewModelIsTeamLocationVisible((androidx.lifecycle.LiveData<java.lang.Boolean>) object, fieldId);
            case 7 :
                return onChangeViewModelIsActionMenuVisible((androidx.lifecycle.MutableLiveData<java.lang.Boolean>) object, fieldId);
            case 8 :
                return onChangeViewModelIsProgressBarVisible((androidx.lifecycle.LiveData<java.lang.Boolean>) object, fieldId);
            case 9 :
                return onChangeViewModelIsFollowingTransmitter((androidx.lifecycle.MutableLiveData<java.lang.Boolean>) object, fieldId);
            case 10 :
                return onChangeViewModelIsTransmitterStatusVisible((androidx.lifecycle.LiveData<java.lang.Boolean>) object, fieldId);
            case 11 :
                return onChangeViewModel((com.melmeza.livewire.features.session_connected.SessionConnectedViewModel) object, fieldId);
            case 12 :
                return onChangeViewModelTeamLocationFeatureActive((androidx.lifecycle.MutableLiveData<java.lang.Boolean>) object, fieldId);
        }
        // An id outside 0 to 12 causes no rebind.
        return false;
    }
    /**
     * Only fieldId 0, meaning the whole object or its value changed, marks bit 0x1; any other
     * field id is ignored and returns false.
     */
    private boolean onChangePttButtonIsPttEnabled(androidx.lifecycle.LiveData<java.lang.Boolean> PttButtonIsPttEnabled, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelActionsEnabled(androidx.lifecycle.LiveData<java.lang.Boolean> ViewModelActionsEnabled, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelMyLocationBtnVisible(androidx.lifecycle.LiveData<java.lang.Boolean> ViewModelMyLocationBtnVisible, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x8 is not in any mask tested by executeBindings, so this case triggers a rebind without
     * updating any of this binding's own views.
     */
    private boolean onChangeSessionConnectedActionMenu(com.melmeza.livewire.databinding.FragmentActionMenuBinding SessionConnectedActionMenu, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    /**
     * Fires when the observed ActionsViewModel reports a full change, re-marking bit 0x10 so it is
     * passed to the included binding again.
     */
    private boolean onChangeActionMenuViewModel(com.melmeza.livewire.features.actions.ActionsViewModel ActionMenuViewModel, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelSpeakerPhoneFeatureActive(androidx.lifecycle.MutableLiveData<java.lang.Boolean> ViewModelSpeakerPhoneFeatureActive, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelIsTeamLocationVisible(androidx.lifecycle.LiveData<java.lang.Boolean> ViewModelIsTeamLocationVisible, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x40L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelIsActionMenuVisible(androidx.lifecycle.MutableLiveData<java.lang.Boolean> ViewModelIsActionMenuVisible, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x80L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelIsProgressBarVisible(androidx.lifecycle.LiveData<java.lang.Boolean> ViewModelIsProgressBarVisible, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x100L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelIsFollowingTransmitter(androidx.lifecycle.MutableLiveData<java.lang.Boolean> ViewModelIsFollowingTransmitter, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x200L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelIsTransmitterStatusVisible(androidx.lifecycle.LiveData<java.lang.Boolean> ViewModelIsTransmitterStatusVisible, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x400L;
            }
            return true;
        }
        return false;
    }
    /**
     * Uses the same bit 0x800 as setViewModel, so a full change reported by the view model
     * refreshes every value derived from it.
     */
    private boolean onChangeViewModel(com.melmeza.livewire.features.session_connected.SessionConnectedViewModel ViewModel, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x800L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x1000 appears only in mask 0x5800, which re-reads teamLocationFeatureActive and sets
     * the team location switch.
     */
    private boolean onChangeViewModelTeamLocationFeatureActive(androidx.lifecycle.MutableLiveData<java.lang.Boolean> ViewModelTeamLocationFeatureActive, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1000L;
            }
            return true;
        }
        return false;
    }

    /**
     * Runs on the rebind pass. It reads each needed LiveData only when its mask matches, records
     * the values in locals, then applies them to views in a second set of mask checks, and finally
     * runs the included binding.
     */
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Taking and clearing the flags under the lock means a change arriving during this pass
        // sets fresh bits for the next pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Fields are copied to locals once so the whole pass uses the same objects even if a
        // setter runs meanwhile.
        com.melmeza.livewire.features.session_connected.PttButtonState pttButton = mPttButton;
        com.melmeza.livewire.features.actions.ActionsViewModel actionMenuViewModel = mActionMenuViewModel;
        com.melmeza.livewire.features.session_connected.SessionConnectedViewModel viewModel = mViewModel;
        // These defaults are used for views whose mask is not set; those views are not touched, so
        // the defaults never reach them.
        boolean pttButtonIsPttEnabledGetValue = false;
        boolean viewModelActionsEnabledGetValue = false;
        float viewModelActionsEnabledFloat1f05f = 0.0f;
        int viewModelMyLocationBtnVisibleViewVISIBLEViewINVISIBLE = 0;
        boolean viewModelSpeakerPhoneFeatureActiveGetValue = false;
        int viewModelIsTeamLocationVisibleViewVISIBLEViewGONE = 0;
        int viewModelIsActionMenuVisibleViewVISIBLEViewGONE = 0;
        int viewModelIsProgressBarVisibleViewVISIBLEViewGONE = 0;
        boolean viewModelIsFollowingTransmitterGetValue = false;
        int viewModelIsTransmitterStatusVisibleViewVISIBLEViewGONE = 0;
        boolean viewModelTeamLocationFeatureActiveGetValue = false;

        // 0x6001 combines bit 0x4000 (full refresh), 0x2000 (pttButton replaced) and 0x1 (its
        // isPttEnabled LiveData changed).
        if ((dirtyFlags & 0x6001L) != 0) {
            androidx.lifecycle.LiveData<java.lang.Boolean> pttButtonIsPttEnabled = null;

            if (pttButton != null) {
                // read pttButton.isPttEnabled()
                pttButtonIsPttEnabled = pttButton.isPttEnabled();
            }
            // Moves observer slot 0 to the current LiveData, or removes it when pttButton is null,
            // so a replaced PttButtonState stops driving the view.
            updateLiveDataRegistration(0, pttButtonIsPttEnabled);

            // read safeUnbox(pttButton.isPttEnabled().getValue())
            pttButtonIsPttEnabledGetValue = androidx.databinding.ViewDataBinding.safeUnbox(pttButtonIsPttEnabled != null ? pttButtonIsPttEnabled.getValue() : null);
        }
        // 0x5fe6 is the union of all nine view-model masks below, so this outer test skips every
        // view-model read when none of them is dirty.
        if ((dirtyFlags & 0x5fe6L) != 0) {

            // 0x4802 means full refresh, view model replaced, or actionsEnabled changed.
            if ((dirtyFlags & 0x4802L) != 0) {
                androidx.lifecycle.LiveData<java.lang.Boolean> viewModelActionsEnabled = null;

                if (viewModel != null) {
                    // read viewModel.getActionsEnabled()
                    viewModelActionsEnabled = viewModel.getActionsEnabled();
                }
                // Re-registration is needed on each read because a new view model may return a
                // different LiveData instance.
                updateLiveDataRegistration(1, viewModelActionsEnabled);

                // read safeUnbox(viewModel.getActionsEnabled().getValue())
                viewModelActionsEnabledGetValue = androidx.databinding.ViewDataBinding.safeUnbox(viewModelActionsEnabled != null ? viewModelActionsEnabled.getValue() : null);
                // A null view model, a null LiveData or a null value all unbox to false, giving
                // alpha 0.5; a true value gives 1.0.
                if((dirtyFlags & 0x4802L) != 0) {
                    if(viewModelActionsEnabledGetValue) {
                            dirtyFlags |= 0x1000000L;
                    }
                    else {
                            dirtyFlags |= 0x800000L;
                    }
                }

                // read safeUnbox(viewModel.getActionsEnabled().getValue()) ? 1.0f : 0.5f
                viewModelActionsEnabledFloat1f05f = ((viewModelActionsEnabledGetValue) ? (1.0f) : (0.5f));
            }
            // Unlike the other visibility values, a false myLocationBtnVisible gives INVISIBLE, so
            // the button keeps its place in the layout.
            if ((dirtyFlags & 0x4804L) != 0) {
                androidx.lifecycle.LiveData<java.lang.Boolean> viewModelMyLocationBtnVisible = null;

                if (viewModel != null) {
                    // read viewModel.getMyLocationBtnVisible()
                    viewModelMyLocationBtnVisible = viewModel.getMyLocationBtnVisible();
                }
                updateLiveDataRegistration(2, viewModelMyLocationBtnVisible);

                // read safeUnbox(viewModel.getMyLocationBtnVisible().getValue())
                boolean viewModelMyLocationBtnVisibleGetValue = androidx.databinding.ViewDataBinding.safeUnbox(viewModelMyLocationBtnVisible != null ? viewModelMyLocationBtnVisible.getValue() : null);
                if((dirtyFlags & 0x4804L) != 0) {
                    if(viewModelMyLocationBtnVisibleGetValue) {
                            dirtyFlags |= 0x400000L;
                    }
                    else {
                            dirtyFlags |= 0x200000L;
                    }
                }

                // read safeUnbox(viewModel.getMyLocationBtnVisible().getValue()) ? View.VISIBLE : View.INVISIBLE
                viewModelMyLocationBtnVisibleViewVISIBLEViewINVISIBLE = ((viewModelMyLocationBtnVisibleGetValue) ? (android.view.View.VISIBLE) : (android.view.View.INVISIBLE));
            }
            // Only the Boolean is kept here; the switch is set from it later, and user toggles
            // flow back through the inverse listener.
            if ((dirtyFlags & 0x4820L) != 0) {
                androidx.lifecycle.MutableLiveData<java.lang.Boolean> viewModelSpeakerPhoneFeatureActive = null;

                if (viewModel != null) {
                    // read viewModel.getSpeakerPhoneFeatureActive()
                    viewModelSpeakerPhoneFeatureActive = viewModel.getSpeakerPhoneFeatureActive();
                }
                updateLiveDataRegistration(5, viewModelSpeakerPhoneFeatureActive);

                // read safeUnbox(viewModel.getSpeakerPhoneFeatureActive().getValue())
                viewModelSpeakerPhoneFeatureActiveGetValue = androidx.databinding.ViewDataBinding.safeUnbox(viewModelSpeakerPhoneFeatureActive != null ? viewModelSpeakerPhoneFeatureActive.getValue() : null);
            }
            // True gives VISIBLE and false or null gives GONE; the result is applied to the team
            // location image.
            if ((dirtyFlags & 0x4840L) != 0) {
                androidx.lifecycle.LiveData<java.lang.Boolean> viewModelIsTeamLocationVisible = null;

                if (viewModel != null) {
                    // read viewModel.isTeamLocationVisible()
                    viewModelIsTeamLocationVisible = viewModel.isTeamLocationVisible();
                }
                updateLiveDataRegistration(6, viewModelIsTeamLocationVisible);

                // read safeUnbox(viewModel.isTeamLocationVisible().getValue())
                boolean viewModelIsTeamLocationVisibleGetValue = androidx.databinding.ViewDataBinding.safeUnbox(viewModelIsTeamLocationVisible != null ? viewModelIsTeamLocationVisible.getValue() : null);
                if((dirtyFlags & 0x4840L) != 0) {
                    if(viewModelIsTeamLocationVisibleGetValue) {
                            dirtyFlags |= 0x10000L;
                    }
                    else {
                            dirtyFlags |= 0x8000L;
                    }
                }

                // read safeUnbox(viewModel.isTeamLocationVisible().getValue()) ? View.VISIBLE : View.GONE
                viewModelIsTeamLocationVisibleViewVISIBLEViewGONE = ((viewModelIsTeamLocationVisibleGetValue) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
            }
            // One visibility value drives two views, slot 11 and the included menu root, so both
            // show or hide together.
            if ((dirtyFlags & 0x4880L) != 0) {
                androidx.lifecycle.MutableLiveData<java.lang.Boolean> viewModelIsActionMenuVisible = null;

                if (viewModel != null) {
                    // read viewModel.isActionMenuVisible()
                    viewModelIsActionMenuVisible = viewModel.isActionMenuVisible();
                }
                updateLiveDataRegistration(7, viewModelIsActionMenuVisible);

                // read safeUnbox(viewModel.isActionMenuVisible().getValue())
                boolean viewModelIsActionMenuVisibleGetValue = androidx.databinding.ViewDataBinding.safeUnbox(viewModelIsActionMenuVisible != null ? viewModelIsActionMenuVisible.getValue() : null);
                if((dirtyFlags & 0x4880L) != 0) {
                    if(viewModelIsActionMenuVisibleGetValue) {
                            dirtyFlags |= 0x4000000L;
                    }
                    else {
                            dirtyFlags |= 0x2000000L;
                    }
                }

                // read safeUnbox(viewModel.isActionMenuVisible().getValue()) ? View.VISIBLE : View.GONE
                viewModelIsActionMenuVisibleViewVISIBLEViewGONE = ((viewModelIsActionMenuVisibleGetValue) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
            }
            // The progress bar is GONE whenever the view model or its value is null.
            if ((dirtyFlags & 0x4900L) != 0) {
                androidx.lifecycle.LiveData<java.lang.Boolean> viewModelIsProgressBarVisible = null;

                if (viewModel != null) {
                    // read viewModel.isProgressBarVisible()
                    viewModelIsProgressBarVisible = viewModel.isProgressBarVisible();
                }
                updateLiveDataRegistration(8, viewModelIsProgressBarVisible);

                // read safeUnbox(viewModel.isProgressBarVisible().getValue())
                boolean viewModelIsProgressBarVisibleGetValue = androidx.databinding.ViewDataBinding.safeUnbox(viewModelIsProgressBarVisible != null ? viewModelIsProgressBarVisible.getValue() : null);
                if((dirtyFlags & 0x4900L) != 0) {
                    if(viewModelIsProgressBarVisibleGetValue) {
                            dirtyFlags |= 0x40000L;
                    }
                    else {
                            dirtyFlags |= 0x20000L;
                    }
                }

                // read safeUnbox(viewModel.isProgressBarVisible().getValue()) ? View.VISIBLE : View.GONE
                viewModelIsProgressBarVisibleViewVISIBLEViewGONE = ((viewModelIsProgressBarVisibleGetValue) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
            }
            // The value is applied as the checked state of the my-location button.
            if ((dirtyFlags & 0x4a00L) != 0) {
                androidx.lifecycle.MutableLiveData<java.lang.Boolean> viewModelIsFollowingTransmitter = null;

                if (viewModel != null) {
                    // read viewModel.isFollowingTransmitter()
                    viewModelIsFollowingTransmitter = viewModel.isFollowingTransmitter();
                }
                updateLiveDataRegistration(9, viewModelIsFollowingTransmitter);

                // read safeUnbox(viewModel.isFollowingTransmitter().getValue())
                viewModelIsFollowingTransmitterGetValue = androidx.databinding.ViewDataBinding.safeUnbox(viewModelIsFollowingTransmitter != null ? viewModelIsFollowingTransmitter.getValue() : null);
            }
            // The result sets the visibility of the GPS status image.
            if ((dirtyFlags & 0x4c00L) != 0) {
                androidx.lifecycle.LiveData<java.lang.Boolean> viewModelIsTransmitterStatusVisible = null;

                if (viewModel != null) {
                    // read viewModel.isTransmitterStatusVisible()
                    viewModelIsTransmitterStatusVisible = viewModel.isTransmitterStatusVisible();
                }
                updateLiveDataRegistration(10, viewModelIsTransmitterStatusVisible);

                // read safeUnbox(viewModel.isTransmitterStatusVisible().getValue())
                boolean viewModelIsTransmitterStatusVisibleGetValue = androidx.databinding.ViewDataBinding.safeUnbox(viewModelIsTransmitterStatusVisible != null ? viewModelIsTransmitterStatusVisible.getValue() : null);
                if((dirtyFlags & 0x4c00L) != 0) {
                    if(viewModelIsTransmitterStatusVisibleGetValue) {
                            dirtyFlags |= 0x100000L;
                    }
                    else {
                            dirtyFlags |= 0x80000L;
                    }
                }

                // read safeUnbox(viewModel.isTransmitterStatusVisible().getValue()) ? View.VISIBLE : View.GONE
                viewModelIsTransmitterStatusVisibleViewVISIBLEViewGONE = ((viewModelIsTransmitterStatusVisibleGetValue) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
            }
            // 0x5800 omits the other view-model bits, so only full refresh, view-model replacement
            // or a teamLocationFeatureActive change re-reads it.
            if ((dirtyFlags & 0x5800L) != 0) {
                androidx.lifecycle.MutableLiveData<java.lang.Boolean> viewModelTeamLocationFeatureActive = null;

                if (viewModel != null) {
                    // read viewModel.getTeamLocationFeatureActive()
                    viewModelTeamLocationFeatureActive = viewModel.getTeamLocationFeatureActive();
                }
                updateLiveDataRegistration(12, viewModelTeamLocationFeatureActive);

                // read safeUnbox(viewModel.getTeamLocationFeatureActive().getValue())
                viewModelTeamLocationFeatureActiveGetValue = androidx.databinding.ViewDataBinding.safeUnbox(viewModelTeamLocationFeatureActive != null ? viewModelTeamLocationFeatureActive.getValue() : null);
            }
        }
        // batch finished
        if ((dirtyFlags & 0x4000L) != 0) {
            // Listeners are attached only on a full refresh, since the callback objects never
            // change after construction.
            this.mboundView1.setOnClickListener(mCallback7);
            this.mboundView11.setOnClickListener(mCallback12);
            this.sessionConnectedActionBtn.setOnClickListener(mCallback11);
            this.sessionConnectedLayoutLayersBtn.setOnClickListener(mCallback9);
            this.sessionConnectedLayoutMylocBtn.setOnClickListener(mCallback10);
            // Leaves no user check listener and installs the inverse listener, so toggling the
            // speaker switch writes back into speakerPhoneFeatureActive.
            androidx.databinding.adapters.CompoundButtonBindingAdapter.setListeners(this.sessionConnectedLayoutSpeakphoneSwitch, (android.widget.CompoundButton.OnCheckedChangeListener)null, sessionConnectedLayoutSpeakphoneSwitchandroidCheckedAttrChanged);
            this.sessionConnectedLayoutTeamLocationImg.setOnClickListener(mCallback8);
            androidx.databinding.adapters.CompoundButtonBindingAdapter.setListeners(this.sessionConnectedLayoutTeamLocationSwitch, (android.widget.CompoundButton.OnCheckedChangeListener)null, sessionConnectedLayoutTeamLocationSwitchandroidCheckedAttrChanged);
        }
        // Both views receive the same computed visibility for the action menu.
        if ((dirtyFlags & 0x4880L) != 0) {
            this.mboundView11.setVisibility(viewModelIsActionMenuVisibleViewVISIBLEViewGONE);
            this.sessionConnectedActionMenu.getRoot().setVisibility(viewModelIsActionMenuVisibleViewVISIBLEViewGONE);
        }
        // A false or missing actionsEnabled both disables the button and dims it to half opacity.
        if ((dirtyFlags & 0x4802L) != 0) {
            this.sessionConnectedActionBtn.setEnabled(viewModelActionsEnabledGetValue);
            // setAlpha is only called on API level 11 or higher.
            if(getBuildSdkInt() >= 11) {

                    this.sessionConnectedActionBtn.setAlpha(viewModelActionsEnabledFloat1f05f);
            }
        }
        // Forwards the current ActionsViewModel, possibly null, to the included binding, which
        // applies it on its own pass.
        if ((dirtyFlags & 0x4010L) != 0) {
            this.sessionConnectedActionMenu.setActionViewModel(actionMenuViewModel);
        }
        if ((dirtyFlags & 0x4c00L) != 0) {
            this.sessionConnectedLayoutGpsStatusImg.setVisibility(viewModelIsTransmitterStatusVisibleViewVISIBLEViewGONE);
        }
        if ((dirtyFlags & 0x4a00L) != 0) {
            // setChecked from CompoundButtonBindingAdapter only changes the button when the value
            // differs, which keeps a two-way update from repeating.
            androidx.databinding.adapters.CompoundButtonBindingAdapter.setChecked(this.sessionConnectedLayoutMylocBtn, viewModelIsFollowingTransmitterGetValue);
        }
        if ((dirtyFlags & 0x4804L) != 0) {
            this.sessionConnectedLayoutMylocBtn.setVisibility(viewModelMyLocationBtnVisibleViewVISIBLEViewINVISIBLE);
        }
        // The PTT button is enabled only when isPttEnabled holds true; null state leaves it
        // disabled.
        if ((dirtyFlags & 0x6001L) != 0) {
            this.sessionConnectedLayoutPttBtn.setEnabled(pttButtonIsPttEnabledGetValue);
        }
        if ((dirtyFlags & 0x4820L) != 0) {
            androidx.databinding.adapters.CompoundButtonBindingAdapter.setChecked(this.sessionConnectedLayoutSpeakphoneSwitch, viewModelSpeakerPhoneFeatureActiveGetValue);
        }
        if ((dirtyFlags & 0x4840L) != 0) {
            this.sessionConnectedLayoutTeamLocationImg.setVisibility(viewModelIsTeamLocationVisibleViewVISIBLEViewGONE);
        }
        // Setting the switch after a value came from the inverse listener matches its current
        // state, so no new change is reported.
        if ((dirtyFlags & 0x5800L) != 0) {
            androidx.databinding.adapters.CompoundButtonBindingAdapter.setChecked(this.sessionConnectedLayoutTeamLocationSwitch, viewModelTeamLocationFeatureActiveGetValue);
        }
        if ((dirtyFlags & 0x4900L) != 0) {
            this.sessionConnectedProgressBar.setVisibility(viewModelIsProgressBarVisibleViewVISIBLEViewGONE);
        }
        // Runs pending bindings of the included menu after its variable was set above, so it sees
        // the new ActionsViewModel in the same pass.
        executeBindingsOn(sessionConnectedActionMenu);
    }
    // callback impls
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // sourceId is the id given to each callback in the constructor; an unknown id falls
        // through and does nothing.
        switch(sourceId) {
            // Id 1, attached to the slot 1 layout, asks the view model to disconnect the
            // conference.
            case 1: {
                // localize variables for thread safety
                // viewModel
                com.melmeza.livewire.features.session_connected.SessionConnectedViewModel viewModel = mViewModel;
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;



                // A click before setViewModel, or after it is set to null, is ignored rather than
                // throwing.
                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {


                    viewModel.disconnectConferenceClick();
                }
                break;
            }
            // Ids 5 and 6, the action button and the slot 11 view, both call
            // onActionsButtonClicked.
            case 5: {
                // localize variables for thread safety
                // viewModel
                com.melmeza.livewire.features.session_connected.SessionConnectedViewModel viewModel = mViewModel;
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;



                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {


                    viewModel.onActionsButtonClicked();
                }
                break;
            }
            case 6: {
                // localize variables for thread safety
                // viewModel
                com.melmeza.livewire.features.session_connected.SessionConnectedViewModel viewModel = mViewModel;
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;



                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {


                    viewModel.onActionsButtonClicked();
                }
                break;
            }
            // Id 2, from the team location image, always passes true to toggleFollowTeam.
            case 2: {
                // localize variables for thread safety
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;
                // viewModel
                com.melmeza.livewire.features.session_connected.SessionConnectedViewModel viewModel = mViewModel;



                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {




                    viewModel.toggleFollowTeam(true);
                }
                break;
            }
            // Id 3, from the layers button, forwards to onMapLayersClicked.
            case 3: {
                // localize variables for thread safety
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;
                // viewModel
                com.melmeza.livewire.features.session_connected.SessionConnectedViewModel viewModel = mViewModel;



                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {




                    viewModel.onMapLayersClicked();
                }
                break;
            }
            // Id 4, from the my-location button, toggles following the transmitter; the button's
            // checked state is later reset from isFollowingTransmitter.
            case 4: {
                // localize variables for thread safety
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;
                // viewModel
                com.melmeza.livewire.features.session_connected.SessionConnectedViewModel viewModel = mViewModel;



                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {




                    viewModel.toggleFollowTransmitter();
                }
                break;
            }
        }
    }
    // Inverse binding listeners
    private androidx.databinding.InverseBindingListener sessionConnectedLayoutSpeakphoneSwitchandroidCheckedAttrChanged = new androidx.databinding.InverseBindingListener() {
        // Runs when the speaker switch's checked state changes and copies it into
        // speakerPhoneFeatureActive; that LiveData change then marks bit 0x20 and rebinds the
        // switch to the same value.
        @Override
        public void onChange() {
            // Inverse of viewModel.speakerPhoneFeatureActive
            //         is viewModel.speakerPhoneFeatureActive.setValue((java.lang.Boolean) callbackArg_0)
            boolean callbackArg0 = sessionConnectedLayoutSpeakphoneSwitch.isChecked();
            // localize variables for thread safety
            // viewModel != null
            boolean viewModelJavaLangObjectNull = false;
            // viewModel.speakerPhoneFeatureActive
            androidx.lifecycle.MutableLiveData<java.lang.Boolean> viewModelSpeakerPhoneFeatureActive = null;
            // viewModel
            com.melmeza.livewire.features.session_connected.SessionConnectedViewModel viewModel = mViewModel;
            // viewModel.speakerPhoneFeatureActive != null
            boolean viewModelSpeakerPhoneFeatureActiveJavaLangObjectNull = false;



            // Both the view model and its LiveData are checked, so a toggle with either missing is
            // dropped and the switch keeps the user's state.
            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {


                viewModelSpeakerPhoneFeatureActive = viewModel.getSpeakerPhoneFeatureActive();

                viewModelSpeakerPhoneFeatureActiveJavaLangObjectNull = (viewModelSpeakerPhoneFeatureActive) != (null);
                if (viewModelSpeakerPhoneFeatureActiveJavaLangObjectNull) {




                    // setValue, not postValue, so the update is delivered at once on the thread
                    // running the listener.
                    viewModelSpeakerPhoneFeatureActive.setValue(((boolean) (callbackArg0)));
                }
            }
        }
    };
    /**
     * Same two-way pattern as the speaker switch, writing the team location switch state into
     * teamLocationFeatureActive.
     */
    private androidx.databinding.InverseBindingListener sessionConnectedLayoutTeamLocationSwitchandroidCheckedAttrChanged = new androidx.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of viewModel.teamLocationFeatureActive
            //         is viewModel.teamLocationFeatureActive.setValue((java.lang.Boolean) callbackArg_0)
            boolean callbackArg0 = sessionConnectedLayoutTeamLocationSwitch.isChecked();
            // localize variables for thread safety
            // viewModel != null
            boolean viewModelJavaLangObjectNull = false;
            // viewModel.teamLocationFeatureActive != null
            boolean viewModelTeamLocationFeatureActiveJavaLangObjectNull = false;
            // viewModel.teamLocationFeatureActive
            androidx.lifecycle.MutableLiveData<java.lang.Boolean> viewModelTeamLocationFeatureActive = null;
            // viewModel
            com.melmeza.livewire.features.session_connected.SessionConnectedViewModel viewModel = mViewModel;



            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {


                viewModelTeamLocationFeatureActive = viewModel.getTeamLocationFeatureActive();

                viewModelTeamLocationFeatureActiveJavaLangObjectNull = (viewModelTeamLocationFeatureActive) != (null);
                if (viewModelTeamLocationFeatureActiveJavaLangObjectNull) {




                    // The resulting LiveData change marks bit 0x1000, which refreshes only this
                    // switch through mask 0x5800.
                    viewModelTeamLocationFeatureActive.setValue(((boolean) (callbackArg0)));
                }
            }
        }
    };
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): pttButton.isPttEnabled
        flag 1 (0x2L): viewModel.actionsEnabled
        flag 2 (0x4L): viewModel.myLocationBtnVisible
        flag 3 (0x8L): sessionConnectedActionMenu
        flag 4 (0x10L): actionMenuViewModel
        flag 5 (0x20L): viewModel.speakerPhoneFeatureActive
        flag 6 (0x40L): viewModel.isTeamLocationVisible
        flag 7 (0x80L): viewModel.isActionMenuVisible
        flag 8 (0x100L): viewModel.isProgressBarVisible
        flag 9 (0x200L): viewModel.isFollowingTransmitter
        flag 10 (0x400L): viewModel.isTransmitterStatusVisible
        flag 11 (0x800L): viewModel
        flag 12 (0x1000L): viewModel.teamLocationFeatureActive
        flag 13 (0x2000L): pttButton
        flag 14 (0x4000L): null
        flag 15 (0x8000L): viewModel.isTeamLocationVisible.getValue() ? View.VISIBLE : View.GONE
        flag 16 (0x10000L): viewModel.isTeamLocationVisible.getValue() ? View.VISIBLE : View.GONE
        flag 17 (0x20000L): viewModel.isProgressBarVisible.getValue() ? View.VISIBLE : View.GONE
        flag 18 (0x40000L): viewModel.isProgressBarVisible.getValue() ? View.VISIBLE : View.GONE
        flag 19 (0x80000L): viewModel.isTransmitterStatusVisible.getValue() ? View.VISIBLE : View.GONE
        flag 20 (0x100000L): viewModel.isTransmitterStatusVisible.getValue() ? View.VISIBLE : View.GONE
        flag 21 (0x200000L): viewModel.myLocationBtnVisible.getValue() ? View.VISIBLE : View.INVISIBLE
        flag 22 (0x400000L): viewModel.myLocationBtnVisible.getValue() ? View.VISIBLE : View.INVISIBLE
        flag 23 (0x800000L): viewModel.actionsEnabled.getValue() ? 1.0f : 0.5f
        flag 24 (0x1000000L): viewModel.actionsEnabled.getValue() ? 1.0f : 0.5f
        flag 25 (0x2000000L): viewModel.isActionMenuVisible.getValue() ? View.VISIBLE : View.GONE
        flag 26 (0x4000000L): viewModel.isActionMenuVisible.getValue() ? View.VISIBLE : View.GONE
    flag mapping end*/
    //end
}
