/*
 * Connects the fragment_dthrecharge layout to FragmentDthrechargeBinding. mapBindings fills an
 * eleven-slot array from the view tree: sViewsWithIds places the ten views that have ids in slots
 * 1 to 10, and the FrameLayout root takes slot 0. The private constructor hands those slots to the
 * base constructor in its parameter order. Nothing is bound from variables, so the dirty flag only
 * tracks whether a requested rebind has run yet.
 */
package com.telvanix.databinding;

import android.view.View;

import com.telvanix.R;

public class FragmentDthrechargeBindingImpl extends FragmentDthrechargeBinding  {

    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Slot numbers differ from the base constructor's argument order: ammount sits in slot 5 yet
     * is the first view argument, so the private constructor reads bindings[5] first.
     */
    private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();
    static {
        sViewsWithIds.put(R.id.title, 1);
        sViewsWithIds.put(R.id.myWallet, 2);
        sViewsWithIds.put(R.id.providerNumber, 3);
        sViewsWithIds.put(R.id.provider, 4);
        sViewsWithIds.put(R.id.ammount, 5);
        sViewsWithIds.put(R.id.mobileNumber, 6);
        sViewsWithIds.put(R.id.submitButton, 7);
        sViewsWithIds.put(R.id.subTitle, 8);
        sViewsWithIds.put(R.id.root, 9);
        sViewsWithIds.put(R.id.recentList, 10);
    }
    // views
    private final android.widget.FrameLayout mboundView0;

    public FragmentDthrechargeBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root) {
        // 11 is the ten id entries plus the root slot.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));
    }
    private FragmentDthrechargeBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.EditText) bindings[5]
            , (android.widget.EditText) bindings[6]
            , (android.widget.TextView) bindings[2]
            , (android.widget.Spinner) bindings[4]
            , (android.widget.EditText) bindings[3]
            , (android.support.v7.widget.RecyclerView) bindings[10]
            , (android.widget.RelativeLayout) bindings[9]
            , (android.widget.TextView) bindings[8]
            , (android.widget.Button) bindings[7]
            , (android.widget.TextView) bindings[1]
            );
        this.mboundView0 = (android.widget.FrameLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Runs after the field initializer has set every dirty bit, leaving just 0x1 and
        // scheduling the first binding pass.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x1L;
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
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
    @Override
    protected void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): null
    flag mapping end*/
}
