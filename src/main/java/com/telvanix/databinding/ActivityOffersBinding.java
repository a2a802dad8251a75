/*
 * Abstract binding for activity_offers that exposes eight views of the layout as public final
 * fields, set once by the constructor. Static inflate overloads create a binding from a
 * LayoutInflater, and bind overloads attach one to an existing view. The overloads without a
 * component use DataBindingUtil's default component.
 */
package com.telvanix.databinding;

import android.databinding.ViewDataBinding;
import android.support.v7.widget.Toolbar;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import com.cunoraz.gifview.library.GifView;
import android.view.LayoutInflater;
import android.view.View;

/**
 * View references for activity_offers.
 */
public abstract class ActivityOffersBinding extends ViewDataBinding {

    public final TextView active;
    public final ImageView imgRunning;
    public final TextView inactive;
    public final ListView list;
    /**
     * The no-data indicator is a GifView from the gifview library.
     */
    public final GifView nodata;
    public final Toolbar toolbar;
    public final TextView transfreed;
    public final TextView used;

    /**
     * The view arguments come in alphabetical order of the field names and are stored as given.
     */
    protected ActivityOffersBinding(Object _bindingComponent, View _root, int _localFieldCount
        , TextView active, ImageView imgRunning, TextView inactive, ListView list, GifView nodata, Toolbar toolbar, TextView transfreed, TextView used) {
        super(_bindingComponent, _root, _localFieldCount);
        this.active = active;
        this.imgRunning = imgRunning;
        this.inactive = inactive;
        this.list = list;
        this.nodata = nodata;
        this.toolbar = toolbar;
        this.transfreed = transfreed;
        this.used = used;
    }

    /**
     * Inflates into root and attaches only when attachToRoot is true.
     */
    public static ActivityOffersBinding inflate(LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static ActivityOffersBinding inflate(LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot, Object bindingComponent) {
        // Returns the binding that ViewDataBinding creates for activity_offers, cast to this type.
        return (ActivityOffersBinding)ViewDataBinding.inflateInternal(inflater, com.telvanix.R.layout.activity_offers, root, attachToRoot, bindingComponent);
    }
    /**
     * Inflates with no parent, so the result is not attached and gets no parent layout parameters.
     */
    public static ActivityOffersBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static ActivityOffersBinding inflate(LayoutInflater inflater, Object bindingComponent) {
        return (ActivityOffersBinding)ViewDataBinding.inflateInternal(inflater, com.telvanix.R.layout.activity_offers, null, false, bindingComponent);
    }
    /**
     * For a view already inflated from activity_offers, such as one set with setContentView.
     */
    public static ActivityOffersBinding bind(android.view.View view) {
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static ActivityOffersBinding bind(android.view.View view, Object bindingComponent) {
        return (ActivityOffersBinding)bind(bindingComponent, view, com.telvanix.R.layout.activity_offers);
    }
}
