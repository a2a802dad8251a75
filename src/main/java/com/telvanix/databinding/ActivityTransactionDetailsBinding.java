/*
 * Binding type for the transaction details layout that declares no view fields. Callers reach its
 * content only through the root view. The static inflate and bind overloads create the layout or
 * attach to an existing tree of it. Overloads without a component argument use DataBindingUtil's
 * default component.
 */
package com.telvanix.databinding;

import android.databinding.ViewDataBinding;
import android.view.LayoutInflater;
import android.view.View;

/**
 * Binding for activity_transaction_details; its views are looked up by id.
 */
public abstract class ActivityTransactionDetailsBinding extends ViewDataBinding {

    /**
     * Takes only the root and a local field count, because no views are exposed.
     */
    protected ActivityTransactionDetailsBinding(Object _bindingComponent, View _root, int _localFieldCount) {
        super(_bindingComponent, _root, _localFieldCount);
    }

    public static ActivityTransactionDetailsBinding inflate(LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot) {
        // Forwards to the component overload with the default component.
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static ActivityTransactionDetailsBinding inflate(LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot, Object bindingComponent) {
        // When attachToRoot is false, root only provides layout parameters and the tree stays
        // detached.
        return (ActivityTransactionDetailsBinding)ViewDataBinding.inflateInternal(inflater, com.telvanix.R.layout.activity_transaction_details, root, attachToRoot, bindingComponent);
    }
    public static ActivityTransactionDetailsBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static ActivityTransactionDetailsBinding inflate(LayoutInflater inflater, Object bindingComponent) {
        // Without a parent, the new tree is detached and the caller must add it.
        return (ActivityTransactionDetailsBinding)ViewDataBinding.inflateInternal(inflater, com.telvanix.R.layout.activity_transaction_details, null, false, bindingComponent);
    }
    public static ActivityTransactionDetailsBinding bind(android.view.View view) {
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static ActivityTransactionDetailsBinding bind(android.view.View view, Object bindingComponent) {
        // Checks the view against this layout's id and returns the matching binding.
        return (ActivityTransactionDetailsBinding)bind(bindingComponent, view, com.telvanix.R.layout.activity_transaction_details);
    }
}
