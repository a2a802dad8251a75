/*
 * Maps Android layout resource ids to ViewDataBinding classes for eighteen data-bound layouts. A
 * layout id is first turned into a dense internal number through INTERNAL_LAYOUT_ID_LOOKUP, then
 * the root view's tag string is checked against the expected "layout/<name>_0" form before the
 * matching BindingImpl is built. Two holder classes answer the reverse lookups, tag string to
 * layout id and binding-resource id to name, and build their tables only on first use.
 * collectDependencies returns one further mapper from the library package.
 */
package com.telvanix;

import android.databinding.DataBinderMapper;
import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import com.telvanix.databinding.ActivityMyCardBindingImpl;
import com.telvanix.databinding.ActivityOffersBindingImpl;
import com.telvanix.databinding.ActivityPayNowBindingImpl;
import com.telvanix.databinding.ActivityTransactionDetailsBindingImpl;
import com.telvanix.databinding.BottomSheetDialogBindingImpl;
import com.telvanix.databinding.FragmentCircularBindingImpl;
import com.telvanix.databinding.FragmentDthrechargeBindingImpl;
import com.telvanix.databinding.FragmentElectricityBillBindingImpl;
import com.telvanix.databinding.FragmentGasBillBindingImpl;
import com.telvanix.databinding.FragmentInsuranceBindingImpl;
import com.telvanix.databinding.FragmentMobileRechargeBindingImpl;
import com.telvanix.databinding.FragmentSuccessBindingImpl;
import com.telvanix.databinding.FragmentTdBindingImpl;
import com.telvanix.databinding.FragmentTelephoneRechargeBindingImpl;
import com.telvanix.databinding.GetEncaseBindingImpl;
import com.telvanix.databinding.RechargeFragmentBindingImpl;
import com.telvanix.databinding.RowCoupanBindingImpl;
import com.telvanix.databinding.RowRecentBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

 /**
  * Each layout is covered in four places that must agree: its LAYOUT_ constant, its entry in
  * INTERNAL_LAYOUT_ID_LOOKUP, its switch case in getDataBinder and its tag in InnerLayoutIdLookup;
  * adding a layout means touching all four.
  */
 public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Internal numbers start at 1, not 0, because SparseIntArray.get yields 0 for a missing key and
   * getDataBinder treats 0 as not found.
   */
  private static final int LAYOUT_ACTIVITYMYCARD = 1;

  private static final int LAYOUT_ACTIVITYOFFERS = 2;

  private static final int LAYOUT_ACTIVITYPAYNOW = 3;

  private static final int LAYOUT_ACTIVITYTRANSACTIONDETAILS = 4;

  private static final int LAYOUT_BOTTOMSHEETDIALOG = 5;

  private static final int LAYOUT_FRAGMENTCIRCULAR = 6;

  private static final int LAYOUT_FRAGMENTDTHRECHARGE = 7;

  private static final int LAYOUT_FRAGMENTELECTRICITYBILL = 8;

  private static final int LAYOUT_FRAGMENTGASBILL = 9;

  private static final int LAYOUT_FRAGMENTINSURANCE = 10;

  private static final int LAYOUT_FRAGMENTMOBILERECHARGE = 11;

  private static final int LAYOUT_FRAGMENTSUCCESS = 12;

  private static final int LAYOUT_FRAGMENTTD = 13;

  private static final int LAYOUT_FRAGMENTTELEPHONERECHARGE = 14;

  private static final int LAYOUT_GETENCASE = 15;

  private static final int LAYOUT_RECHARGEFRAGMENT = 16;

  private static final int LAYOUT_ROWCOUPAN = 17;

  private static final int LAYOUT_ROWRECENT = 18;

  /**
   * Sized for the eighteen puts in the static block below; keys are R.layout ids, values are the
   * LAYOUT_ constants.
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(18);

  static {
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_my_card, LAYOUT_ACTIVITYMYCARD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_offers, LAYOUT_ACTIVITYOFFERS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_pay_now, LAYOUT_ACTIVITYPAYNOW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_transaction_details, LAYOUT_ACTIVITYTRANSACTIONDETAILS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.bottom_sheet_dialog, LAYOUT_BOTTOMSHEETDIALOG);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_circular, LAYOUT_FRAGMENTCIRCULAR);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_dthrecharge, LAYOUT_FRAGMENTDTHRECHARGE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_electricity_bill, LAYOUT_FRAGMENTELECTRICITYBILL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_gas_bill, LAYOUT_FRAGMENTGASBILL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_insurance, LAYOUT_FRAGMENTINSURANCE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_mobile_recharge, LAYOUT_FRAGMENTMOBILERECHARGE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_success, LAYOUT_FRAGMENTSUCCESS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_td, LAYOUT_FRAGMENTTD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_telephone_recharge, LAYOUT_FRAGMENTTELEPHONERECHARGE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.get_encase, LAYOUT_GETENCASE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.recharge_fragment, LAYOUT_RECHARGEFRAGMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.row_coupan, LAYOUT_ROWCOUPAN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.row_recent, LAYOUT_ROWRECENT);
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // Example: R.layout.fragment_gas_bill maps to 9, LAYOUT_FRAGMENTGASBILL; any id not put in the
    // table comes back as 0.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    // A zero result means no entry here covers the layout, so the tag check and switch are skipped
    // and null is returned.
    if(localizedLayoutId > 0) {
      final Object tag = view.getTag();
      // Binding root views carry a tag naming their layout; a view without one cannot be matched,
      // so this fails with RuntimeException instead of returning null.
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // Every case has the same shape: the tag must equal "layout/<layout name>_0" exactly, or an
      // IllegalArgumentException reports the tag that did arrive; one tag per layout is accepted.
      switch(localizedLayoutId) {
        case  LAYOUT_ACTIVITYMYCARD: {
          // Calling equals on the literal means a tag that is not a String simply fails to match
          // rather than breaking the comparison.
          if ("layout/activity_my_card_0".equals(tag)) {
            return new ActivityMyCardBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_my_card is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYOFFERS: {
          if ("layout/activity_offers_0".equals(tag)) {
            return new ActivityOffersBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_offers is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYPAYNOW: {
          if ("layout/activity_pay_now_0".equals(tag)) {
            return new ActivityPayNowBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_pay_now is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYTRANSACTIONDETAILS: {
          if ("layout/activity_transaction_details_0".equals(tag)) {
            return new ActivityTransactionDetailsBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_transaction_details is invalid. Received: " + tag);
        }
        case  LAYOUT_BOTTOMSHEETDIALOG: {
          if ("layout/bottom_sheet_dialog_0".equals(tag)) {
            return new BottomSheetDialogBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for bottom_sheet_dialog is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTCIRCULAR: {
          if ("layout/fragment_circular_0".equals(tag)) {
            return new FragmentCircularBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_circular is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTDTHRECHARGE: {
          if ("layout/fragment_dthrecharge_0".equals(tag)) {
            return new FragmentDthrechargeBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_dthrecharge is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTELECTRICITYBILL: {
          if ("layout/fragment_electricity_bill_0".equals(tag)) {
            return new FragmentElectricityBillBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_electricity_bill is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTGASBILL: {
          if ("layout/fragment_gas_bill_0".equals(tag)) {
            return new FragmentGasBillBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_gas_bill is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTINSURANCE: {
          if ("layout/fragment_insurance_0".equals(tag)) {
            return new FragmentInsuranceBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_insurance is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTMOBILERECHARGE: {
          if ("layout/fragment_mobile_recharge_0".equals(tag)) {
            return new FragmentMobileRechargeBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_mobile_recharge is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTSUCCESS: {
          if ("layout/fragment_success_0".equals(tag)) {
            return new FragmentSuccessBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_success is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTTD: {
          if ("layout/fragment_td_0".equals(tag)) {
            return new FragmentTdBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_td is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTTELEPHONERECHARGE: {
          if ("layout/fragment_telephone_recharge_0".equals(tag)) {
            return new FragmentTelephoneRechargeBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_telephone_recharge is invalid. Received: " + tag);
        }
        case  LAYOUT_GETENCASE: {
          if ("layout/get_encase_0".equals(tag)) {
            return new GetEncaseBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for get_encase is invalid. Received: " + tag);
        }
        case  LAYOUT_RECHARGEFRAGMENT: {
          if ("layout/recharge_fragment_0".equals(tag)) {
            return new RechargeFragmentBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for recharge_fragment is invalid. Received: " + tag);
        }
        case  LAYOUT_ROWCOUPAN: {
          if ("layout/row_coupan_0".equals(tag)) {
            return new RowCoupanBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for row_coupan is invalid. Received: " + tag);
        }
        case  LAYOUT_ROWRECENT: {
          if ("layout/row_recent_0".equals(tag)) {
            return new RowRecentBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for row_recent is invalid. Received: " + tag);
        }
      }
    }
    // Reached only when the layout id is absent from INTERNAL_LAYOUT_ID_LOOKUP, since each of the
    // eighteen cases either returns or throws.
    return null;
  }

  /**
   * Overload for layouts with several root views; only the first view's tag is checked.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // A null or empty array returns null before any lookup, so views[0] below always exists.
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // The switch has no cases, so for any known layout this method returns null once the tag
      // check passes; no layout in this mapper is bound through this overload.
      switch(localizedLayoutId) {
      }
    }
    return null;
  }

  /**
   * Turns a root tag string back into its R.layout id. Example: "layout/row_recent_0" gives
   * R.layout.row_recent; null or an unlisted string gives 0.
   */
  @Override
  public int getLayoutId(String tag) {
    if (tag == null) {
      return 0;
    }
    // The first access to InnerLayoutIdLookup runs its static initializer, so the map is built
    // only when a tag is first looked up.
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    // Unboxing a null Integer would throw NullPointerException, hence the explicit check before
    // returning.
    return tmpVal == null ? 0 : tmpVal;
  }

  /**
   * Turns a binding-resource id into its name: 0 gives "_all", matching BR._all; any other id
   * gives null because SparseArray.get returns null for a missing key.
   */
  @Override
  public String convertBrIdToString(int localId) {
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  /**
   * Builds a fresh one-element list on every call, holding a new mapper from
   * com.android.databinding.library.baseAdapters.
   */
  @Override
  public List<DataBinderMapper> collectDependencies() {
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
    result.add(new com.android.databinding.library.baseAdapters.DataBinderMapperImpl());
    return result;
  }

  /**
   * Holder class: its table is created on first use rather than when DataBinderMapperImpl itself
   * is loaded.
   */
  private static class InnerBrLookup {
    static final SparseArray<String> sKeys = new SparseArray<String>(1);

    static {
      // The only key registered, matching the capacity of 1 above.
      sKeys.put(0, "_all");
    }
  }

  private static class InnerLayoutIdLookup {
    /**
     * Capacity 18 gives a 32-slot table with a resize threshold of 24 at the default 0.75 load
     * factor, so the 18 entries below fit without rehashing.
     */
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(18);

    static {
      // Keys must match the literals tested in getDataBinder character for character, or a tag
      // accepted in one direction would be rejected in the other.
      sKeys.put("layout/activity_my_card_0", com.telvanix.R.layout.activity_my_card);
      sKeys.put("layout/activity_offers_0", com.telvanix.R.layout.activity_offers);
      sKeys.put("layout/activity_pay_now_0", com.telvanix.R.layout.activity_pay_now);
      sKeys.put("layout/activity_transaction_details_0", com.telvanix.R.layout.activity_transaction_details);
      sKeys.put("layout/bottom_sheet_dialog_0", com.telvanix.R.layout.bottom_sheet_dialog);
      sKeys.put("layout/fragment_circular_0", com.telvanix.R.layout.fragment_circular);
      sKeys.put("layout/fragment_dthrecharge_0", com.telvanix.R.layout.fragment_dthrecharge);
      sKeys.put("layout/fragment_electricity_bill_0", com.telvanix.R.layout.fragment_electricity_bill);
      sKeys.put("layout/fragment_gas_bill_0", com.telvanix.R.layout.fragment_gas_bill);
      sKeys.put("layout/fragment_insurance_0", com.telvanix.R.layout.fragment_insurance);
      sKeys.put("layout/fragment_mobile_recharge_0", com.telvanix.R.layout.fragment_mobile_recharge);
      sKeys.put("layout/fragment_success_0", com.telvanix.R.layout.fragment_success);
      sKeys.put("layout/fragment_td_0", com.telvanix.R.layout.fragment_td);
      sKeys.put("layout/fragment_telephone_recharge_0", com.telvanix.R.layout.fragment_telephone_recharge);
      sKeys.put("layout/get_encase_0", com.telvanix.R.layout.get_encase);
      sKeys.put("layout/recharge_fragment_0", com.telvanix.R.layout.recharge_fragment);
      sKeys.put("layout/row_coupan_0", com.telvanix.R.layout.row_coupan);
      sKeys.put("layout/row_recent_0", com.telvanix.R.layout.row_recent);
    }
  }
}
