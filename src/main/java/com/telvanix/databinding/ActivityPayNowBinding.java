/*
 * Gives typed access to the pay-now layout's submit button, list and toolbar, and offers static
 * ways to obtain the binding. The inflate overloads create the layout through
 * ViewDataBinding.inflateInternal. The bind overloads attach a binding to a view tree that was
 * already inflated from that layout. Each overload without a component argument fills in
 * DataBindingUtil's default component before delegating.
 */
package com.telvanix.databinding;

import android.databinding.ViewDataBinding;
import android.support.v7.widget.Toolbar;
import android.widget.Button;
import android.widget.ListView;
import android.view.LayoutInflater;
import android.view.View;

/**
 * View references for activity_pay_now.
 */
public abstract class ActivityPayNowBinding extends ViewDataBinding {

    public final Button btnSubmit;
    public final ListView rc;
    public final Toolbar toolbarPaynow;

    /**
     * Protected, so only a subclass can build it. The views arrive already looked up, and the
     * final fields fix them for the binding's lifetime.
     */
    protected ActivityPayNowBinding(Object _bindingComponent, View _root, int _localFieldCount
        , Button btnSubmit, ListView rc, Toolbar toolbarPaynow) {
        super(_bindingComponent, _root, _localFieldCount);
        this.btnSubmit = btnSubmit;
        this.rc = rc;
        this.toolbarPaynow = toolbarPaynow;
    }

    public static ActivityPayNowBinding inflate(LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot) {
        // Delegates to the component overload below, supplying the default component.
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static ActivityPayNowBinding inflate(LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot, Object bindingComponent) {
        // When attachToRoot is true, the inflated tree is added to root; otherwise root only
        // supplies layout parameters.
        return (ActivityPayNowBinding)ViewDataBinding.inflateInternal(inflater, com.telvanix.R.layout.activity_pay_now, root, attachToRoot, bindingComponent);
    }
    public static ActivityPayNowBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static ActivityPayNowBinding inflate(LayoutInflater inflater, Object bindingComponent) {
        // A null parent with attachToRoot false leaves the new tree detached, to be added by the
        // caller.
        return (ActivityPayNowBinding)ViewDataBinding.inflateInternal(inflater, com.telvanix.R.layout.activity_pay_now, null, false, bindingComponent);
    }
    public static ActivityPayNowBinding bind(android.view.View view) {
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static ActivityPayNowBinding bind(android.view.View view, Object bindingComponent) {
        // Passes this layout's id so the base class builds the binding that matches the given
        // view.
        return (ActivityPayNowBinding)bind(bindingComponent, view, com.telvanix.R.layout.activity_pay_now);
    }
}
