/*
 * Gives typed access to the 37 views of the get_encase layout, plus static methods that create a
 * binding from that layout or find the binding of a view already inflated from it. The short
 * inflate and bind overloads only add DataBindingUtil's default component and call the longer
 * ones, which name R.layout.get_encase. The protected constructor receives every view already
 * located and stores it in its field. GetEncaseBindingImpl is the subclass that locates the views
 * and passes them in. The fields are final, so each keeps the same view for the life of the
 * binding.
 */
package com.telvanix.databinding;

import android.view.View;

/**
 * Abstract, so instances come only from the static inflate and bind methods or from a subclass
 * constructor.
 */
public abstract class GetEncaseBinding extends android.databinding.ViewDataBinding {

    /**
     * Each field below holds one view of the layout. It is set once in the constructor and read by
     * callers instead of looking the view up by id.
     */
    public final android.widget.TextView availAmount;

    public final android.widget.Button btnEncasednow;

    public final android.widget.TextView ivPaynow;

    public final android.widget.LinearLayout liEncasednow;

    public final android.widget.LinearLayout linearGetticket;

    /**
     * sendOTP and tvSendOtp are two distinct TextViews bound to different ids.
     */
    public final android.widget.TextView sendOTP;

    public final android.support.v7.widget.Toolbar toolbarHoliday;

    public final android.widget.TextView tvAddMoney;

    public final android.widget.TextView tvAdult;

    /**
     * One of four EditText fields, with tvApplyForchild, tvEncasedotp and tvEnterotp; typed input
     * is read from these four.
     */
    public final android.widget.EditText tvApplyAdult;

    public final android.widget.EditText tvApplyForchild;

    public final android.widget.TextView tvApplychlid;

    public final android.widget.TextView tvAvailable;

    /**
     * tvAvaliVaucherAmount and tvAvalivoucheramount are separate views with separate ids, and so
     * are tvAvlaiVaucher and tvAvlaivoucher. They differ only in letter case, so a change must
     * pick the right one.
     */
    public final android.widget.TextView tvAvaliVaucherAmount;

    public final android.widget.TextView tvAvalivoucheramount;

    public final android.widget.TextView tvAvlaiVaucher;

    public final android.widget.TextView tvAvlaivoucher;

    public final android.widget.TextView tvChild;

    public final android.widget.EditText tvEncasedotp;

    public final android.widget.TextView tvEnotp;

    public final android.widget.EditText tvEnterotp;

    public final android.widget.TextView tvExtraAmount;

    public final android.widget.TextView tvExtraticket;

    public final android.widget.TextView tvExtraticketrate;

    public final android.widget.TextView tvForadutl;

    public final android.widget.TextView tvForchlid;

    public final android.widget.TextView tvNetPayable;

    public final android.widget.TextView tvNetPayableAmount;

    public final android.widget.TextView tvPayableAmount;

    public final android.widget.TextView tvSendOtp;

    public final android.widget.TextView tvTotalTicket;

    public final android.widget.TextView tvWalletBalance;

    /**
     * tvapplyadult is a TextView, distinct from the EditText tvApplyAdult declared above.
     */
    public final android.widget.TextView tvapplyadult;

    public final android.widget.TextView tvdAvalible;

    public final android.widget.TextView tvduration;

    public final android.widget.TextView tvexamount;

    public final android.widget.TextView tvotp;

