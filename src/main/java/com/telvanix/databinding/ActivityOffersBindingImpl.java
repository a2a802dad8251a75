/*
 * Connects the offers screen layout to its binding object. On construction it walks the inflated
 * view tree once, collects the root LinearLayout and eight id-tagged views into an indexed array,
 * and passes the typed views to the parent constructor. It holds no bound variables, so the rebind
 * cycle only tracks one dirty bit: invalidateAll sets it, hasPendingBindings reports it, and
 * executeBindings clears it without touching any view.
 */
package com.telvanix.databinding;

import android.view.View;

import com.telvanix.R;

public class ActivityOffersBindingImpl extends ActivityOffersBinding  {

    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps each view id to its slot in the array that mapBindings fills. Slot 0 is reserved for
     * the root, so ids start at 1.
     */
    private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();
    static {
        sViewsWithIds.put(R.id.toolbar, 1);
        sViewsWithIds.put(R.id.active, 2);
        sViewsWithIds.put(R.id.inactive, 3);
        sViewsWithIds.put(R.id.used, 4);
        sViewsWithIds.put(R.id.transfreed, 5);
        sViewsWithIds.put(R.id.imgRunning, 6);
        sViewsWithIds.put(R.id.list, 7);
        sViewsWithIds.put(R.id.nodata, 8);
    }
    // views
    private final android.widget.LinearLayout mboundView0;

    public ActivityOffersBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root) {
        // The 9 is the array length: root slot 0 plus the eight mapped ids.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }
    private ActivityOffersBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slots are passed in the parent's parameter order, not slot order. For example, R.id.list
        // fills slot 7 and is cast to ListView as the fourth view argument. If the layout changes
        // a view's type, these casts throw ClassCastException.
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[2]
            , (android.widget.ImageView) bindings[6]
            , (android.widget.TextView) bindings[3]
            , (android.widget.ListView) bindings[7]
            , (com.cunoraz.gifview.library.GifView) bindings[8]
            , (android.support.v7.widget.Toolbar) bindings[1]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[4]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // Clears the root's tag before setRootTag stores this binding on the root view.
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Marks the binding dirty so the first scheduled rebind runs once.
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
            // Any nonzero bit counts as pending, including the all-ones starting value.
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
