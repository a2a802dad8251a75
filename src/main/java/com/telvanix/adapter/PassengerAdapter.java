/*
 * Backs a list of passenger entry forms: each row shows one PassangerModel from the shared list,
 * and every edit made in a row is written straight back into that list element, so getData hands
 * back the edited passengers. Text fields push their contents on each change through TextWatchers.
 * The birth-date field opens a date picker whose choice is checked against the passenger type.
 * Taps on the four document images go to the RecyclerClick callback with the row position and a
 * key. append swaps in a replacement passenger and redraws the list.
 */
package com.telvanix.adapter;

import android.app.DatePickerDialog;
import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.DatePicker;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.telvanix.R;
import com.telvanix.database.SessionManager;
import com.telvanix.entity.PassangerModel;

import java.util.ArrayList;
import java.util.Calendar;

public class PassengerAdapter extends BaseAdapter {
    /**
     * Every row listener indexes this list by the position captured when the row was bound.
     */
    private ArrayList<PassangerModel> mDataset = new ArrayList<>();
    private Context context;
    private LayoutInflater layoutInflater;
    RecyclerClick recyclerClick;
    SessionManager sessionManager;
    boolean flagView = false;

    public PassengerAdapter(Context context, ArrayList<PassangerModel> mDataset, RecyclerClick recyclerClick) {
        this.context = context;
        sessionManager = new SessionManager(context);
        // The caller's list is kept by reference, not copied, so edits made through the rows land
        // in the caller's own objects.
        this.mDataset = mDataset;
        this.recyclerClick = recyclerClick;
        layoutInflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return mDataset.size();
    }

    @Override
    public PassangerModel getItem(int position) {
        return mDataset.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getViewTypeCount() {
        // Gives each position its own view type, so ListView only hands getView a recycled view
        // built for that same position, which keeps the position captured by the row listeners
        // matching the row. The minimum of 1 is kept because ListView rejects a type count below
        // one, which an empty list would otherwise give.
        return getCount() < 1 ? 1 : getCount();
    }

    @Override
    public int getItemViewType(int position) {
        // Paired with getViewTypeCount: position 3 has type 3, and no other row uses type 3.
        return position;
    }

    @Override
    public View getView(final int position, View view, ViewGroup parent) {

        // A row is inflated only when no view of this position's type is offered; the ViewHolder
        // goes in the tag so later binds skip the findViewById lookups.
        if (view == null) {
            view = layoutInflater.inflate(R.layout.row_passanger, null);
            view.setTag(new ViewHolder(view));
        }

        initializeViews(getItem(position), (ViewHolder) view.getTag(), position);
        return view;
    }

    private void initializeViews(final PassangerModel passanger, final ViewHolder holder, final int pos) {
        // Rows are numbered from 1, so position 0 with type Adult reads "Passenger 1 (Adult)".
        holder.tvType.setText("Passenger " + (pos + 1) + " (" + passanger.getPassangerType() + ")");

        // Each document image switches to the checkmark only when its stored value is non-empty;
        // an empty string leaves whatever the image already shows. These getters must not return
        // null, since equalsIgnoreCase is called on their result.
        if (!passanger.getAddhar1().equalsIgnoreCase("")) {
            holder.imageAadhar1.setImageDrawable(context.getResources().getDrawable(R.drawable.checkmark));
        }
        if (!passanger.getAadhar2().equalsIgnoreCase("")) {
            holder.imageAddhar2.setImageDrawable(context.getResources().getDrawable(R.drawable.checkmark));
        }
        if (!passanger.getPassport1().equalsIgnoreCase("")) {
            holder.imagePassport1.setImageDrawable(context.getResources().getDrawable(R.drawable.checkmark));
        }
        if (!passanger.getPassport2().equalsIgnoreCase("")) {
            holder.imagePassport2.setImageDrawable(context.getResources().getDrawable(R.drawable.checkmark));
        }


        holder.fullName.setText(passanger.getName());
        // Added after setText, so filling the field from the model does not fire this watcher;
        // each later edit copies the whole text into the passenger at pos.
        holder.fullName.addTextChangedListener(new TextWatcher() {

            @Override
            public void beforeTextChanged(CharSequence s, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence s, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                mDataset.get(pos).setName(editable.toString());
            }
        });

        holder.mobile.setText(passanger.getMobile());
        // Same write-back as the name field, here for the mobile number.
        holder.mobile.addTextChangedListener(new TextWatcher() {

            @Override
            public void beforeTextChanged(CharSequence s, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence s, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                mDataset.get(pos).setMobile(editable.toString());
            }
        });
        holder.addhar.setText(passanger.getAdharNumber());
        // Same write-back pattern, storing the Aadhar number text.
        holder.addhar.addTextChangedListener(new TextWatcher() {

            @Override
            public void beforeTextChanged(CharSequence s, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence s, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                mDataset.get(pos).setAdharNumber(editable.toString());
            }
        });
        holder.dob.setText(passanger.getDOB());
        holder.dob.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The picker opens on today's year, month and day.
                final Calendar c = Calendar.getInstance();
                int year = c.get(Calendar.YEAR);
                int month = c.get(Calendar.MONTH);
                final int day = c.get(Calendar.DAY_OF_MONTH);

                final DatePickerDialog dialog = new DatePickerDialog(context, new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePicker datePicker, int yr, int monthOfYear, int dayOfMonth) {

                        // Adults must be at least 12 and every other type at most 12, so an age of
                        // exactly 12 passes both. For example, a child whose picked date gives
                        // getAge 13 has both the field and the stored DOB cleared, sees a toast,
                        // and the method returns before any date is written.
                        int age = getAge(yr, monthOfYear, dayOfMonth);

                        if (mDataset.get(pos).getPassangerType().toLowerCase().equalsIgnoreCase("adult")) {
                            if (age < 12) {
                                holder.dob.setText("");
                                mDataset.get(pos).setDOB("");
                                Toast.makeText(context, "Adult's age can not be less than 12 year", Toast.LENGTH_SHORT).show();
                                return;
                            }
                        } else {
                            if (age > 12) {
                                holder.dob.setText("");
                                mDataset.get(pos).setDOB("");
                                Toast.makeText(context, "Child's age can not be more than 12 year", Toast.LENGTH_SHORT).show();
                                return;
                            }
                        }

                        // DatePicker months start at 0, so one is added; parts are not
                        // zero-padded, so the fifth day of the third month of year Y becomes
                        // "5-3-Y", the same text stored in the model.
                        holder.dob.setText(dayOfMonth + "-" + (monthOfYear + 1) + "-" + yr);

                        mDataset.get(pos).setDOB(dayOfMonth + "-" + (monthOfYear + 1) + "-" + yr);
                    }
                }, year, month, day);

