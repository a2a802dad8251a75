/*
 * Maps the row_coupan views into a 9-slot array once and passes slots 1 to 8 to RowCoupanBinding.
 * It keeps the root RelativeLayout from slot 0 in a private field. No variables or expressions are
 * bound, so its whole binding cycle is mDirtyFlags: set by invalidateAll, read by
 * hasPendingBindings and cleared by executeBindings, each under the lock on this.
 */
package com.telvanix.databinding;

import android.view.View;

public class RowCoupanBindingImpl extends RowCoupanBinding {

    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * The ids take slots 1 to 8, and with slot 0 for the root that gives the 9 passed to
     * mapBindings.
     */
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(com.telvanix.R.id.iv_card, 1);
        sViewsWithIds.put(com.telvanix.R.id.name, 2);
        sViewsWithIds.put(com.telvanix.R.id.days, 3);
        sViewsWithIds.put(com.telvanix.R.id.status, 4);
        sViewsWithIds.put(com.telvanix.R.id.tv_moredetails, 5);
        sViewsWithIds.put(com.telvanix.R.id.buttons, 6);
        sViewsWithIds.put(com.telvanix.R.id.btn_gettickets, 7);
        sViewsWithIds.put(com.telvanix.R.id.btn_encased, 8);
    }
    private final android.widget.RelativeLayout mboundView0;

    public RowCoupanBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }
    private RowCoupanBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The order follows the superclass parameters, not the slots: btnEncased reads slot 8,
        // btnGettickets slot 7 and ivCard slot 1.
        super(bindingComponent, root, 0
            , (android.widget.Button) bindings[8]
            , (android.widget.Button) bindings[7]
            , (android.widget.LinearLayout) bindings[6]
            , (android.widget.TextView) bindings[3]
            , (android.widget.RelativeLayout) bindings[1]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[5]
            );
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Runs last, after mboundView0 is set. It replaces the all-ones initial flag with 1 and
        // requests the first rebind.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    /**
     * True until the first executeBindings clears the flag.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Nothing is stored, and every id returns true.
     */
    @Override
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    /**
     * There are no views to update, so only the flag is cleared.
     */
    @Override
    protected void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
