/*
 * Locates the views of the get_encase layout once and hands them to GetEncaseBinding. After that
 * it keeps only a dirty flag, because setVariable stores nothing and executeBindings updates no
 * view. The public constructor has mapBindings walk the root and fill a 38-slot array, using the
 * id-to-slot table built in the static block. The private constructor casts each slot into the
 * superclass's parameter order, clears the root's tag and registers the binding on the root.
 * invalidateAll, hasPendingBindings and executeBindings share mDirtyFlags under the lock on this:
 * they set it, test it and clear it.
 */
package com.telvanix.databinding;

import android.view.View;

public class GetEncaseBindingImpl extends GetEncaseBinding {

    /**
     * There are no included layouts, so null goes to mapBindings.
     */
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Maps each view id to its slot in the bindings array. Slot 0 is kept for the root view, so
     * the ids take slots 1 to 37.
     */
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // Example: toolbar_holiday goes to slot 1, and the private constructor passes bindings[1]
        // as the Toolbar argument toolbarHoliday.
        sViewsWithIds.put(com.telvanix.R.id.toolbar_holiday, 1);
        sViewsWithIds.put(com.telvanix.R.id.li_encasednow, 2);
        sViewsWithIds.put(com.telvanix.R.id.tv_Avalivoucheramount, 3);
        sViewsWithIds.put(com.telvanix.R.id.availAmount, 4);
        sViewsWithIds.put(com.telvanix.R.id.sendOTP, 5);
        sViewsWithIds.put(com.telvanix.R.id.tv_enotp, 6);
        sViewsWithIds.put(com.telvanix.R.id.tv_encasedotp, 7);
        sViewsWithIds.put(com.telvanix.R.id.btn_encasednow, 8);
        sViewsWithIds.put(com.telvanix.R.id.linear_getticket, 9);
        sViewsWithIds.put(com.telvanix.R.id.tvduration, 10);
        sViewsWithIds.put(com.telvanix.R.id.tv_Available, 11);
        sViewsWithIds.put(com.telvanix.R.id.tv_extraticket, 12);
        sViewsWithIds.put(com.telvanix.R.id.tv_extraticketrate, 13);
        sViewsWithIds.put(com.telvanix.R.id.tv_foradutl, 14);
        sViewsWithIds.put(com.telvanix.R.id.tv_adult, 15);
        sViewsWithIds.put(com.telvanix.R.id.tv_forchlid, 16);
        sViewsWithIds.put(com.telvanix.R.id.tv_child, 17);
        sViewsWithIds.put(com.telvanix.R.id.tvdAvalible, 18);
        sViewsWithIds.put(com.telvanix.R.id.tv_TotalTicket, 19);
        sViewsWithIds.put(com.telvanix.R.id.tvapplyadult, 20);
        sViewsWithIds.put(com.telvanix.R.id.tv_applyAdult, 21);
        sViewsWithIds.put(com.telvanix.R.id.tv_applychlid, 22);
        sViewsWithIds.put(com.telvanix.R.id.tv_ApplyForchild, 23);
        sViewsWithIds.put(com.telvanix.R.id.tvAvlaivoucher, 24);
        sViewsWithIds.put(com.telvanix.R.id.tv_ExtraAmount, 25);
        sViewsWithIds.put(com.telvanix.R.id.tvexamount, 26);
        sViewsWithIds.put(com.telvanix.R.id.tv_payableAmount, 27);
        sViewsWithIds.put(com.telvanix.R.id.tvAvali_VaucherAmount, 28);
        sViewsWithIds.put(com.telvanix.R.id.tv_AvlaiVaucher, 29);
        sViewsWithIds.put(com.telvanix.R.id.tvNetPayable, 30);
        sViewsWithIds.put(com.telvanix.R.id.tv_NetPayableAmount, 31);
        sViewsWithIds.put(com.telvanix.R.id.tv_WalletBalance, 32);
        sViewsWithIds.put(com.telvanix.R.id.tvSendOtp, 33);
        sViewsWithIds.put(com.telvanix.R.id.tvAddMoney, 34);
        sViewsWithIds.put(com.telvanix.R.id.tvotp, 35);
        sViewsWithIds.put(com.telvanix.R.id.tv_enterotp, 36);
        // This is the highest slot, 37. With slot 0 that gives the 38 passed to mapBindings, and
        // that size must grow if an id is added here.
        sViewsWithIds.put(com.telvanix.R.id.iv_paynow, 37);
    }
    /**
     * The layout's root LinearLayout, taken from slot 0; GetEncaseBinding has no public field for
     * it.
     */
    private final android.widget.LinearLayout mboundView0;

    public GetEncaseBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 38, sIncludes, sViewsWithIds));
    }
    private GetEncaseBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow the GetEncaseBinding constructor order, not slot order. For example,
        // availAmount comes first but reads slot 4, and ivPaynow reads slot 37. A cast that does
        // not match the view type in the layout fails here with ClassCastException.
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[4]
            , (android.widget.Button) bindings[8]
            , (android.widget.TextView) bindings[37]
            , (android.widget.LinearLayout) bindings[2]
            , (android.widget.LinearLayout) bindings[9]
            , (android.widget.TextView) bindings[5]
            , (android.support.v7.widget.Toolbar) bindings[1]
            , (android.widget.TextView) bindings[34]
            , (android.widget.TextView) bindings[15]
            , (android.widget.EditText) bindings[21]
            , (android.widget.EditText) bindings[23]
            , (android.widget.TextView) bindings[22]
            , (android.widget.TextView) bindings[11]
            , (android.widget.TextView) bindings[28]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[29]
            , (android.widget.TextView) bindings[24]
            , (android.widget.TextView) bindings[17]
            , (android.widget.EditText) bindings[7]
            , (android.widget.TextView) bindings[6]
            , (android.widget.EditText) bindings[36]
            , (android.widget.TextView) bindings[25]
            , (android.widget.TextView) bindings[12]
            , (android.widget.TextView) bindings[13]
            , (android.widget.TextView) bindings[14]
            , (android.widget.TextView) bindings[16]
            , (android.widget.TextView) bindings[30]
            , (android.widget.TextView) bindings[31]
            , (android.widget.TextView) bindings[27]
            , (android.widget.TextView) bindings[33]
            , (android.widget.TextView) bindings[19]
            , (android.widget.TextView) bindings[32]
            , (android.widget.TextView) bindings[20]
            , (android.widget.TextView) bindings[18]
            , (android.widget.TextView) bindings[10]
            , (android.widget.TextView) bindings[26]
            , (android.widget.TextView) bindings[35]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // Clears the tag the root view carried after inflation.
        this.mboundView0.setTag(null);
        // Records this binding on the root view so later lookups by view can find it.
        setRootTag(root);
        // The field initializer set mDirtyFlags to all ones just after super returned. This call
        // replaces that value with 1 and schedules the first rebind, and it runs last so every
        // field is already set.
        invalidateAll();
    }

    /**
     * A single bit covers everything here, so setting the flag to 1 is enough; requestRebind then
     * schedules executeBindings.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    /**
     * True from construction until executeBindings first runs, because the constructor calls
     * invalidateAll.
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
     * The binding holds no variables, so nothing is stored and every id returns true.
     */
    @Override
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
        return variableSet;
    }

    /**
     * localFieldCount is 0, so no observable field is registered and there is never a change to
     * handle.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    /**
     * There are no expressions to push into views, so the only work is clearing the flag under the
     * lock. hasPendingBindings then returns false until invalidateAll runs again.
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
