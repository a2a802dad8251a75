/*
 * Exposes the views of the fragment_dthrecharge layout as public final fields: three EditTexts, a
 * provider Spinner, a submit Button, the title, subTitle and myWallet TextViews, a RelativeLayout
 * and the RecyclerView recentList. The protected constructor stores only what a subclass passes
 * in, after the base class has taken the binding component, root view and local field count. The
 * inflate and bind overloads all pass the fragment_dthrecharge resource to ViewDataBinding and
 * cast the result to this type. When no component is given, they use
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

public abstract class FragmentDthrechargeBinding extends ViewDataBinding {

    public final EditText ammount;
    public final EditText mobileNumber;
    public final TextView myWallet;
    public final Spinner provider;
    public final EditText providerNumber;
    public final RecyclerView recentList;
    /**
     * Holds the RelativeLayout with id root inside the layout, which is a different view from the
     * binding's own root passed in as _root.
     */
    public final RelativeLayout root;
    public final TextView subTitle;
    public final Button submitButton;
    public final TextView title;

    /**
     * Parameters follow the field names in alphabetical order, so the subclass must pass each view
     * in that order; swapping two of the same type, such as ammount and mobileNumber, would
     * compile but point the fields at the wrong views.
     */
    protected FragmentDthrechargeBinding(Object _bindingComponent, View _root, int _localFieldCount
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

    public static FragmentDthrechargeBinding inflate(LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static FragmentDthrechargeBinding inflate(LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot, Object bindingComponent) {
        return (FragmentDthrechargeBinding)ViewDataBinding.inflateInternal(inflater, com.telvanix.R.layout.fragment_dthrecharge, root, attachToRoot, bindingComponent);
    }
    public static FragmentDthrechargeBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static FragmentDthrechargeBinding inflate(LayoutInflater inflater, Object bindingComponent) {
        return (FragmentDthrechargeBinding)ViewDataBinding.inflateInternal(inflater, com.telvanix.R.layout.fragment_dthrecharge, null, false, bindingComponent);
    }
    public static FragmentDthrechargeBinding bind(android.view.View view) {
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static FragmentDthrechargeBinding bind(android.view.View view, Object bindingComponent) {
        return (FragmentDthrechargeBinding)bind(bindingComponent, view, com.telvanix.R.layout.fragment_dthrecharge);
    }
}
