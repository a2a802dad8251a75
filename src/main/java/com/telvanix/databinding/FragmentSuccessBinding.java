/*
 * Gives typed access to the result screen's image, title, message and done button. The inflate
 * overloads create the layout through ViewDataBinding.inflateInternal. The bind overloads wrap an
 * existing tree of it. Each short overload supplies DataBindingUtil's default component. The
 * binding sets no text or image itself; the caller fills in the views and handles the button.
 */
package com.telvanix.databinding;

import android.databinding.ViewDataBinding;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.view.LayoutInflater;
import android.view.View;

/**
 * View references for fragment_success: the result of a recharge or bill payment.
 */
public abstract class FragmentSuccessBinding extends ViewDataBinding {

    /**
     * Final references fixed in the constructor; the views themselves stay mutable.
     */
    public final Button done;
    public final ImageView image;
    public final TextView message;
    public final TextView title;

    /**
     * Parameters in alphabetical field order (done, image, message, title), which the subclass's
     * casts must follow.
     */
    protected FragmentSuccessBinding(Object _bindingComponent, View _root, int _localFieldCount
        , Button done, ImageView image, TextView message, TextView title) {
        super(_bindingComponent, _root, _localFieldCount);
        this.done = done;
        this.image = image;
        this.message = message;
        this.title = title;
    }

    public static FragmentSuccessBinding inflate(LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot) {
        // Forwards with the default component.
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static FragmentSuccessBinding inflate(LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot, Object bindingComponent) {
        // When attachToRoot is false, root lends only layout parameters.
        return (FragmentSuccessBinding)ViewDataBinding.inflateInternal(inflater, com.telvanix.R.layout.fragment_success, root, attachToRoot, bindingComponent);
    }
    public static FragmentSuccessBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static FragmentSuccessBinding inflate(LayoutInflater inflater, Object bindingComponent) {
        // Without a parent, the screen is returned detached.
        return (FragmentSuccessBinding)ViewDataBinding.inflateInternal(inflater, com.telvanix.R.layout.fragment_success, null, false, bindingComponent);
    }
    public static FragmentSuccessBinding bind(android.view.View view) {
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static FragmentSuccessBinding bind(android.view.View view, Object bindingComponent) {
        // The layout id lets the base class choose the binding that fits this view.
        return (FragmentSuccessBinding)bind(bindingComponent, view, com.telvanix.R.layout.fragment_success);
    }
}
