/*
 * Wires the fragment_circular layout to FragmentCircularBinding. mapBindings walks the root view
 * into a two-slot array, with slot 0 the RelativeLayout root and slot 1 the listLevel ListView,
 * and the private constructor casts those slots into the base fields. With no variables bound,
 * invalidateAll only sets one dirty bit and asks for a rebind, and executeBindings only clears it.
 */
package com.telvanix.databinding;

import android.view.View;

import com.telvanix.R;

public class FragmentCircularBindingImpl extends FragmentCircularBinding  {

    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();
    static {
        sViewsWithIds.put(R.id.listLevel, 1);
    }
    // views
    private final android.widget.RelativeLayout mboundView0;

    public FragmentCircularBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root) {
        // The count 2 is one root slot plus the single id entry in sViewsWithIds, so a further
        // view with an id needs both a new entry and a larger count.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }
    private FragmentCircularBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.ListView) bindings[1]
            );
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        // Clears the root's own tag; setRootTag then records this binding on the root view.
        this.mboundView0.setTag(null);
        setRootTag(root);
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
