/*
 * Exposes the single ListView from its layout and gives static ways to obtain the binding. The
 * inflate overloads create the layout through ViewDataBinding.inflateInternal. The bind overloads
 * wrap a tree already inflated from it. Overloads without a component argument supply
 * DataBindingUtil's default component. Filling the list through an adapter is left to the caller.
 */
package com.telvanix.databinding;

import android.databinding.ViewDataBinding;
import android.widget.ListView;
import android.view.LayoutInflater;
import android.view.View;

/**
 * Holds the ListView from fragment_td.
 */
public abstract class FragmentTdBinding extends ViewDataBinding {

    /**
     * Fixed at construction; the caller must supply the adapter.
     */
    public final ListView listLevel;

    /**
     * Protected, so only a subclass that has already looked up the list can build it.
     */
    protected FragmentTdBinding(Object _bindingComponent, View _root, int _localFieldCount
        , ListView listLevel) {
        super(_bindingComponent, _root, _localFieldCount);
        this.listLevel = listLevel;
    }

    public static FragmentTdBinding inflate(LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot) {
        // Fills in the default component and delegates.
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static FragmentTdBinding inflate(LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot, Object bindingComponent) {
        // When attachToRoot is true, the tree is added to root right away.
        return (FragmentTdBinding)ViewDataBinding.inflateInternal(inflater, com.telvanix.R.layout.fragment_td, root, attachToRoot, bindingComponent);
    }
    public static FragmentTdBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static FragmentTdBinding inflate(LayoutInflater inflater, Object bindingComponent) {
        // Null parent and no attach return a detached tree.
        return (FragmentTdBinding)ViewDataBinding.inflateInternal(inflater, com.telvanix.R.layout.fragment_td, null, false, bindingComponent);
    }
    public static FragmentTdBinding bind(android.view.View view) {
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static FragmentTdBinding bind(android.view.View view, Object bindingComponent) {
        // Builds the binding for a view inflated from this layout, matched by its layout id.
        return (FragmentTdBinding)bind(bindingComponent, view, com.telvanix.R.layout.fragment_td);
    }
}
