/*
 * Abstract data-binding type for the row_recent layout. It holds final references to thirteen of
 * the layout's views, so callers read them as fields instead of looking each one up. The static
 * inflate overloads build the view tree from R.layout.row_recent through
 * ViewDataBinding.inflateInternal, while the bind overloads wrap a view that was already inflated.
 * Each overload without a component argument forwards DataBindingUtil.getDefaultComponent(). A
 * concrete subclass maps the views and hands them to the protected constructor, which stores them
 * once the base class is set up.
 */
package com.telvanix.databinding;

import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.telvanix.R;

public abstract class RowRecentBinding extends ViewDataBinding {
  @NonNull
  public final TextView credit;

  @NonNull
  public final TextView date;

  @NonNull
  public final RelativeLayout dateLay;

  @NonNull
  public final TextView debit;

  @NonNull
  public final ImageView image;

  @NonNull
  public final LinearLayout lytParent;

  @NonNull
  public final TextView mobile;

  @NonNull
  public final TextView provider;

  @NonNull
  public final TextView repeat;

  /**
   * A field of its own, apart from the base class's getRoot(). RowRecentBindingImpl fills it with
   * the layout's outermost RelativeLayout, so both refer to the same view there.
   */
  @NonNull
  public final RelativeLayout root;

  @NonNull
  public final TextView rs;

  @NonNull
  public final TextView sn;

  @NonNull
  public final TextView status;

  /**
   * _localFieldCount is the number of observable variables this binding tracks. The only subclass
   * passes 0, since the layout declares none.
   */
  protected RowRecentBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView credit, TextView date, RelativeLayout dateLay, TextView debit, ImageView image,
      LinearLayout lytParent, TextView mobile, TextView provider, TextView repeat,
      RelativeLayout root, TextView rs, TextView sn, TextView status) {
    super(_bindingComponent, _root, _localFieldCount);
    this.credit = credit;
    this.date = date;
    this.dateLay = dateLay;
    this.debit = debit;
    this.image = image;
    this.lytParent = lytParent;
    this.mobile = mobile;
    this.provider = provider;
    this.repeat = repeat;
    this.root = root;
    this.rs = rs;
    this.sn = sn;
    this.status = status;
  }

  @NonNull
  public static RowRecentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // attachToRoot is passed through unchanged: when true the new row is added to root, and when
    // false root only lends its layout params.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static RowRecentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<RowRecentBinding>inflateInternal(inflater, R.layout.row_recent, root, attachToRoot, component);
  }

  @NonNull
  public static RowRecentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static RowRecentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With a null parent and false, the row is created detached, with no layout params derived
    // from a container.
    return ViewDataBinding.<RowRecentBinding>inflateInternal(inflater, R.layout.row_recent, null, false, component);
  }

  @NonNull
  public static RowRecentBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static RowRecentBinding bind(@NonNull View view, @Nullable Object component) {
    // The base bind looks up the binding registered for this layout id, and the result is cast to
    // this abstract type.
    return (RowRecentBinding)bind(component, view, R.layout.row_recent);
  }
}
