/*
 * Wires the fragment_electricity_bill layout to FragmentElectricityBillBinding. mapBindings turns
 * the view tree into a 21-slot array, with the FrameLayout root in slot 0 and the twenty views
 * that have ids in the slots sViewsWithIds gives them. The private constructor reorders those
 * slots into the base constructor's alphabetical parameters. No variables or observables are
 * bound, so rebinding reduces to clearing mDirtyFlags, and hasPendingBindings stays true only
 * between invalidateAll and the next executeBindings.
 */
package com.telvanix.databinding;

import android.view.View;

import com.telvanix.R;

public class FragmentElectricityBillBindingImpl extends FragmentElectricityBillBinding  {

    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Slot numbers here decide which bindings index each view lands in: verify is slot 5 and is
     * read as bindings[5] for the last constructor argument, while ammount is slot 16 and becomes
     * the first.
     */
    private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();
    static {
        sViewsWithIds.put(R.id.myWallet, 1);
        sViewsWithIds.put(R.id.providerNumber, 2);
        sViewsWithIds.put(R.id.provider, 3);
        sViewsWithIds.put(R.id.errorhint, 4);
        sViewsWithIds.put(R.id.verify, 5);
        sViewsWithIds.put(R.id.amountSubmitlayout, 6);
        sViewsWithIds.put(R.id.name, 7);
        sViewsWithIds.put(R.id.date, 8);
        sViewsWithIds.put(R.id.custSF, 9);
        sViewsWithIds.put(R.id.cunsumerNo, 10);
        sViewsWithIds.put(R.id.rfSelf, 11);
        sViewsWithIds.put(R.id.totalDue, 12);
        sViewsWithIds.put(R.id.repuSelf, 13);
        sViewsWithIds.put(R.id.lastDate, 14);
        sViewsWithIds.put(R.id.netPayable, 15);
        sViewsWithIds.put(R.id.ammount, 16);
        sViewsWithIds.put(R.id.submitButton, 17);
        sViewsWithIds.put(R.id.subTitle, 18);
        sViewsWithIds.put(R.id.root, 19);
        sViewsWithIds.put(R.id.recentList, 20);
    }
    // views
    private final android.widget.FrameLayout mboundView0;

    public FragmentElectricityBillBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root) {
        // 21 covers slot 0 for the root plus the twenty id entries, the highest being recentList
        // at 20.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 21, sIncludes, sViewsWithIds));
    }
    private FragmentElectricityBillBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.EditText) bindings[16]
            , (android.widget.LinearLayout) bindings[6]
            , (android.widget.TextView) bindings[10]
            , (android.widget.TextView) bindings[9]
            , (android.widget.TextView) bindings[8]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[14]
            , (android.widget.TextView) bindings[1]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[15]
            , (android.widget.Spinner) bindings[3]
            , (android.widget.EditText) bindings[2]
            , (android.support.v7.widget.RecyclerView) bindings[20]
            , (android.widget.TextView) bindings[13]
            , (android.widget.TextView) bindings[11]
            , (android.widget.RelativeLayout) bindings[19]
            , (android.widget.TextView) bindings[18]
            , (android.widget.Button) bindings[17]
            , (android.widget.TextView) bindings[12]
            , (android.widget.Button) bindings[5]
            );
        this.mboundView0 = (android.widget.FrameLayout) bindings[0];
        // Clears the root's own tag; setRootTag then stores this binding on the root view, so
        // binding the same view again can find it.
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
            // Returns true for any id and stores nothing, since the flag mapping lists no
            // variables.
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
