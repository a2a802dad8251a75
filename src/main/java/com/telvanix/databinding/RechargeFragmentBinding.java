/*
 * Exposes the 14 views of the recharge_fragment layout as final fields, plus static methods that
 * inflate the layout or find the binding of an existing view. The short overloads add
 * DataBindingUtil's default component and call the longer ones, which use
 * ViewDataBinding.inflateInternal or bind with R.layout.recharge_fragment. The protected
 * constructor takes the views already located, in its parameter order, and stores them.
 * RechargeFragmentBindingImpl supplies them.
 */
package com.telvanix.databinding;

import android.view.View;

public abstract class RechargeFragmentBinding extends android.databinding.ViewDataBinding {

    /**
     * The only Button; every other field is a LinearLayout, except recharge.
     */
    public final android.widget.Button limit;

    public final android.widget.LinearLayout llCreditcard;

    public final android.widget.LinearLayout llDTHRecharge;

    public final android.widget.LinearLayout llDatacardBill;

    public final android.widget.LinearLayout llElectricityBill;

    public final android.widget.LinearLayout llGasPayment;

    public final android.widget.LinearLayout llInsurancePay;

    public final android.widget.LinearLayout llLandlineBill;

    public final android.widget.LinearLayout llMobRech;

    public final android.widget.LinearLayout llMunicipalTax;

    public final android.widget.LinearLayout llPostpaidBill;

    public final android.widget.LinearLayout llWaterBill;

    public final android.widget.LinearLayout llbroadBandBill;

    /**
     * The layout's root view. RechargeFragmentBindingImpl fills it from slot 0 of the mapped
     * array, so unlike the other two layouts here, this root has its own public field.
     */
    public final android.widget.RelativeLayout recharge;

    /**
     * The parameter order is matched argument by argument in RechargeFragmentBindingImpl, so
     * reordering here means reordering the casts there.
     */
    protected RechargeFragmentBinding(Object bindingComponent, View root, int localFieldCount
        , android.widget.Button limit
        , android.widget.LinearLayout llCreditcard
        , android.widget.LinearLayout llDTHRecharge
        , android.widget.LinearLayout llDatacardBill
        , android.widget.LinearLayout llElectricityBill
        , android.widget.LinearLayout llGasPayment
        , android.widget.LinearLayout llInsurancePay
        , android.widget.LinearLayout llLandlineBill
        , android.widget.LinearLayout llMobRech
        , android.widget.LinearLayout llMunicipalTax
        , android.widget.LinearLayout llPostpaidBill
        , android.widget.LinearLayout llWaterBill
        , android.widget.LinearLayout llbroadBandBill
        , android.widget.RelativeLayout recharge
    ) {
        super(bindingComponent, root, localFieldCount);
        this.limit = limit;
        this.llCreditcard = llCreditcard;
        this.llDTHRecharge = llDTHRecharge;
        this.llDatacardBill = llDatacardBill;
        this.llElectricityBill = llElectricityBill;
        this.llGasPayment = llGasPayment;
        this.llInsurancePay = llInsurancePay;
        this.llLandlineBill = llLandlineBill;
        this.llMobRech = llMobRech;
        this.llMunicipalTax = llMunicipalTax;
        this.llPostpaidBill = llPostpaidBill;
        this.llWaterBill = llWaterBill;
        this.llbroadBandBill = llbroadBandBill;
        this.recharge = recharge;
    }

    /**
     * Inflates with a parent: root supplies layout parameters, and attachToRoot decides whether
     * the view is added to it.
     */
    public static RechargeFragmentBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static RechargeFragmentBinding inflate(android.view.LayoutInflater inflater,
        android.view.ViewGroup root, boolean attachToRoot,
        Object component) {
        // inflateInternal inflates R.layout.recharge_fragment and returns its binding already
        // typed as RechargeFragmentBinding.
        return android.databinding.ViewDataBinding.<RechargeFragmentBinding>inflateInternal(inflater, com.telvanix.R.layout.recharge_fragment, root, attachToRoot, component);
    }

    public static RechargeFragmentBinding inflate(android.view.LayoutInflater inflater) {
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static RechargeFragmentBinding inflate(android.view.LayoutInflater inflater,
        Object component) {
        // Uses a null root and false, so the view is returned detached and without parent layout
        // parameters.
        return android.databinding.ViewDataBinding.<RechargeFragmentBinding>inflateInternal(inflater, com.telvanix.R.layout.recharge_fragment, null, false, component);
    }

    public static RechargeFragmentBinding bind(View view) {
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static RechargeFragmentBinding bind(View view, Object component) {
        // The lookup is keyed by R.layout.recharge_fragment, and the cast assumes the view came
        // from that layout.
        return (RechargeFragmentBinding)bind(component, view, com.telvanix.R.layout.recharge_fragment);
    }
}
