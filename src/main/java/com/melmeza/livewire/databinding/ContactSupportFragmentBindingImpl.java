package com.melmeza.livewire.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.melmeza.livewire.features.contactsupport.ui.contactsupport.ContactSupportViewModel;

/**
 * Routes the clicks of the two buttons to the viewmodel. The viewmodel is the only bound variable.
 */
public class ContactSupportFragmentBindingImpl extends ContactSupportFragmentBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = null;
    }
    private OnClickListenerImpl mViewmodelOnEmailSupportClickedAndroidViewViewOnClickListener;
    private OnClickListenerImpl1 mViewmodelOnCallSupportClickedAndroidViewViewOnClickListener;

    public ContactSupportFragmentBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // The layout has three mapped views. Index 0 is the root, 1 is message and 2 is
        // appCompatButton.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private ContactSupportFragmentBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (AppCompatButton) bindings[2]
            , (ConstraintLayout) bindings[0]
            , (AppCompatButton) bindings[1]
            );
        // The tags are needed only to locate views in mapBindings, so they are cleared afterwards.
        this.appCompatButton.setTag(null);
        this.contactsupport.setTag(null);
        this.message.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Flag 0x2 matches no variable. It forces the next executeBindings to rebind
                // everything.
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
        // 2 is the id of the viewmodel variable
        if (2 == variableId) {
            setViewmodel((ContactSupportViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewmodel(@Nullable ContactSupportViewModel Viewmodel) {
        this.mViewmodel = Viewmodel;
        synchronized(this) {
            // Flag 0x1 marks a viewmodel change. executeBindings tests mask 0x3, so either flag
            // rewires the listeners.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(2);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // The flags are copied and reset under the lock. A set that arrives during binding
        // therefore marks fresh flags and causes another pass.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        ContactSupportViewModel viewmodel = mViewmodel;
        View.OnClickListener viewmodelOnEmailSupportClickedAndroidViewViewOnClickListener = null;
        View.OnClickListener viewmodelOnCallSupportClickedAndroidViewViewOnClickListener = null;

        // The listener objects are reused across rebinds; setValue only swaps the viewmodel.
        if ((dirtyFlags & 0x3L) != 0) {
                // A null viewmodel leaves both listeners null, which removes the click handlers.
                if (viewmodel != null) {
                    // read viewmodel.onEmailSupportClicked(android.view.View)
                    viewmodelOnEmailSupportClickedAndroidViewViewOnClickListener = (((mViewmodelOnEmailSupportClickedAndroidViewViewOnClickListener == null) ? (mViewmodelOnEmailSupportClickedAndroidViewViewOnClickListener = new OnClickListenerImpl()) : mViewmodelOnEmailSupportClickedAndroidViewViewOnClickListener).setValue(viewmodel));
                    // read viewmodel.onCallSupportClicked(android.view.View)
                    viewmodelOnCallSupportClickedAndroidViewViewOnClickListener = (((mViewmodelOnCallSupportClickedAndroidViewViewOnClickListener == null) ? (mViewmodelOnCallSupportClickedAndroidViewViewOnClickListener = new OnClickListenerImpl1()) : mViewmodelOnCallSupportClickedAndroidViewViewOnClickListener).setValue(viewmodel));
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {
            // appCompatButton triggers email support and message triggers call support.
            this.appCompatButton.setOnClickListener(viewmodelOnEmailSupportClickedAndroidViewViewOnClickListener);
            this.message.setOnClickListener(viewmodelOnCallSupportClickedAndroidViewViewOnClickListener);
        }
    }
    // Listener Stub Implementations
    public static class OnClickListenerImpl implements View.OnClickListener{
        private ContactSupportViewModel value;
        public OnClickListenerImpl setValue(ContactSupportViewModel value) {
            this.value = value;
            // Returns null for a null viewmodel, so the view gets no listener at all rather than
            // one with nothing to call.
            return value == null ? null : this;
        }
        @Override
        public void onClick(View arg0) {
            this.value.onEmailSupportClicked(arg0); 
        }
    }
    public static class OnClickListenerImpl1 implements View.OnClickListener{
        private ContactSupportViewModel value;
        public OnClickListenerImpl1 setValue(ContactSupportViewModel value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(View arg0) {
            this.value.onCallSupportClicked(arg0); 
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewmodel
        flag 1 (0x2L): null
    flag mapping end*/
}
