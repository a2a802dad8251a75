/*
 * Binds a list of AddressEntity rows to row_address views, each with a radio button, an address
 * summary, a type label and deliver, edit and delete buttons. The shared selected field holds the
 * radio last checked, and a radio click unchecks that one before checking its own. Checking or
 * unchecking a radio shows or hides that row's buttons. Deliver opens guest or logged-in checkout
 * depending on the session user ID, and edit opens EditAddressActivity. Delete asks for
 * confirmation, stores posi and adId, sends the request through Webutil, and a DeleteAddress
 * handler removes the row when the reply is "success".
 */
package com.telvanix.adapter;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.Toast;

import com.telvanix.CheckoutActivity;
import com.telvanix.R;
import com.telvanix.WebUtils.URLString;
import com.telvanix.WebUtils.Webutil;
import com.telvanix.activity.CheckoutGuestActivity;
import com.telvanix.activity.EditAddressActivity;
import com.telvanix.database.SessionManager;
import com.telvanix.entity.AddressEntity;

import java.util.ArrayList;
import java.util.List;

public class RowAddressAdapter extends BaseAdapter {

	private List<AddressEntity> objects = new ArrayList<AddressEntity>();
	private Context context;
	private LayoutInflater layoutInflater;
	/**
	 * The radio currently checked, shared by all rows. It is null until the last row is first
	 * bound or a radio is clicked.
	 */
	private RadioButton selected =null;
	/**
	 * adId and posi hold the delete being sent. They are set when the user confirms and read when
	 * the request and its reply handler are made.
	 */
	String adId ="";
	SessionManager sessionManager;
	int posi =0;
	/**
	 * Keeps the caller's list itself, so remove and the delete handler shrink that same list. The
	 * SessionManager is read on each deliver click for the user ID.
	 */
	public RowAddressAdapter(Context context, ArrayList<AddressEntity> objects) {

		this.objects = objects;
		this.context = context;
		sessionManager = new SessionManager(context);
		layoutInflater = LayoutInflater.from(context);
	}

	@Override
	public int getCount() {
		return objects.size();
	}

	/************* getItem Function *************/
	@Override
	public AddressEntity getItem(int position) {

		return objects.get(position);
	}

