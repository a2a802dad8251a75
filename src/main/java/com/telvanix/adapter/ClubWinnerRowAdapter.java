/*
 * Lists a club's ranking in a ListView, one TopperEntity per row, with name, number, team, like
 * count, rank styling and picture. A tap on the like icon marks the row liked in its bean, raises
 * the shown count and sends a GET to ClubMemberShipLikes through the shared Volley queue. The
 * reply is only logged and errors are ignored, so the row stays liked either way. Places 1 to 3
 * get a medal and gold, silver or bronze backgrounds; places 4 to 10 show their number instead of
 * a medal. Each position has its own view type, so styling is never carried to another row.
 */
package com.telvanix.adapter;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.telvanix.R;
import com.telvanix.WebUtils.URLString;
import com.telvanix.WebUtils.VolleySingleton;
import com.telvanix.database.SessionManager;
import com.telvanix.entity.TopperEntity;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

public class ClubWinnerRowAdapter extends BaseAdapter {
    private LayoutInflater layoutInflater;
    private List<TopperEntity> objects = new ArrayList<>();
    SessionManager sessionManager;
    /**
     * Club name sent in the like request, with spaces encoded as %20.
     */
    String clubName = "";
    private Context context;

    public ClubWinnerRowAdapter(Context context, ArrayList<TopperEntity> objects, String clubName) {
        this.context = context;
        // Supplies the current user's id for the like request.
        sessionManager = new SessionManager(context);
        this.objects = objects;
        this.clubName = clubName;
        layoutInflater = LayoutInflater.from(context);
    }

    /**
     * One view type per item, together with getItemViewType returning the position, means a row is
     * only ever recycled for its own position. So styles set for places 1 to 3 never leak onto
     * other rows. An empty list still reports one type, as ListView needs at least one.
     */
    @Override
    public int getViewTypeCount() {
        if (getCount() < 1) {
            return 1;
        }
        return getCount();
    }

    @Override
    public int getCount() {
        return objects.size();
    }

    @Override
    public TopperEntity getItem(int position) {
        return objects.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getItemViewType(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // Inflated with a null parent, so the layout params on the row's root are not applied.
            convertView = layoutInflater.inflate(R.layout.toopers_row, null);
            convertView.setTag(new ViewHolder(convertView));
        }
        // Because view types follow positions, convertView here was always built for this same
        // position.
        initializeViews(getItem(position), (ViewHolder) convertView.getTag(), position);
        return convertView;
    }

