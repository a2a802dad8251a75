/*
 * Gives typed access to the fragment_circular layout, whose only exposed view is the ListView
 * listLevel. Every inflate overload ends in ViewDataBinding.inflateInternal with that layout
 * resource, and both bind overloads pass the view with that same resource, so each returned object
 * is cast to this type. The overloads without a component argument fill in
 * DataBindingUtil.getDefaultComponent().
 */
package com.telvanix.databinding;

import android.databinding.ViewDataBinding;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListView;

public abstract class FragmentCircularBinding extends ViewDataBinding {

    public final ListView listLevel;

    protected FragmentCircularBinding(Object _bindingComponent, View _root, int _localFieldCount
        , ListView listLevel) {
        super(_bindingComponent, _root, _localFieldCount);
        this.listLevel = listLevel;
    }

    /**
     * Here root is the parent ViewGroup the layout is inflated against, and attachToRoot says
     * whether the new view is added to it.
     */
    public static FragmentCircularBinding inflate(LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static FragmentCircularBinding inflate(LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot, Object bindingComponent) {
        return (FragmentCircularBinding)ViewDataBinding.inflateInternal(inflater, com.telvanix.R.layout.fragment_circular, root, attachToRoot, bindingComponent);
    }
    public static FragmentCircularBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static FragmentCircularBinding inflate(LayoutInflater inflater, Object bindingComponent) {
        // Passes a null parent and false, so the inflated view is left detached.
        return (FragmentCircularBinding)ViewDataBinding.inflateInternal(inflater, com.telvanix.R.layout.fragment_circular, null, false, bindingComponent);
    }
    public static FragmentCircularBinding bind(android.view.View view) {
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static FragmentCircularBinding bind(android.view.View view, Object bindingComponent) {
        return (FragmentCircularBinding)bind(bindingComponent, view, com.telvanix.R.layout.fragment_circular);
    }
}
