package com.melmeza.livewire.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * Binds the actions menu to the ActionsViewModel: each of the three entries starts its action
 * through _internalCallbackOnClick, keyed by the source id given to each OnClickListener.
 */
public class FragmentActionMenuBindingImpl extends FragmentActionMenuBinding implements com.melmeza.livewire.generated.callback.OnClickListener.Listener {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = null;
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    // variables
    @Nullable
    private final android.view.View.OnClickListener mCallback3;
    @Nullable
    private final android.view.View.OnClickListener mCallback1;
    @Nullable
    private final android.view.View.OnClickListener mCallback2;
    // values
    // listeners
    // Inverse Binding Event Handlers

    public FragmentActionMenuBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private FragmentActionMenuBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 1
            , (androidx.appcompat.widget.AppCompatTextView) bindings[1]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[3]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.remoteDisconnectTextView.setTag(null);
        this.remoteReconnectTextView.setTag(null);
        this.transmitterAlertTextView.setTag(null);
        setRootTag(root);
        // listeners
        mCallback3 = new com.melmeza.livewire.generated.callback.OnClickListener(this, 3);
        mCallback1 = new com.melmeza.livewire.generated.callback.OnClickListener(this, 1);
        mCallback2 = new com.melmeza.livewire.generated.callback.OnClickListener(this, 2);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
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
        if (com.melmeza.livewire.BR.actionViewModel == variableId) {
            setActionViewModel((com.melmeza.livewire.features.actions.ActionsViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setActionViewModel(@Nullable com.melmeza.livewire.features.actions.ActionsViewModel ActionViewModel) {
        updateRegistration(0, ActionViewModel);
        this.mActionViewModel = ActionViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(com.melmeza.livewire.BR.actionViewModel);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeActionViewModel((com.melmeza.livewire.features.actions.ActionsViewModel) object, fieldId);
        }
        return false;
    }
    private boolean onChangeActionViewModel(com.melmeza.livewire.features.actions.ActionsViewModel ActionViewModel, int fieldId) {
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
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // batch finished
        if ((dirtyFlags & 0x2L) != 0) {
            // api target 1

            this.remoteDisconnectTextView.setOnClickListener(mCallback1);
            this.remoteReconnectTextView.setOnClickListener(mCallback2);
            this.transmitterAlertTextView.setOnClickListener(mCallback3);
        }
    }
    // Listener Stub Implementations
    // callback impls
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        switch(sourceId) {
            case 1: {
                // localize variables for thread safety
                // actionViewModel != null
                boolean actionViewModelJavaLangObjectNull = false;
                // actionViewModel
                com.melmeza.livewire.features.actions.ActionsViewModel actionViewModel = mActionViewModel;



                actionViewModelJavaLangObjectNull = (actionViewModel) != (null);
                if (actionViewModelJavaLangObjectNull) {


                    actionViewModel.onRemoteDisconnectPushed();
                }
                break;
            }
            case 2: {
                // localize variables for thread safety
                // actionViewModel != null
                boolean actionViewModelJavaLangObjectNull = false;
                // actionViewModel
                com.melmeza.livewire.features.actions.ActionsViewModel actionViewModel = mActionViewModel;



                actionViewModelJavaLangObjectNull = (actionViewModel) != (null);
                if (actionViewModelJavaLangObjectNull) {


                    actionViewModel.onRemoteReconnectPushed();
                }
                break;
            }
            case 3: {
                // localize variables for thread safety
                // actionViewModel != null
                boolean actionViewModelJavaLangObjectNull = false;
                // actionViewModel
                com.melmeza.livewire.features.actions.ActionsViewModel actionViewModel = mActionViewModel;



                actionViewModelJavaLangObjectNull = (actionViewModel) != (null);
                if (actionViewModelJavaLangObjectNull) {


                    actionViewModel.onTransmitterAlertPushed();
                }
                break;
            }
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): actionViewModel
        flag 1 (0x2L): null
    flag mapping end*/
    //end
}
