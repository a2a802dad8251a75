/*
 * Holds the eight views of the row_coupan layout in final fields and offers static inflate and
 * bind methods. The short overloads add DataBindingUtil's default component and forward to the
 * longer ones, which name R.layout.row_coupan. The protected constructor stores the views that
 * RowCoupanBindingImpl passes, in parameter order.
 */
package com.telvanix.databinding;

import android.view.View;

public abstract class RowCoupanBinding extends android.databinding.ViewDataBinding {

    /**
     * The two Button fields are btnEncased and btnGettickets.
     */
    public final android.widget.Button btnEncased;

    public final android.widget.Button btnGettickets;

    public final android.widget.LinearLayout buttons;

    public final android.widget.TextView days;

    /**
     * Declared as a RelativeLayout, and a different view from the row's root RelativeLayout.
     */
    public final android.widget.RelativeLayout ivCard;

    public final android.widget.TextView name;

    public final android.widget.TextView status;

    public final android.widget.TextView tvMoredetails;

    protected RowCoupanBinding(Object bindingComponent, View root, int localFieldCount
        , android.widget.Button btnEncased
        , android.widget.Button btnGettickets
        , android.widget.LinearLayout buttons
        , android.widget.TextView days
        , android.widget.RelativeLayout ivCard
        , android.widget.TextView name
        , android.widget.TextView status
        , android.widget.TextView tvMoredetails
    ) {
        super(bindingComponent, root, localFieldCount);
        this.btnEncased = btnEncased;
        this.btnGettickets = btnGettickets;
        this.buttons = buttons;
        this.days = days;
        this.ivCard = ivCard;
        this.name = name;
        this.status = status;
        this.tvMoredetails = tvMoredetails;
    }

    /**
     * With a parent: root gives layout parameters, and attachToRoot decides whether the row is
     * added to it.
     */
    public static RowCoupanBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static RowCoupanBinding inflate(android.view.LayoutInflater inflater,
        android.view.ViewGroup root, boolean attachToRoot,
        Object component) {
        return android.databinding.ViewDataBinding.<RowCoupanBinding>inflateInternal(inflater, com.telvanix.R.layout.row_coupan, root, attachToRoot, component);
    }

    public static RowCoupanBinding inflate(android.view.LayoutInflater inflater) {
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static RowCoupanBinding inflate(android.view.LayoutInflater inflater,
        Object component) {
        // No parent and no attach, so the row view is returned detached.
        return android.databinding.ViewDataBinding.<RowCoupanBinding>inflateInternal(inflater, com.telvanix.R.layout.row_coupan, null, false, component);
    }

    public static RowCoupanBinding bind(View view) {
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static RowCoupanBinding bind(View view, Object component) {
        // The lookup is keyed by R.layout.row_coupan, and the cast assumes the view was inflated
        // from that layout.
        return (RowCoupanBinding)bind(component, view, com.telvanix.R.layout.row_coupan);
    }
}