                // Limits the newest date the picker offers: adults get the offset below, other
                // types cannot pick a future date.
                if (mDataset.get(pos).getPassangerType().toLowerCase().equalsIgnoreCase("adult")) {
                    // about 18 years in milliseconds
                    dialog.getDatePicker().setMaxDate(System.currentTimeMillis() - 568025136000L);
                } else {
                    dialog.getDatePicker().setMaxDate(System.currentTimeMillis());
                }
                dialog.show();
            }
        });
        holder.passport.setText(passanger.getPassportNo());
        // Same write-back pattern, storing the passport number text.
        holder.passport.addTextChangedListener(new TextWatcher() {

            @Override
            public void beforeTextChanged(CharSequence s, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence s, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                mDataset.get(pos).setPassportNo(editable.toString());
            }
        });
        holder.remark.setText(passanger.getRemark());
        // Same write-back pattern, storing the remark text.
        holder.remark.addTextChangedListener(new TextWatcher() {

            @Override
            public void beforeTextChanged(CharSequence s, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence s, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                mDataset.get(pos).setRemark(editable.toString());
            }
        });

        // Each document image reports its own key, img1 to img4, with the passenger bound to this
        // row and its position; handling is left entirely to the callback.
        holder.imageAadhar1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                recyclerClick.onClick(passanger, pos, "img1");
            }
        });

        holder.imageAddhar2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                recyclerClick.onClick(passanger, pos, "img2");
            }
        });

        holder.imagePassport1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                recyclerClick.onClick(passanger, pos, "img3");
            }
        });

        holder.imagePassport2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                recyclerClick.onClick(passanger, pos, "img4");
            }
        });
    }

    /**
     * Counts whole years: the year difference, lowered by one when today's day of the year comes
     * before the birth date's. With a year difference of 13, today on day 100 and the birth date
     * on day 200, the result is 12. month is zero-based, as DatePicker supplies it.
     */
    private Integer getAge(int year, int month, int day) {
        Calendar dob = Calendar.getInstance();
        Calendar today = Calendar.getInstance();

        dob.set(year, month, day);

        int age = today.get(Calendar.YEAR) - dob.get(Calendar.YEAR);

        if (today.get(Calendar.DAY_OF_YEAR) < dob.get(Calendar.DAY_OF_YEAR)) {
            age--;
        }

        return age;
    }

    /**
     * Holds the row's widgets, looked up once when the row is inflated.
     */
    protected class ViewHolder {

        private TextView fullName, dob, mobile, addhar, passport, remark, tvType;
        ImageView imageAadhar1, imageAddhar2, imagePassport1, imagePassport2;

        public ViewHolder(View view) {

            fullName = (TextView) view.findViewById(R.id.et_FullName);
            dob = (TextView) view.findViewById(R.id.dateofbirth);
            mobile = (TextView) view.findViewById(R.id.et_mobile);
            addhar = (TextView) view.findViewById(R.id.et_aadharno);
            passport = (TextView) view.findViewById(R.id.et_Passportno);
            remark = (TextView) view.findViewById(R.id.et_remarks);
            tvType = (TextView) view.findViewById(R.id.tvType);

            imageAadhar1 = (ImageView) view.findViewById(R.id.aadhar1);
            imageAddhar2 = (ImageView) view.findViewById(R.id.aadhar2);
            imagePassport1 = (ImageView) view.findViewById(R.id.passport1);
            imagePassport2 = (ImageView) view.findViewById(R.id.passport2);
        }
    }

    public void append(PassangerModel passanger, int pos) {
        // Replaces rather than inserts, so pos must already lie inside the list or ArrayList.set
        // throws; notifyDataSetChanged then rebinds rows so the new values and checkmarks show.
        mDataset.set(pos, passanger);
        notifyDataSetChanged();
    }

    /**
     * Returns the live list the row listeners edit, not a copy.
     */
    public ArrayList<PassangerModel> getData(){
        return mDataset;
    }

    public interface RecyclerClick {
        /**
         * key tells which image was tapped: img1 and img2 for the two Aadhar images, img3 and img4
         * for the two passport images.
         */
        public void onClick(PassangerModel object, int pos, String key);
    }
}
