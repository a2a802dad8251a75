/*
 * Gives typed access to the insurance form's views: wallet text, provider number, provider
 * spinner, amount and mobile number inputs, and the submit button. The static inflate overloads
 * build the layout through ViewDataBinding.inflateInternal. The bind overloads wrap a tree already
 * inflated from it. Overloads without a component argument fill in DataBindingUtil's default
 * component. Reading input and handling the button are left to the code that holds the binding.
 */
package com.telvanix.databinding;

import android.databinding.ViewDataBinding;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;
import android.view.LayoutInflater;
import android.view.View;

/**
 * View references for fragment_insurance.
 */
public abstract class FragmentInsuranceBinding extends ViewDataBinding {

    /**
     * These final fields are set once in the constructor and point at the live views, so reading
     * them always gives current user input.
     */
    public final EditText ammount;
    public final EditText mobileNumber;
    public final TextView myWallet;
    /**
     * Spinner whose items must be supplied through an adapter by the caller; the binding sets
     * none.
     */
    public final Spinner provider;
    public final EditText providerNumber;
    public final Button submitButton;

    /**
     * Parameters follow alphabetical field order, which the subclass must match when casting its
     * slots.
     */
    protected FragmentInsuranceBinding(Object _bindingComponent, View _root, int _localFieldCount
        , EditText ammount, EditText mobileNumber, TextView myWallet, Spinner provider, EditText providerNumber, Button submitButton) {
        super(_bindingComponent, _root, _localFieldCount);
        this.ammount = ammount;
        this.mobileNumber = mobileNumber;
        this.myWallet = myWallet;
        this.provider = provider;
        this.providerNumber = providerNumber;
        this.submitButton = submitButton;
    }

    public static FragmentInsuranceBinding inflate(LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot) {
        // Fills in the default component and delegates.
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static FragmentInsuranceBinding inflate(LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot, Object bindingComponent) {
        // When attachToRoot is false, root only supplies layout parameters.
        return (FragmentInsuranceBinding)ViewDataBinding.inflateInternal(inflater, com.telvanix.R.layout.fragment_insurance, root, attachToRoot, bindingComponent);
    }
    public static FragmentInsuranceBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static FragmentInsuranceBinding inflate(LayoutInflater inflater, Object bindingComponent) {
        // With no parent, the form is returned detached.
        return (FragmentInsuranceBinding)ViewDataBinding.inflateInternal(inflater, com.telvanix.R.layout.fragment_insurance, null, false, bindingComponent);
    }
    public static FragmentInsuranceBinding bind(android.view.View view) {
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static FragmentInsuranceBinding bind(android.view.View view, Object bindingComponent) {
        // Passes the layout id so the base class builds the matching binding.
        return (FragmentInsuranceBinding)bind(bindingComponent, view, com.telvanix.R.layout.fragment_insurance);
    }
}
