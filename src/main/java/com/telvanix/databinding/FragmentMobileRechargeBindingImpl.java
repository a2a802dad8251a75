/*
 * Builds the mobile recharge binding from an inflated view tree. A single mapBindings pass fills
 * an eight-slot array: root FrameLayout at 0 and seven id-tagged views at 1 to 7. The views are
 * cast and handed to the parent constructor in its parameter order. No variables are bound, so the
 * dirty-flag cycle is one bit that executeBindings clears without updating views.
 */
package com.telvanix.databinding;

import android.view.View;

import com.telvanix.R;

public class FragmentMobileRechargeBindingImpl extends FragmentMobileRechargeBinding  {

    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * This layout orders the same-named ids differently than the insurance form: mobileNumber is
     * slot 4 and ammount is slot 5 here.
     */
    private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();
    static {
        sViewsWithIds.put(R.id.title, 1);
        sViewsWithIds.put(R.id.myWallet, 2);
        sViewsWithIds.put(R.id.provider, 3);
        sViewsWithIds.put(R.id.mobileNumber, 4);
        sViewsWithIds.put(R.id.ammount, 5);
        sViewsWithIds.put(R.id.submitButton, 6);
        sViewsWithIds.put(R.id.recentList, 7);
    }
    // views
    private final android.widget.FrameLayout mboundView0;

    public FragmentMobileRechargeBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root) {
        // The 8 is root slot 0 plus seven mapped ids.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    private FragmentMobileRechargeBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // ammount is read from slot 5 and mobileNumber from slot 4, then both are passed first and
        // second. Swapping these indices would put each input in the other's field, because both
        // are EditText and no cast would fail.
        super(bindingComponent, root, 0
            , (android.widget.EditText) bindings[5]
            , (android.widget.EditText) bindings[4]
            , (android.widget.TextView) bindings[2]
            , (android.widget.Spinner) bindings[3]
            , (android.support.v7.widget.RecyclerView) bindings[7]
            , (android.widget.Button) bindings[6]
            , (android.widget.TextView) bindings[1]
            );
        // The root must stay a FrameLayout for this cast.
        this.mboundView0 = (android.widget.FrameLayout) bindings[0];
        // Drops the root tag before setRootTag stores this binding there.
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Marks bit 0 so one rebind is scheduled.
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
            // Returns true while any bit remains set.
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
        // With zero local fields registered there is nothing to observe, and false means no rebind
        // is requested.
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
