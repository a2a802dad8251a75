/*
 * Binds SummerEntity rows to row_card_summ_tra views showing mobile, name, date, OPC, plan type,
 * referrer and the smart card number in four-digit groups. The layout is inflated only when
 * ListView supplies no recycled view. The ViewHolder in its tag is reused, and each bind rewrites
 * every field.
 */
package com.telvanix.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.telvanix.R;
import com.telvanix.entity.SummerEntity;

import java.util.ArrayList;
import java.util.List;

public class RowCardSummeryTraAdapter extends BaseAdapter {

	private List<SummerEntity> objects = new ArrayList<SummerEntity>();
	private Context context;
	private LayoutInflater layoutInflater;

	public RowCardSummeryTraAdapter(Context context, ArrayList<SummerEntity> objects) {

		this.context = context;
		layoutInflater = LayoutInflater.from(context);
		// Keeps the caller's list, so getCount and getItem read whatever that list holds at the
		// time.
		this.objects = objects;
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

			// No parent is passed, so the inflater does not apply the layout params of the root.
			convertView = layoutInflater.inflate(R.layout.row_card_summ_tra, null);
			convertView.setTag(new ViewHolder(convertView));
		}

		initializeViews(getItem(position),
				(ViewHolder) convertView.getTag());
		return convertView;
	}

	/************* Initialise the Content of each Layout Row ***************/
	private void initializeViews(SummerEntity object,
			ViewHolder holder) {
		
		holder.mobile.setText(object.getMobile());
		holder.name.setText(object.getName());
		holder.date.setText(object.getDate());
		// This raw number is replaced at the end of the method by the grouped form.
		holder.smartCardNo.setText(object.getSmartCard());
		holder.opc.setText(object.getOpc());
		holder.planType.setText(object.getPlanType());
		holder.referBy.setText(object.getRefrBy());
		// Show the card number in groups of four digits
		String smartCard = " "+object.getSmartCard().substring(0, 4);
			// Needs at least 16 characters, or substring throws StringIndexOutOfBoundsException,
			// and anything past 16 is dropped. For example, "1111222233334444" shows as " 1111
			// 2222 3333 4444".
			smartCard += " "+object.getSmartCard().substring(4, 8);
			smartCard += " "+object.getSmartCard().substring(8, 12);
			smartCard += " "+object.getSmartCard().substring(12, 16);
		holder.smartCardNo.setText(smartCard);
		
	}
	

	/*********** Holder Class to Contain Layout/View Reference*********/
	protected class ViewHolder {

		private TextView name,mobile,date,opc,smartCardNo,referBy,planType;

		/**
		 * Looks each view up once per inflated row, so later binds skip findViewById.
		 */
		public ViewHolder(View v) {

			name = (TextView) v.findViewById(R.id.name);
			mobile = (TextView) v.findViewById(R.id.mobile);
			referBy = (TextView) v.findViewById(R.id.referBy);
			planType = (TextView) v.findViewById(R.id.planType);
			date = (TextView) v.findViewById(R.id.date);
			opc = (TextView) v.findViewById(R.id.opc);
			smartCardNo = (TextView) v.findViewById(R.id.smartCardNo);
		}
	}

}
