/*
 * Concrete binding for row_recent, built from a root view. A static table gives each view with an
 * id a slot in the array that mapBindings fills. The private constructor casts those slots back to
 * views in the order the parent constructor takes them. The layout has no variables or
 * expressions, so the binding keeps only a dirty-flag word: invalidateAll sets it and requests a
 * rebind, executeBindings just clears it, and hasPendingBindings reports whether it is set.
 */
package com.telvanix.databinding;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

import com.telvanix.R;

public class RowRecentBindingImpl extends RowRecentBinding {

    @Nullable
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Slot 0 holds the root view, which mapBindings places itself, so these ids use slots 1
        // through 12 and the array needs 13 entries.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.dateLay, 1);
        sViewsWithIds.put(R.id.date, 2);
        sViewsWithIds.put(R.id.status, 3);
        sViewsWithIds.put(R.id.lyt_parent, 4);
        sViewsWithIds.put(R.id.image, 5);
        sViewsWithIds.put(R.id.mobile, 6);
        sViewsWithIds.put(R.id.rs, 7);
        sViewsWithIds.put(R.id.provider, 8);
        sViewsWithIds.put(R.id.repeat, 9);
        sViewsWithIds.put(R.id.sn, 10);
        sViewsWithIds.put(R.id.credit, 11);
        sViewsWithIds.put(R.id.debit, 12);
    }

    public RowRecentBindingImpl(@Nullable android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 13, sIncludes, sViewsWithIds));
    }
    private RowRecentBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow the parent's parameter order, not slot order: credit comes from slot
        // 11, date from slot 2 and root from slot 0.
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[11]
            , (android.widget.TextView) bindings[2]
            , (android.widget.RelativeLayout) bindings[1]
            , (android.widget.TextView) bindings[12]
            , (android.widget.ImageView) bindings[5]
            , (android.widget.LinearLayout) bindings[4]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[8]
            , (android.widget.TextView) bindings[9]
            , (android.widget.RelativeLayout) bindings[0]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[10]
            , (android.widget.TextView) bindings[3]
            );
        // Clears any tag on the root view before setRootTag records this binding on it.
        this.root.setTag(null);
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
        // mDirtyFlags starts as all ones and the constructor then sets it to 1, so a new binding
        // reports pending work until executeBindings runs. Every read and write of it is inside
        // synchronized(this).
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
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
}
