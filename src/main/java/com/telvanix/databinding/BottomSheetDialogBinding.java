/*
 * Gives typed access to the two choice rows, camera and gallery, in the bottom sheet dialog
 * layout, plus static ways to obtain the binding. The inflate overloads create the layout through
 * ViewDataBinding.inflateInternal. The bind overloads wrap a tree already inflated from it. Each
 * short overload supplies DataBindingUtil's default component and delegates.
 */
package com.telvanix.databinding;

import android.databinding.ViewDataBinding;
import android.widget.LinearLayout;
import android.view.LayoutInflater;
import android.view.View;

/**
 * View references for bottom_sheet_dialog: the camera and gallery choices.
 */
public abstract class BottomSheetDialogBinding extends ViewDataBinding {

    /**
     * Row containers rather than buttons; click handling has to be set on these LinearLayouts by
     * the caller.
     */
    public final LinearLayout llCamera;
    public final LinearLayout llGallery;

    /**
     * Protected, so only a subclass builds it. The rows are stored once and never reassigned.
     */
    protected BottomSheetDialogBinding(Object _bindingComponent, View _root, int _localFieldCount
        , LinearLayout llCamera, LinearLayout llGallery) {
        super(_bindingComponent, _root, _localFieldCount);
        this.llCamera = llCamera;
        this.llGallery = llGallery;
    }

    public static BottomSheetDialogBinding inflate(LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot) {
        // Delegates with the default component filled in.
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static BottomSheetDialogBinding inflate(LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot, Object bindingComponent) {
        // With attachToRoot true, the sheet content is added to root at once.
        return (BottomSheetDialogBinding)ViewDataBinding.inflateInternal(inflater, com.telvanix.R.layout.bottom_sheet_dialog, root, attachToRoot, bindingComponent);
    }
    public static BottomSheetDialogBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static BottomSheetDialogBinding inflate(LayoutInflater inflater, Object bindingComponent) {
        // Null parent and attachToRoot false leave the content detached, for example so a dialog
        // can take it as its content view.
        return (BottomSheetDialogBinding)ViewDataBinding.inflateInternal(inflater, com.telvanix.R.layout.bottom_sheet_dialog, null, false, bindingComponent);
    }
    public static BottomSheetDialogBinding bind(android.view.View view) {
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static BottomSheetDialogBinding bind(android.view.View view, Object bindingComponent) {
        // Uses the layout id so the base class builds the binding that fits this view.
        return (BottomSheetDialogBinding)bind(bindingComponent, view, com.telvanix.R.layout.bottom_sheet_dialog);
    }
}
