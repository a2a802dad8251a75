/*
 * Binds SummerEntity rows to row_card_summery views showing member details, the smart card number
 * in four-digit groups, a membership label with a crown image, and self, team and total figures.
 * Each bind sets every field, so a recycled view never keeps the last row's values.
 */
package com.telvanix.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.telvanix.R;
import com.telvanix.entity.SummerEntity;

import java.util.ArrayList;
import java.util.List;

public class RowCardSummeryAdapter extends BaseAdapter {

	private List<SummerEntity> objects = new ArrayList<SummerEntity>();
	private Context context;
	private LayoutInflater layoutInflater;

	public RowCardSummeryAdapter(Context context, ArrayList<SummerEntity> objects) {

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

			// The holder is made only when a new view is inflated, and recycled views reuse it.
			convertView = layoutInflater.inflate(R.layout.row_card_summery, null);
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
		holder.opc.setText(object.getOpc());
		holder.planType.setText(object.getPlanType());
		holder.referBy.setText(object.getRefrBy());
		// Show the card number in groups of four digits
		String smartCard = " "+object.getSmartCard().substring(0, 4);
			// Needs a card number of at least 16 characters, or substring throws
			// StringIndexOutOfBoundsException, and characters past 16 are dropped. For example,
			// "1234567812345678" becomes " 1234 5678 1234 5678" with a leading space.
			smartCard += " "+object.getSmartCard().substring(4, 8);
			smartCard += " "+object.getSmartCard().substring(8, 12);
			smartCard += " "+object.getSmartCard().substring(12, 16);
		holder.smartCardNo.setText(smartCard);
		// "yes" in any case shows PRIME MEMBERSHIP and the crown, and any other value shows FREE
		// MEMBERSHIP and hides it. Both branches set the image, so recycled rows are reset either
		// way.
		if (object.getActivated().equalsIgnoreCase("yes")) {
			holder.planType.setText("PRIME MEMBERSHIP");
			holder.imageCrown.setVisibility(View.VISIBLE);
		} else {
			holder.planType.setText("FREE MEMBERSHIP");
			holder.imageCrown.setVisibility(View.GONE);
		}
		holder.selfShopping.setText(object.getSelfShopping());
		holder.selfTema.setText(object.getSelfTema());
		holder.teamTeam.setText(object.getTeamTeam());
		holder.teamShopping.setText(object.getTeamShopping());
		holder.totalTeam.setText(object.getTotalTeam());
		holder.totalShopping.setText(object.getTotalShopping());
		
	}

	/*********** Holder Class to Contain Layout/View Reference*********/
	protected class ViewHolder {

		private TextView name,mobile,date,opc,smartCardNo,selfShopping,selfTema,teamTeam,planType,teamShopping,totalShopping,totalTeam,referBy;
		private ImageView imageCrown;

		/**
		 * Looks each view up once per inflated row, so rebinding skips findViewById.
		 */
		public ViewHolder(View v) {

			name = (TextView) v.findViewById(R.id.name);
			mobile = (TextView) v.findViewById(R.id.mobile);
			referBy = (TextView) v.findViewById(R.id.referBy);
			planType = (TextView) v.findViewById(R.id.planType);
			date = (TextView) v.findViewById(R.id.date);
			opc = (TextView) v.findViewById(R.id.opc);
			smartCardNo = (TextView) v.findViewById(R.id.smartCardNo);
			imageCrown = (ImageView) v.findViewById(R.id.imageCrown);
			selfTema = (TextView) v.findViewById(R.id.selfTema);
			selfShopping = (TextView) v.findViewById(R.id.selfShopping);
			teamTeam = (TextView) v.findViewById(R.id.teamTeam);
			teamShopping = (TextView) v.findViewById(R.id.teamShopping);
			totalTeam = (TextView) v.findViewById(R.id.totalTeam);
			totalShopping = (TextView) v.findViewById(R.id.totalShopping);
		}
	}

}
