/*
 * Binds a layout whose root LinearLayout holds two LinearLayouts with ids llCamera and llGallery,
 * and hands them to the BottomSheetDialogBinding base. The public constructor lets mapBindings
 * fill a three-slot array from the view tree. The private constructor casts those slots into
 * fields, tags the root and marks everything dirty. No variables or observable fields are bound,
 * so a rebind only clears mDirtyFlags.
 */
package com.telvanix.databinding;

import android.view.View;

import com.telvanix.R;

public class BottomSheetDialogBindingImpl extends com.telvanix.databinding.BottomSheetDialogBinding  {

    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps each view id to its slot in the bindings array: llCamera fills slot 1 and llGallery
     * slot 2, while slot 0 is kept for the root.
     */
    private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();
    static {
        sViewsWithIds.put(R.id.llCamera, 1);
        sViewsWithIds.put(R.id.llGallery, 2);
    }
    // views
    private final android.widget.LinearLayout mboundView0;

    public BottomSheetDialogBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private BottomSheetDialogBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.LinearLayout) bindings[1]
            , (android.widget.LinearLayout) bindings[2]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Sets only bit 0, the sole flag in the mapping below, and requestRebind then asks
                // the base class to schedule a binding pass.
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