    private void initializeViews(final TopperEntity object, final ViewHolder holder, int pos) {
        holder.name.setText(object.getName());
        holder.no.setText(object.getNo());
        holder.team.setText(object.getTeam());
        holder.textViewCount.setText(object.getCount());
        // Attached again on every bind so the closure holds this row's bean and holder.
        holder.imageViewLike.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only an item not yet liked reacts; a second tap does nothing. The check ignores
                // case, so "Yes" and "yes" both count as liked.
                if (!object.getLiked().equalsIgnoreCase("yes")) {
                    holder.imageViewLike.setImageResource(R.mipmap.ic_thumb_filed);
                    // Shows the bean count plus one, e.g. "12" shows 13, and keeps it in the bean.
                    int likeCount = Integer.parseInt(object.getCount()) + 1;
                    holder.textViewCount.setText(likeCount + "");
                    object.setCount(likeCount + "");
                    object.setLiked("yes");
                    // Only the club name has its spaces encoded; the user id and winner number go
                    // into the URL as they are.
                    String urlLike = URLString.url + "ClubMemberShipLikes?smartcard=" + sessionManager.getUserID() + "&clubname=" + clubName.replace(" ", "%20") + "&winnersmartcard=" + object.getNo();
                    Log.w("url", urlLike);
                    StringRequest stringRequest = new StringRequest(Request.Method.GET, urlLike, new Response.Listener<String>() {
                        @Override
                        public void onResponse(String response) {
                            Log.w("url", response);
                        }
                    }, new Response.ErrorListener() {
                        @Override
                        public void onErrorResponse(VolleyError error) {

                        }
                    });

                    // The request is queued on the app-wide queue from VolleySingleton and runs
                    // without blocking the UI.
                    VolleySingleton.getInstance(context).getRequestQueue().add(stringRequest);
                }
            }
        });
        // The icon is set from the bean on every bind, so a like made earlier still shows after
        // scrolling.
        if (object.getLiked().equalsIgnoreCase("Yes")) {
            holder.imageViewLike.setImageResource(R.mipmap.ic_thumb_filed);
        } else {
            holder.imageViewLike.setImageResource(R.mipmap.ic_thumb_empty);
        }
        // Places 1 to 3 hide the number view and set medal and backgrounds. Places 4 to 10 only
        // swap the medal for the number and leave backgrounds as inflated. Any other value changes
        // none of these views.
        if (object.getTop().equalsIgnoreCase("1")) {
            holder.medals.setVisibility(View.VISIBLE);
            holder.id.setVisibility(View.GONE);
            holder.medals.setImageResource(R.drawable.medals1);
            holder.top.setBackgroundResource(R.drawable.shape_gold);
            holder.bottom.setBackgroundResource(R.drawable.shape_gold1);
            holder.main.setBackgroundResource(R.drawable.bor_gold);

        } else if (object.getTop().equalsIgnoreCase("2")) {
            holder.medals.setVisibility(View.VISIBLE);
            holder.id.setVisibility(View.GONE);
            holder.top.setBackgroundResource(R.drawable.shape_silver);
            holder.bottom.setBackgroundResource(R.drawable.shape_silver1);
            holder.medals.setImageResource(R.drawable.medals2);
            holder.main.setBackgroundResource(R.drawable.bor_silver);

        } else if (object.getTop().equalsIgnoreCase("3")) {
            holder.medals.setVisibility(View.VISIBLE);
            holder.top.setBackgroundResource(R.drawable.shape_bronz);
            holder.bottom.setBackgroundResource(R.drawable.shape_bronz1);
            holder.id.setVisibility(View.GONE);
            holder.main.setBackgroundResource(R.drawable.bor_bronz);
            holder.medals.setImageResource(R.drawable.medals3);

        } else if (object.getTop().equalsIgnoreCase("4")) {
            holder.medals.setVisibility(View.GONE);
            holder.id.setVisibility(View.VISIBLE);
            holder.id.setText("4");

        } else if (object.getTop().equalsIgnoreCase("5")) {
            holder.medals.setVisibility(View.GONE);
            holder.id.setVisibility(View.VISIBLE);
            holder.id.setText("5");

        } else if (object.getTop().equalsIgnoreCase("6")) {
            holder.medals.setVisibility(View.GONE);
            holder.id.setVisibility(View.VISIBLE);
            holder.id.setText("6");

        } else if (object.getTop().equalsIgnoreCase("7")) {
            holder.medals.setVisibility(View.GONE);
            holder.id.setVisibility(View.VISIBLE);
            holder.id.setText("7");

        } else if (object.getTop().equalsIgnoreCase("8")) {
            holder.medals.setVisibility(View.GONE);
            holder.id.setVisibility(View.VISIBLE);
            holder.id.setText("8");

        } else if (object.getTop().equalsIgnoreCase("9")) {
            holder.medals.setVisibility(View.GONE);
            holder.id.setVisibility(View.VISIBLE);
            holder.id.setText("9");

        } else if (object.getTop().equalsIgnoreCase("10")) {
            holder.medals.setVisibility(View.GONE);
            holder.id.setVisibility(View.VISIBLE);
            holder.id.setText("10");
        }
        String img = object.getImg();
        // A missing or empty URL is replaced by "no" because Picasso rejects an empty path. "no"
        // then fails to load, so the error image shows.
        if (img == null || img.equalsIgnoreCase("")) {
            img = "no";
        }
        // The picture is scaled to 500 by 500, with a loading icon meanwhile and the gallery icon
        // on failure.
        Picasso.get().load(img)
                .placeholder(R.mipmap.ic_loading)
                .resize(500, 500)
                .error(R.mipmap.ic_gllery)
                .into(holder.profilePic);
    }

    /**
     * Holds the row's child views, looked up once per inflated row and kept as its tag.
     */
    protected class ViewHolder {
        private ImageView medals;
        public ImageView imageViewLike;
        public TextView textViewCount;
        private ImageView profilePic;
        private TextView name;
        private TextView no;
        private TextView team;
        private TextView id;
        private LinearLayout bottom;
        private LinearLayout top;
        private LinearLayout main;


        public ViewHolder(View v) {
            team = (TextView) v.findViewById(R.id.team);
            // The number view for places 4 to 10, found under the idNo id.
            id = (TextView) v.findViewById(R.id.idNo);
            textViewCount = (TextView) v.findViewById(R.id.count);
            top = (LinearLayout) v.findViewById(R.id.llTop);
            bottom = (LinearLayout) v.findViewById(R.id.llBottom);
            main = (LinearLayout) v.findViewById(R.id.llMain);
            medals = (ImageView) v.findViewById(R.id.medals);
            imageViewLike = (ImageView) v.findViewById(R.id.like);
            profilePic = (ImageView) v.findViewById(R.id.profilePic);
            name = (TextView) v.findViewById(R.id.name);
            no = (TextView) v.findViewById(R.id.no);

        }
    }

}
