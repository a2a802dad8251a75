/*
 * Exposes the twenty views of the fragment_electricity_bill layout as public final fields. Among
 * them are the ammount and providerNumber inputs, the provider Spinner, the verify and submit
 * Buttons, a LinearLayout named amountSubmitlayout, a RelativeLayout, a RecyclerView and twelve
 * TextViews. The protected constructor stores whatever views a subclass passes, after
 * ViewDataBinding has received the component, root and field count. Each static inflate or bind
 * overload goes through ViewDataBinding with the fragment_electricity_bill resource and casts the
 * result. When no component is given, it uses DataBindingUtil.getDefaultComponent().
 */
package com.telvanix.databinding;

import android.databinding.ViewDataBinding;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

public abstract class FragmentElectricityBillBinding extends ViewDataBinding {

    public final EditText ammount;
    public final LinearLayout amountSubmitlayout;
    public final TextView cunsumerNo;
    public final TextView custSF;
    public final TextView date;
    public final TextView errorhint;
    public final TextView lastDate;
    public final TextView myWallet;
    public final TextView name;
    public final TextView netPayable;
    public final Spinner provider;
    public final EditText providerNumber;
    public final RecyclerView recentList;
    public final TextView repuSelf;
    public final TextView rfSelf;
    /**
     * The RelativeLayout with id root inside the layout, not the binding's root view.
     */
    public final RelativeLayout root;
    public final TextView subTitle;
    public final Button submitButton;
    public final TextView totalDue;
    public final Button verify;

    /**
     * Twenty view parameters arrive in the fields' alphabetical order, and twelve of them are
     * TextViews. Two TextViews given in the wrong order would still compile and bind each field to
     * the other's view.
     */
    protected FragmentElectricityBillBinding(Object _bindingComponent, View _root, int _localFieldCount
        , EditText ammount, LinearLayout amountSubmitlayout, TextView cunsumerNo, TextView custSF,
         TextView date, TextView errorhint, TextView lastDate, TextView myWallet, TextView name,
         TextView netPayable, Spinner provider, EditText providerNumber, RecyclerView recentList,
         TextView repuSelf, TextView rfSelf, RelativeLayout root, TextView subTitle,
         Button submitButton, TextView totalDue, Button verify) {
        super(_bindingComponent, _root, _localFieldCount);
        this.ammount = ammount;
        this.amountSubmitlayout = amountSubmitlayout;
        this.cunsumerNo = cunsumerNo;
        this.custSF = custSF;
        this.date = date;
        this.errorhint = errorhint;
        this.lastDate = lastDate;
        this.myWallet = myWallet;
        this.name = name;
        this.netPayable = netPayable;
        this.provider = provider;
        this.providerNumber = providerNumber;
        this.recentList = recentList;
        this.repuSelf = repuSelf;
        this.rfSelf = rfSelf;
        this.root = root;
        this.subTitle = subTitle;
        this.submitButton = submitButton;
        this.totalDue = totalDue;
        this.verify = verify;
    }

    public static FragmentElectricityBillBinding inflate(LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static FragmentElectricityBillBinding inflate(LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot, Object bindingComponent) {
        // With a null root and attachToRoot false the result is an unattached view; with a parent
        // and true, the inflated view is added to that parent.
        return (FragmentElectricityBillBinding)ViewDataBinding.inflateInternal(inflater, com.telvanix.R.layout.fragment_electricity_bill, root, attachToRoot, bindingComponent);
    }
    public static FragmentElectricityBillBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static FragmentElectricityBillBinding inflate(LayoutInflater inflater, Object bindingComponent) {
        return (FragmentElectricityBillBinding)ViewDataBinding.inflateInternal(inflater, com.telvanix.R.layout.fragment_electricity_bill, null, false, bindingComponent);
    }
    /**
     * Binds a view already inflated from fragment_electricity_bill, using the default component.
     */
    public static FragmentElectricityBillBinding bind(android.view.View view) {
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static FragmentElectricityBillBinding bind(android.view.View view, Object bindingComponent) {
        return (FragmentElectricityBillBinding)bind(bindingComponent, view, com.telvanix.R.layout.fragment_electricity_bill);
    }
}