    /**
     * The parameter order is matched argument by argument in GetEncaseBindingImpl. Adding,
     * removing or reordering a parameter must be mirrored in the casts there, or views land in the
     * wrong fields.
     */
    protected GetEncaseBinding(Object bindingComponent, View root, int localFieldCount
        , android.widget.TextView availAmount
        , android.widget.Button btnEncasednow
        , android.widget.TextView ivPaynow
        , android.widget.LinearLayout liEncasednow
        , android.widget.LinearLayout linearGetticket
        , android.widget.TextView sendOTP
        , android.support.v7.widget.Toolbar toolbarHoliday
        , android.widget.TextView tvAddMoney
        , android.widget.TextView tvAdult
        , android.widget.EditText tvApplyAdult
        , android.widget.EditText tvApplyForchild
        , android.widget.TextView tvApplychlid
        , android.widget.TextView tvAvailable
        , android.widget.TextView tvAvaliVaucherAmount
        , android.widget.TextView tvAvalivoucheramount
        , android.widget.TextView tvAvlaiVaucher
        , android.widget.TextView tvAvlaivoucher
        , android.widget.TextView tvChild
        , android.widget.EditText tvEncasedotp
        , android.widget.TextView tvEnotp
        , android.widget.EditText tvEnterotp
        , android.widget.TextView tvExtraAmount
        , android.widget.TextView tvExtraticket
        , android.widget.TextView tvExtraticketrate
        , android.widget.TextView tvForadutl
        , android.widget.TextView tvForchlid
        , android.widget.TextView tvNetPayable
        , android.widget.TextView tvNetPayableAmount
        , android.widget.TextView tvPayableAmount
        , android.widget.TextView tvSendOtp
        , android.widget.TextView tvTotalTicket
        , android.widget.TextView tvWalletBalance
        , android.widget.TextView tvapplyadult
        , android.widget.TextView tvdAvalible
        , android.widget.TextView tvduration
        , android.widget.TextView tvexamount
        , android.widget.TextView tvotp
    ) {
        // localFieldCount is the number of observable fields the base class tracks;
        // GetEncaseBindingImpl passes 0.
        super(bindingComponent, root, localFieldCount);
        this.availAmount = availAmount;
        this.btnEncasednow = btnEncasednow;
        this.ivPaynow = ivPaynow;
        this.liEncasednow = liEncasednow;
        this.linearGetticket = linearGetticket;
        this.sendOTP = sendOTP;
        this.toolbarHoliday = toolbarHoliday;
        this.tvAddMoney = tvAddMoney;
        this.tvAdult = tvAdult;
        this.tvApplyAdult = tvApplyAdult;
        this.tvApplyForchild = tvApplyForchild;
        this.tvApplychlid = tvApplychlid;
        this.tvAvailable = tvAvailable;
        this.tvAvaliVaucherAmount = tvAvaliVaucherAmount;
        this.tvAvalivoucheramount = tvAvalivoucheramount;
        this.tvAvlaiVaucher = tvAvlaiVaucher;
        this.tvAvlaivoucher = tvAvlaivoucher;
        this.tvChild = tvChild;
        this.tvEncasedotp = tvEncasedotp;
        this.tvEnotp = tvEnotp;
        this.tvEnterotp = tvEnterotp;
        this.tvExtraAmount = tvExtraAmount;
        this.tvExtraticket = tvExtraticket;
        this.tvExtraticketrate = tvExtraticketrate;
        this.tvForadutl = tvForadutl;
        this.tvForchlid = tvForchlid;
        this.tvNetPayable = tvNetPayable;
        this.tvNetPayableAmount = tvNetPayableAmount;
        this.tvPayableAmount = tvPayableAmount;
        this.tvSendOtp = tvSendOtp;
        this.tvTotalTicket = tvTotalTicket;
        this.tvWalletBalance = tvWalletBalance;
        this.tvapplyadult = tvapplyadult;
        this.tvdAvalible = tvdAvalible;
        this.tvduration = tvduration;
        this.tvexamount = tvexamount;
        this.tvotp = tvotp;
    }

    /**
     * Use this when the parent is known. As with LayoutInflater, root supplies layout parameters,
     * and the view is added to root only if attachToRoot is true.
     */
    public static GetEncaseBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static GetEncaseBinding inflate(android.view.LayoutInflater inflater,
        android.view.ViewGroup root, boolean attachToRoot,
        Object component) {
        // inflateInternal inflates R.layout.get_encase and returns its binding. The explicit type
        // argument types the result, so no cast is needed.
        return android.databinding.ViewDataBinding.<GetEncaseBinding>inflateInternal(inflater, com.telvanix.R.layout.get_encase, root, attachToRoot, component);
    }

    public static GetEncaseBinding inflate(android.view.LayoutInflater inflater) {
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static GetEncaseBinding inflate(android.view.LayoutInflater inflater,
        Object component) {
        // Passes a null root and false, so the returned root view has no parent layout parameters
        // and the caller must add it to a hierarchy.
        return android.databinding.ViewDataBinding.<GetEncaseBinding>inflateInternal(inflater, com.telvanix.R.layout.get_encase, null, false, component);
    }

    /**
     * For a view already inflated from get_encase without going through these inflate methods;
     * returns the binding for it.
     */
    public static GetEncaseBinding bind(View view) {
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static GetEncaseBinding bind(View view, Object component) {
        // The lookup is keyed by R.layout.get_encase and the result is cast to this type, so the
        // view must come from that layout.
        return (GetEncaseBinding)bind(component, view, com.telvanix.R.layout.get_encase);
    }
}
