/*
 * Gives typed access to the mobile recharge form: title and wallet texts, provider spinner, number
 * and amount inputs, submit button, and a RecyclerView for recent entries. The static inflate
 * overloads create the layout through ViewDataBinding.inflateInternal. The bind overloads wrap an
 * existing tree of it. Each short overload passes DataBindingUtil's default component. The binding
 * sets no data, so filling the spinner and list and handling the button fall to the caller.
 */
package com.telvanix.databinding;

import android.databinding.ViewDataBinding;
import android.support.v7.widget.RecyclerView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;
import android.view.LayoutInflater;
import android.view.View;

/**
 * View references for fragment_mobile_recharge.
 */
public abstract class FragmentMobileRechargeBinding extends ViewDataBinding {

    public final EditText ammount;
    public final EditText mobileNumber;
    public final TextView myWallet;
    public final Spinner provider;
    /**
     * Needs a layout manager and an adapter from the caller before it shows any rows.
     */
    public final RecyclerView recentList;
    public final Button submitButton;
    public final TextView title;

    /**
     * Views arrive in alphabetical field order. The subclass casts its slots to match this order,
     * not the order of views in the layout.
     */
    protected FragmentMobileRechargeBinding(Object _bindingComponent, View _root, int _localFieldCount
        , EditText ammount, EditText mobileNumber, TextView myWallet, Spinner provider, RecyclerView recentList, Button submitButton, TextView title) {
        super(_bindingComponent, _root, _localFieldCount);
        this.ammount = ammount;
        this.mobileNumber = mobileNumber;
        this.myWallet = myWallet;
        this.provider = provider;
        this.recentList = recentList;
        this.submitButton = submitButton;
        this.title = title;
    }

    public static FragmentMobileRechargeBinding inflate(LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot) {
        // Delegates with the default component.
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static FragmentMobileRechargeBinding inflate(LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot, Object bindingComponent) {
        // When attachToRoot is true, the form is added to root immediately.
        return (FragmentMobileRechargeBinding)ViewDataBinding.inflateInternal(inflater, com.telvanix.R.layout.fragment_mobile_recharge, root, attachToRoot, bindingComponent);
    }
    public static FragmentMobileRechargeBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static FragmentMobileRechargeBinding inflate(LayoutInflater inflater, Object bindingComponent) {
        // Null parent and attachToRoot false return a detached tree.
        return (FragmentMobileRechargeBinding)ViewDataBinding.inflateInternal(inflater, com.telvanix.R.layout.fragment_mobile_recharge, null, false, bindingComponent);
    }
    public static FragmentMobileRechargeBinding bind(android.view.View view) {
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static FragmentMobileRechargeBinding bind(android.view.View view, Object bindingComponent) {
        // Builds the binding for a view already inflated from this layout, matched by layout id.
        return (FragmentMobileRechargeBinding)bind(bindingComponent, view, com.telvanix.R.layout.fragment_mobile_recharge);
    }
}
