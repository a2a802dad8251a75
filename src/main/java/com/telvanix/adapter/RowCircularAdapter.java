/*
 * Binds circulars to row_circular views showing id, subject and description, and tapping a row's
 * PDF image opens PDFViewerActivity with the circular's PDF value as the "URL" extra. Each
 * position is reported as its own view type, so a view is recycled only into the position it was
 * built for. A private helper cuts a double to a given number of decimals, rounding toward zero.
 */
package com.telvanix.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.telvanix.R;
import com.telvanix.activity.PDFViewerActivity;
import com.telvanix.entity.CircularOutputModel;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

public class RowCircularAdapter extends BaseAdapter {

	private Context context;
	private LayoutInflater layoutInflater;
	private List<CircularOutputModel> objects;

	public RowCircularAdapter(Context context, ArrayList<CircularOutputModel> objects) {
		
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
	public CircularOutputModel getItem(int position) {

		return objects.get(position);
	}

	@Override
	public long getItemId(int position) {

		return position;
	}
	@Override
	public int getItemViewType(int position) {
		
		// The position itself is the type, which stays below the count getViewTypeCount reports
		// for a non-empty list.
		return position;
	}
	/**
	 * ListView needs at least one view type, so an empty list still reports one. Every value from
	 * getItemViewType must stay below this count.
	 */
	@Override
	public int getViewTypeCount() {
		if (getCount() < 1) {
			return 1;
		}
		return getCount();
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {

		if (convertView == null) {

			convertView = layoutInflater.inflate(R.layout.row_circular, null);
			convertView.setTag(new ViewHolder(convertView));
		}

		// The position is passed on, but binding uses only the entity.
		initializeViews(getItem(position),
				(ViewHolder) convertView.getTag(),position);
		return convertView;
	}

	/************* Initialise the Content of each Layout Row ***************/
	private void initializeViews(final CircularOutputModel object,
			final ViewHolder holder,final int position) {

		holder.id.setText(object.getCirId());
		holder.sub.setText(object.getCirSubject());
		holder.circDisc.setText(object.getCirDiscription());
		
		// The listener is replaced on each bind so it opens the PDF of the circular this view now
		// shows.
		holder.pdf.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent i = new Intent(context, PDFViewerActivity.class);
				i.putExtra("URL", object.getCirPdf());
				context.startActivity(i);
			}
		});

	}
/**
 * Goes through String.valueOf, so the double's short decimal text is scaled, not its exact binary
 * value. Positive values round down and zero or negatives round up, so both move toward zero. For
 * example, 2.789 with 2 decimals gives 2.78, -2.789 gives -2.78, and 0.0 gives 0.00.
 */
private static BigDecimal truncateDecimal(double x,int numberofDecimals)
{
    if ( x > 0) {
        return new BigDecimal(String.valueOf(x)).setScale(numberofDecimals, BigDecimal.ROUND_FLOOR);
    } else {
        return new BigDecimal(String.valueOf(x)).setScale(numberofDecimals, BigDecimal.ROUND_CEILING);
    }
}


	/*********** Holder Class to Contain Layout/View Reference*********/
	protected class ViewHolder {

		private TextView id,sub,circDisc;
		private ImageView pdf;

		/**
		 * Looks each view up once per inflated row, and later binds reuse them from the tag.
		 */
		public ViewHolder(View v) {

			id = (TextView) v.findViewById(R.id.cirId);
			pdf = (ImageView) v.findViewById(R.id.pdf);
			sub = (TextView) v.findViewById(R.id.circSubject);
			circDisc = (TextView) v.findViewById(R.id.circDisc);
		}
	}

}
