/*
 * Declares, for the telephone recharge fragment layout, a binding that holds one final reference
 * to each of nine views, plus static factories that return it. The inflate overloads build the
 * view tree from that layout, optionally under a parent, while bind wraps a tree already inflated
 * from it; each returns this base type, and the object itself is a subclass. Overloads without a
 * component argument pass DataBindingUtil's default component to the deprecated overloads that
 * take one.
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
 * View references for fragment_telephone_recharge.
 */
public abstract class FragmentTelephoneRechargeBinding extends ViewDataBinding {

    /**
     * The field name matches the R.id.ammount id that the subclass maps to this view, so the two
     * must be changed together.
     */
    public final EditText ammount;
    public final TextView hint;
    public final EditText mobileNumber;
    public final TextView myWallet;
    public final Spinner provider;
    public final EditText providerNumber;
    public final RecyclerView recentList;
    public final Button submitButton;
    public final TextView title;

    /**
     * Only subclasses can construct it. _localFieldCount goes to ViewDataBinding, which sizes its
     * table of observed fields from it. Each view argument is stored unchanged, so a null view
     * gives a null field.
     */
    protected FragmentTelephoneRechargeBinding(Object _bindingComponent, View _root, int _localFieldCount
        , EditText ammount, TextView hint, EditText mobileNumber, TextView myWallet, Spinner provider, EditText providerNumber, RecyclerView recentList, Button submitButton, TextView title) {
        super(_bindingComponent, _root, _localFieldCount);
        this.ammount = ammount;
        this.hint = hint;
        this.mobileNumber = mobileNumber;
        this.myWallet = myWallet;
        this.provider = provider;
        this.providerNumber = providerNumber;
        this.recentList = recentList;
        this.submitButton = submitButton;
        this.title = title;
    }

    /**
     * With attachToRoot false, root only supplies layout parameters, and the caller must add the
     * returned root view to a parent itself.
     */
    public static FragmentTelephoneRechargeBinding inflate(LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static FragmentTelephoneRechargeBinding inflate(LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot, Object bindingComponent) {
        return (FragmentTelephoneRechargeBinding)ViewDataBinding.inflateInternal(inflater, com.telvanix.R.layout.fragment_telephone_recharge, root, attachToRoot, bindingComponent);
    }
    /**
     * Inflates with no parent and without attaching, so the root view gets no layout parameters
     * from a container.
     */
    public static FragmentTelephoneRechargeBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static FragmentTelephoneRechargeBinding inflate(LayoutInflater inflater, Object bindingComponent) {
        return (FragmentTelephoneRechargeBinding)ViewDataBinding.inflateInternal(inflater, com.telvanix.R.layout.fragment_telephone_recharge, null, false, bindingComponent);
    }
    /**
     * The view must have been inflated from fragment_telephone_recharge, because the result is
     * cast to this type.
     */
    public static FragmentTelephoneRechargeBinding bind(android.view.View view) {
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static FragmentTelephoneRechargeBinding bind(android.view.View view, Object bindingComponent) {
        return (FragmentTelephoneRechargeBinding)bind(bindingComponent, view, com.telvanix.R.layout.fragment_telephone_recharge);
    }
}