	@Override
	public long getItemId(int position) {

		return position;
	}
	/**
	 * One view type per position, so a recycled row only returns to its own position and keeps
	 * its radio and buttons as that row left them.
	 */
	@Override
	public int getItemViewType(int position) {
		return position;
	}
	@Override
	public int getViewTypeCount() {
		// An empty list still reports one type, because ListView needs at least one. For n rows it
		// reports n, matching the per-position values from getItemViewType.
		if (getCount() < 1) {
			return 1;
		}
		return getCount();
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {

		if (convertView == null) {

			// With no parent passed, the inflater does not apply the layout params of
			// row_address's root. The holder is made once per inflated view and reused on
			// rebinding.
			convertView = layoutInflater.inflate(R.layout.row_address, null);
			convertView.setTag(new ViewHolder(convertView));
		}

		// Runs on every bind, so the listeners are replaced and capture the entity and position
		// this view now shows.
		initializeViews(getItem(position),
				(ViewHolder) convertView.getTag(), position);
		return convertView;
	}

	/************* Initialise the Content of each Layout Row ***************/
	private void initializeViews(final AddressEntity object,
			final ViewHolder holder,final int pos) {
		
		// Preselect the last row when nothing is selected yet
		if (pos == getCount()-1) {
			// Once selected is set it stays non-null, so this preselection happens only on the
			// first bind of the last row while nothing is selected.
			if (selected == null) {
				holder.radio.setChecked(true);
				selected = holder.radio;
			}
		}
		
		// Edit sends the name, mobile and id as stored, and the address and pin trimmed.
		holder.editAdd.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent i = new Intent(context,EditAddressActivity.class);
				
				i.putExtra("mob", object.getMobile());
				i.putExtra("name", object.getName());
				i.putExtra("id", object.getId());
				i.putExtra("add", object.getAddress().trim());
				i.putExtra("pin", object.getPin().trim());
				
				context.startActivity(i);
				
			}
		});
		holder.deliverThis.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				String addType="";
				// Any case of "Opc" gives "opc" and every other type gives "registered". Only the
				// logged-in branch sends this value.
				if (object.getType().equalsIgnoreCase("Opc")) {
					addType = "opc";
				}else{
					addType = "registered";
				}
				// An empty user ID in the session sends the user to the guest checkout, which gets
				// no opc, smart card or addType extras.
				if (sessionManager.getUserID().equalsIgnoreCase("")) {
					Intent i = new Intent(context, CheckoutGuestActivity.class);
					i.putExtra("mob", object.getMobile());
					i.putExtra("name", object.getName());
					i.putExtra("add_id", object.getId());
					// The fields are trimmed and joined by spaces, with an underscore before the
					// pin. For example, parts a, t, d, r, s, o, m and p give "a t d r s o m_p".
					i.putExtra("add", object.getAddress().trim()+" "+object.getTalua().trim()+" "+object.getDist().trim()+" "+object.getResion().trim()+" "+
							object.getState().trim()+" "+object.getOpc().trim()+
							" "+object.getMobile().trim()+"_"+object.getPin().trim());
					context.startActivity(i);
				} else {
					
					// Any exception while building the extras, such as a null field reaching trim,
					// is printed and no checkout starts.
					try {
						Intent i = new Intent(context, CheckoutActivity.class);
						i.putExtra("mob", object.getMobile());
						i.putExtra("name", object.getName());
						i.putExtra("opc", object.getOpc());
						i.putExtra("add_id", object.getId());
						i.putExtra("smartCardOPC", object.getSmartcard());
						i.putExtra("addType", addType);
						String address = object.getAddress().trim()+" "+object.getTalua().trim()+" "+object.getDist().trim()+" "+object.getResion().trim()+" "+
								object.getState().trim()+" "+object.getOpc().trim()+
								" "+object.getMobile().trim()+"_"+object.getPin().trim();
						i.putExtra("add", address);
						Log.w("adddddddddddd", address);
						Log.w("opc", object.getMobile());
						Log.w("name", object.getName());
						Log.w("opc", object.getOpc());
						context.startActivity(i);
					} catch (Exception e) {
						e.printStackTrace();
					}
					
				}

			}
		});
		// Unchecks the previously selected radio, then checks and records this one. Each of those
		// setChecked calls runs the matching row's change listener.
		holder.radio.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (selected != null) {
					selected.setChecked(false);
				}
				holder.radio.setChecked(true);
				selected = holder.radio;
			}
		});
		holder.radio.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(CompoundButton buttonView,
					boolean isChecked) {
				
				// OPC rows show only the deliver button when checked. Other rows also show edit
				// and delete, and all of these hide again when unchecked.
				if (object.getType().equalsIgnoreCase("OPC")) {
					if (isChecked) {
						holder.deliverThis.setVisibility(View.VISIBLE);
					} else {
						holder.deliverThis.setVisibility(View.GONE);
					}
				} else {
					if (isChecked) {
						holder.editAdd.setVisibility(View.VISIBLE);
						holder.deleteAdd.setVisibility(View.VISIBLE);
						holder.deliverThis.setVisibility(View.VISIBLE);
					} else {
						holder.editAdd.setVisibility(View.GONE);
						holder.deleteAdd.setVisibility(View.GONE);
						holder.deliverThis.setVisibility(View.GONE);
					}
				}
				
				
			}
		});
		holder.deleteAdd.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// OPC addresses are refused with a toast, and no dialog or request is made.
				if (object.getType().equalsIgnoreCase("OPC")) {
					Toast.makeText(context, "Cannot Delete OPC Address", Toast.LENGTH_SHORT).show();
				} else {
					AlertDialog.Builder builder = new AlertDialog.Builder(context);
					 builder.setMessage("Are you sure wanted to remove ?")
					    .setTitle("Alert");
					// This message replaces the one set just above. With setCancelable(false), the
					// back key does not close the dialog, so the user must pick Yes or No.
					builder.setMessage("Are you sure wanted to remove Address ?")
							.setCancelable(false)
							.setPositiveButton("Yes",
									new DialogInterface.OnClickListener() {
										public void onClick(DialogInterface dialog, int id) {
											// Both fields must be set before threatDelete, since
											// it builds the URL from adId and its new
											// DeleteAddress reads the entity at posi.
											posi = pos;
											adId = object.getId();
											threatDelete();
											
										}
									})
							.setNegativeButton("No",
									new DialogInterface.OnClickListener() {
										public void onClick(DialogInterface dialog, int id) {
											// No only closes the dialog and sends nothing.
											dialog.cancel();
										}
									});
					AlertDialog alert = builder.create();
					alert.setTitle("Alert");
			      	  alert.show();
				}
			}
		});
		// Name, address, district, taluka and state each get a labelled line, and the pin goes
		// last with no label.
		holder.fullAdd.setText("Name: " + object.getName() + "\n"+"Address: " + object.getAddress()
				+ "\n"
				+"Dist: "
				+ object.getDist()
				+ "\n"+"Taluka : " + object.getTalua()
				+ "\n"+"State: "
				+ object.getState()	+ "\n" + object.getPin());
		// Uses the same case-insensitive "Opc" test as the deliver and delete handlers.
		if (object.getType().equalsIgnoreCase("Opc")) {
			holder.type.setText("Near By OPC");
		} else {
			holder.type.setText("Registered Address");
		}
		
	}
	/**
	 * Fetches the entity at the position and removes it by object, which removes the first equal
	 * element. A position out of range throws from get.
	 */
	public void remove(int position){
		objects.remove(objects.get(position));
	    notifyDataSetChanged();
	}

	/*********** Holder Class to Contain Layout/View Reference*********/
	protected class ViewHolder {

		private RadioButton radio;
		private TextView fullAdd,type;
		private Button deliverThis,editAdd,deleteAdd;

		public ViewHolder(View v) {

			radio = (RadioButton) v.findViewById(R.id.radio);
			type = (TextView) v.findViewById(R.id.type);
			fullAdd = (TextView) v.findViewById(R.id.fullAdd);
			deliverThis = (Button) v.findViewById(R.id.deliverThis);
			editAdd = (Button) v.findViewById(R.id.editAdd);
			deleteAdd = (Button) v.findViewById(R.id.deleteAdd);
		}
	}
	/**
	 * A new DeleteAddress is made for each request, so each reply has its own target row.
	 */
	private void threatDelete() {
		Webutil.getResponse(context,	URLString.url + "deleteCustAddress?addressid="+ adId ,new DeleteAddress());
								
	}
	/**
	 * Built without a Looper argument, so it binds to the looper of the thread that creates it,
	 * which here is the thread running the dialog's Yes click.
	 */
	class DeleteAddress extends Handler {
		// The address this reply is for, taken when the request is sent, so a second delete sent
		// before this reply does not change which row it removes.
		private final AddressEntity address = objects.get(posi);

		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);

			if (msg != null) {

				Log.d("test", "response in handler login....." + msg.toString());

				// Expects msg.obj to be a non-null String. "success" in any case removes this
				// reply's address, "Failed" reports a refused delete, and any other reply asks the
				// user to retry.
				String result = (String) msg.obj;
				Log.w("LoginActivity", "Response1: " + result);

				if (result.equalsIgnoreCase("success")) {
					
					// Removes by object, not index, so the right row goes even if earlier rows
					// were removed first. For example, with posi 2, once row 0 is deleted the
					// entity sits at index 1 and is still the one removed.
					objects.remove(address);
					notifyDataSetChanged();
					
				}else if (result.equalsIgnoreCase("Failed")) {
					Toast.makeText(context, "Failed to delete address", Toast.LENGTH_SHORT).show();
				}else{
					Toast.makeText(context, "Something went wrong...Please try again.", Toast.LENGTH_SHORT).show();
				}
			
			}
		}

	}

}
