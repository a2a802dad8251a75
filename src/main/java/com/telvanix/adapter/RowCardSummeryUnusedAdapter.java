/*
 * Binds unused smart cards to row_card_summery_unused views showing the date, plan type and card
 * number in four-digit groups. Each row has two buttons that pass the card number and plan type to
 * the owning CardSummaryFragment's trans and Use methods. The views are kept in a ViewHolder
 * stored as the row's tag, and every bind sets the fields and listeners again.
 */
package com.telvanix.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.TextView;

import com.telvanix.R;
import com.telvanix.entity.SummerEntity;
import com.telvanix.fragments.CardSummaryFragment;

import java.util.ArrayList;
import java.util.List;

public class RowCardSummeryUnusedAdapter extends BaseAdapter {

	private List<SummerEntity> objects = new ArrayList<SummerEntity>();
	private Context context;
	private LayoutInflater layoutInflater;
	/**
	 * Receives the button callbacks, so it must be non-null by the time a row button is clicked.
	 */
	CardSummaryFragment fragment;
	public RowCardSummeryUnusedAdapter(Context context, ArrayList<SummerEntity> objects,CardSummaryFragment fragment) {

		this.context = context;
		this.objects = objects;
		this.fragment = fragment;
		layoutInflater = LayoutInflater.from(context);
	}

	@Override
	public int getCount() {
		return objects.size();
	}

	/************* getItem Function *************/
	@Override
	public SummerEntity getItem(int position) {

		return objects.get(position);
	}

	@Override
	public long getItemId(int position) {

		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {

		if (convertView == null) {

			// A new view and holder are made only when ListView has no view to recycle.
			convertView = layoutInflater.inflate(R.layout.row_card_summery_unused, null);
			convertView.setTag(new ViewHolder(convertView));
		}

		initializeViews(getItem(position),
				(ViewHolder) convertView.getTag());
		return convertView;
	}

	/************* Initialise the Content of each Layout Row ***************/
	private void initializeViews(final SummerEntity object,
			ViewHolder holder) {
		

		holder.date.setText(object.getDate());
		// This raw number is replaced below by the grouped form.
		holder.smartCardNo.setText(object.getSmartCard());
		// The listeners are replaced on every bind, so a recycled row acts on the entity it now
		// shows. Both pass the unformatted card number.
		holder.trans.setOnClickListener(new View.OnClickListener() {
			
		
			@Override
			public void onClick(View v) {
			fragment.trans(object.getSmartCard(),object.getPlanType());
			}
		});
		holder.use.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				fragment.Use(object.getSmartCard(),object.getPlanType());
			}
		});
		holder.planType.setText(object.getPlanType());
		// Show the card number in groups of four digits
		String smartCard = " "+object.getSmartCard().substring(0, 4);
			// Needs at least 16 characters, or substring throws StringIndexOutOfBoundsException.
			// For example, "1234123412341234" shows as " 1234 1234 1234 1234".
			smartCard += " "+object.getSmartCard().substring(4, 8);
			smartCard += " "+object.getSmartCard().substring(8, 12);
			smartCard += " "+object.getSmartCard().substring(12, 16);
		holder.smartCardNo.setText(smartCard);
		
		
		
	}
	

	/*********** Holder Class to Contain Layout/View Reference*********/
	protected class ViewHolder {

		private TextView date,smartCardNo;
		private Button trans,use;
		TextView planType;

		public ViewHolder(View v) {

			date = (TextView) v.findViewById(R.id.date);
			trans = (Button) v.findViewById(R.id.trans);
			use = (Button) v.findViewById(R.id.use);
			smartCardNo = (TextView) v.findViewById(R.id.smartCardNo);
			// The plan type view is found under the id plaType.
			planType = (TextView) v.findViewById(R.id.plaType);

		}
	}

}
