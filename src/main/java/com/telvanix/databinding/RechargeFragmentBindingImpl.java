/*
 * Locates the recharge_fragment views once, through mapBindings and a 14-slot array, and passes
 * them to RechargeFragmentBinding. After that it tracks only a dirty flag, since no variable is
 * stored and no view is updated. The static table assigns the ids to slots 1 to 13, and slot 0 is
 * the root RelativeLayout. mDirtyFlags is set by invalidateAll, tested by hasPendingBindings and
 * cleared by executeBindings, each under the lock on this.
 */
package com.telvanix.databinding;

import android.view.View;

public class RechargeFragmentBindingImpl extends RechargeFragmentBinding {

    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Slot 0 is kept for the root, so the ids start at 1. The highest slot, 13 for limit, plus one
     * gives the 14 passed to mapBindings.
     */
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(com.telvanix.R.id.llMobRech, 1);
        sViewsWithIds.put(com.telvanix.R.id.llDTHRecharge, 2);
        sViewsWithIds.put(com.telvanix.R.id.llElectricityBill, 3);
        sViewsWithIds.put(com.telvanix.R.id.llPostpaidBill, 4);
        sViewsWithIds.put(com.telvanix.R.id.llLandlineBill, 5);
        sViewsWithIds.put(com.telvanix.R.id.llbroadBandBill, 6);
        sViewsWithIds.put(com.telvanix.R.id.llGasPayment, 7);
        sViewsWithIds.put(com.telvanix.R.id.llDatacardBill, 8);
        sViewsWithIds.put(com.telvanix.R.id.llWaterBill, 9);
        sViewsWithIds.put(com.telvanix.R.id.llInsurancePay, 10);
        sViewsWithIds.put(com.telvanix.R.id.llCreditcard, 11);
        sViewsWithIds.put(com.telvanix.R.id.llMunicipalTax, 12);
        sViewsWithIds.put(com.telvanix.R.id.limit, 13);
    }

    public RechargeFragmentBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 14, sIncludes, sViewsWithIds));
    }
    private RechargeFragmentBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The casts follow the superclass parameter order, not slot order: limit reads slot 13,
        // llCreditcard slot 11 and recharge slot 0. A cast that does not match the layout's view
        // type fails here.
        super(bindingComponent, root, 0
            , (android.widget.Button) bindings[13]
            , (android.widget.LinearLayout) bindings[11]
            , (android.widget.LinearLayout) bindings[2]
            , (android.widget.LinearLayout) bindings[8]
            , (android.widget.LinearLayout) bindings[3]
            , (android.widget.LinearLayout) bindings[7]
            , (android.widget.LinearLayout) bindings[10]
            , (android.widget.LinearLayout) bindings[5]
            , (android.widget.LinearLayout) bindings[1]
            , (android.widget.LinearLayout) bindings[12]
            , (android.widget.LinearLayout) bindings[4]
            , (android.widget.LinearLayout) bindings[9]
            , (android.widget.LinearLayout) bindings[6]
            , (android.widget.RelativeLayout) bindings[0]
            );
        // Uses the recharge field set by the superclass constructor to clear the root view's tag.
        this.recharge.setTag(null);
        setRootTag(root);
        // Replaces the all-ones initial flag with 1 and requests the first rebind.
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

    /**
     * There are no variables, so every id returns true and nothing is kept.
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
     * Only clears the flag; there are no expressions to evaluate.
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
