/*
 * Abstract binding for the activity_my_card layout, extended by ActivityMyCardBindingImpl. Its
 * static inflate and bind methods create an instance through ViewDataBinding. The shorter
 * overloads use DataBindingUtil's default component.
 */
package com.telvanix.databinding;

import android.databinding.ViewDataBinding;
import android.view.LayoutInflater;
import android.view.View;

/**
 * Binding for activity_my_card, a layout with no id-bearing views.
 */
public abstract class ActivityMyCardBinding extends ViewDataBinding {

    /**
     * The subclass passes the count of observed fields; the layout exposes no views as fields.
     */
    protected ActivityMyCardBinding(Object _bindingComponent, View _root, int _localFieldCount) {
        super(_bindingComponent, _root, _localFieldCount);
    }

    public static ActivityMyCardBinding inflate(LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot) {
        // Uses the default binding component set on DataBindingUtil.
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static ActivityMyCardBinding inflate(LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot, Object bindingComponent) {
        // Inflates activity_my_card into root, attaching it only when attachToRoot is true, and
        // casts the result to this type.
        return (ActivityMyCardBinding)ViewDataBinding.inflateInternal(inflater, com.telvanix.R.layout.activity_my_card, root, attachToRoot, bindingComponent);
    }
    public static ActivityMyCardBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static ActivityMyCardBinding inflate(LayoutInflater inflater, Object bindingComponent) {
        // With no parent, the inflated view is not attached anywhere.
        return (ActivityMyCardBinding)ViewDataBinding.inflateInternal(inflater, com.telvanix.R.layout.activity_my_card, null, false, bindingComponent);
    }
    public static ActivityMyCardBinding bind(android.view.View view) {
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static ActivityMyCardBinding bind(android.view.View view, Object bindingComponent) {
        // Binds a view that is already inflated from activity_my_card.
        return (ActivityMyCardBinding)bind(bindingComponent, view, com.telvanix.R.layout.activity_my_card);
    }
}
