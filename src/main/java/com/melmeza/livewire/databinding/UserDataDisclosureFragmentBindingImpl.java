/*
 * Concrete binding for the disclosure screen: it shows the view model's disclosure text in the
 * justification TextView and routes clicks on two buttons to the view model's onAccepted and
 * onDenied. State changes set bits in mDirtyFlags under a lock and request a rebind;
 * executeBindings later snapshots and clears those bits and does only the work they select. Bit
 * 0x1 marks a new view model or a whole-object change, and bit 0x2 marks a full rebind, which also
 * attaches the click listeners.
 */
package com.melmeza.livewire.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.melmeza.livewire.R;
import com.melmeza.livewire.generated.callback.OnClickListener;

public class UserDataDisclosureFragmentBindingImpl extends UserDataDisclosureFragmentBinding implements com.melmeza.livewire.generated.callback.OnClickListener.Listener {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // The prompt view has an id but no binding expression, so it is only located, into slot 4
        // of the bindings array.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.fragUserDataDisclosurePromptTextView, 4);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    @NonNull
    private final android.widget.Button mboundView2;
    @NonNull
    private final android.widget.Button mboundView3;
    // listeners
    private OnClickListener mCallback5;
    private OnClickListener mCallback4;

    public UserDataDisclosureFragmentBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings fills a five-slot array: slot 0 is the root layout, slots 1 to 3 are the
        // views with bindings, and slot 4 is the prompt view found by id.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private UserDataDisclosureFragmentBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // One observable local field, the view model, which is watched in slot 0.
        super(bindingComponent, root, 1
            , (android.widget.TextView) bindings[1]
            , (android.widget.TextView) bindings[4]
            );
        // Clears the tags the layout placed on bound views; setRootTag then ties the root view to
        // this binding.
        this.fragUserDataDisclosureJustificationTextView.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView2 = (android.widget.Button) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView3 = (android.widget.Button) bindings[3];
        this.mboundView3.setTag(null);
        setRootTag(root);
        // listeners
        mCallback5 = new com.melmeza.livewire.generated.callback.OnClickListener(this, 2);
        mCallback4 = new com.melmeza.livewire.generated.callback.OnClickListener(this, 1);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // Assigns rather than ORs; bit 0x1 may be dropped because every step that tests 0x1
            // also tests 0x2 through the 0x3 mask.
            mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only variable id 6 is handled, the same id the setter passes to notifyPropertyChanged;
        // any other id returns false so the caller knows it was not consumed.
        if (6 == variableId) {
            setUserDataDisclosureVM((com.melmeza.livewire.features.disclosure.UserDataDisclosureViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setUserDataDisclosureVM(@Nullable com.melmeza.livewire.features.disclosure.UserDataDisclosureViewModel UserDataDisclosureVM) {
        // Moves the change listener in slot 0 from the old view model to the new one before the
        // field is stored.
        updateRegistration(0, UserDataDisclosureVM);
        this.mUserDataDisclosureVM = UserDataDisclosureVM;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(6);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeUserDataDisclosureVM((com.melmeza.livewire.features.disclosure.UserDataDisclosureViewModel) object, fieldId);
        }
        return false;
    }
    private boolean onChangeUserDataDisclosureVM(com.melmeza.livewire.features.disclosure.UserDataDisclosureViewModel UserDataDisclosureVM, int fieldId) {
        // Only a whole-object notification marks the text dirty; a change reported for a single
        // property id returns false and triggers no rebind.
        if (fieldId == com.melmeza.livewire.BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Snapshot and clear under the lock, so a change arriving while bindings run sets fresh
        // bits for the next pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.CharSequence userDataDisclosureVMDisclosureText = null;
        com.melmeza.livewire.features.disclosure.UserDataDisclosureViewModel userDataDisclosureVM = mUserDataDisclosureVM;

        // Example: after setUserDataDisclosureVM alone, dirtyFlags is 0x1, so the text is
        // refreshed and the listeners are left alone; after invalidateAll it is 0x2 and both
        // blocks run. A null view model leaves the text null, which clears the view.
        if ((dirtyFlags & 0x3L) != 0) {



                if (userDataDisclosureVM != null) {
                    // read userDataDisclosureVM.disclosureText
                    userDataDisclosureVMDisclosureText = userDataDisclosureVM.getDisclosureText();
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.fragUserDataDisclosureJustificationTextView, userDataDisclosureVMDisclosureText);
        }
        // Listeners are set only on a full rebind; they look up the view model on each click, so
        // they need no update when it changes.
        if ((dirtyFlags & 0x2L) != 0) {

            this.mboundView2.setOnClickListener(mCallback4);
            this.mboundView3.setOnClickListener(mCallback5);
        }
    }
    // Listener Stub Implementations
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        switch(sourceId) {
            case 1: {
                // localize variables for thread safety
                // userDataDisclosureVM != null
                boolean userDataDisclosureVMJavaLangObjectNull = false;
                // userDataDisclosureVM
                com.melmeza.livewire.features.disclosure.UserDataDisclosureViewModel userDataDisclosureVM = mUserDataDisclosureVM;



                // The field is read once into a local; when no view model is set, the click is
                // ignored.
                userDataDisclosureVMJavaLangObjectNull = (userDataDisclosureVM) != (null);
                if (userDataDisclosureVMJavaLangObjectNull) {




                    userDataDisclosureVM.onAccepted();
                }
                break;
            }
            case 2: {
                // localize variables for thread safety
                // userDataDisclosureVM != null
                boolean userDataDisclosureVMJavaLangObjectNull = false;
                // userDataDisclosureVM
                com.melmeza.livewire.features.disclosure.UserDataDisclosureViewModel userDataDisclosureVM = mUserDataDisclosureVM;



                // Same guard as the accept case: with no view model the deny click does nothing.
                userDataDisclosureVMJavaLangObjectNull = (userDataDisclosureVM) != (null);
                if (userDataDisclosureVMJavaLangObjectNull) {




                    userDataDisclosureVM.onDenied();
                }
                break;
            }
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): userDataDisclosureVM
        flag 1 (0x2L): full rebind, set by invalidateAll
    flag mapping end*/
}
