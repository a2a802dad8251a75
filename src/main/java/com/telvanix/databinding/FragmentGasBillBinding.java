/*
 * Exposes the fragment_gas_bill layout's views as public final fields: the ammount, mobileNumber
 * and providerNumber EditTexts, a provider Spinner, a submit Button, the title, subTitle and
 * myWallet TextViews, a RelativeLayout and a RecyclerView. The protected constructor stores only
 * the views a subclass passes in. Static inflate and bind overloads pass the fragment_gas_bill
 * resource to ViewDataBinding and cast the result. When no component is given, they fill in
 * DataBindingUtil.getDefaultComponent().
 */
package com.telvanix.databinding;

import android.databinding.ViewDataBinding;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

public abstract class FragmentGasBillBinding extends ViewDataBinding {

    public final EditText ammount;
    public final EditText mobileNumber;
    public final TextView myWallet;
    public final Spinner provider;
    public final EditText providerNumber;
    public final RecyclerView recentList;
    /**
     * Refers to the RelativeLayout whose id is root, separate from the view passed in as _root.
     */
    public final RelativeLayout root;
    public final TextView subTitle;
    public final Button submitButton;
    public final TextView title;

    /**
     * Views must come in the fields' alphabetical order; three parameters are EditTexts and three
     * are TextViews, so swapping two of one type still compiles but crosses the fields.
     */
    protected FragmentGasBillBinding(Object _bindingComponent, View _root, int _localFieldCount
        , EditText ammount, EditText mobileNumber, TextView myWallet, Spinner provider,
        EditText providerNumber, RecyclerView recentList, RelativeLayout root,
        TextView subTitle, Button submitButton, TextView title) {
        super(_bindingComponent, _root, _localFieldCount);
        this.ammount = ammount;
        this.mobileNumber = mobileNumber;
        this.myWallet = myWallet;
        this.provider = provider;
        this.providerNumber = providerNumber;
        this.recentList = recentList;
        this.root = root;
        this.subTitle = subTitle;
        this.submitButton = submitButton;
        this.title = title;
    }

    /**
     * Here root is the parent ViewGroup to inflate against, not the root field.
     */
    public static FragmentGasBillBinding inflate(LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static FragmentGasBillBinding inflate(LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot, Object bindingComponent) {
        return (FragmentGasBillBinding)ViewDataBinding.inflateInternal(inflater, com.telvanix.R.layout.fragment_gas_bill, root, attachToRoot, bindingComponent);
    }
    public static FragmentGasBillBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static FragmentGasBillBinding inflate(LayoutInflater inflater, Object bindingComponent) {
        // A null parent and false leave the inflated view unattached.
        return (FragmentGasBillBinding)ViewDataBinding.inflateInternal(inflater, com.telvanix.R.layout.fragment_gas_bill, null, false, bindingComponent);
    }
    public static FragmentGasBillBinding bind(android.view.View view) {
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static FragmentGasBillBinding bind(android.view.View view, Object bindingComponent) {
        return (FragmentGasBillBinding)bind(bindingComponent, view, com.telvanix.R.layout.fragment_gas_bill);
    }
}
