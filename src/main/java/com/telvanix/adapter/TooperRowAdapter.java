/*
 * Shows a ranked list of TopperEntity rows with name, number, team, like count and profile
 * picture, and lets the signed-in user like a topper. getView reuses a cached ViewHolder, and
 * initializeViews binds the text and sets the like icon from the entity's liked flag. It also
 * styles the row by its rank string: "1" to "3" get a medal image and gold, silver or bronze
 * backgrounds, and "4" to "10" show the rank as plain text. A like tap updates the row and the
 * entity at once. It then sends a GET request through the shared Volley queue, with the user
 * identified by the SessionManager id.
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

public class TooperRowAdapter extends BaseAdapter {
    private LayoutInflater layoutInflater;
    private List<TopperEntity> objects = new ArrayList<>();
    private Context context;
    /**
     * This field is created from the adapter's context and is read only when a like request URL is
     * built.
     */
    SessionManager sessionManager;

    public TooperRowAdapter(Context context, ArrayList<TopperEntity> objects) {
        this.context = context;
        this.sessionManager = new SessionManager(context);
        this.objects = objects;
        this.layoutInflater = LayoutInflater.from(context);
    }

    @Override
    public int getViewTypeCount() {
        // Every position is its own view type, so a row view only returns to the position that
        // built it. The rank styling below relies on this. An empty list still reports one type.
        if (getCount() < 1) {
            return 1;
        }
        return getCount();
    }

    @Override
    public int getCount() {
        return this.objects.size();
    }

    @Override
    public TopperEntity getItem(int i) {
        return this.objects.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View convertView, ViewGroup viewGroup) {
        if (convertView == null) {
            // Each position has its own view type, so convertView here is either null or a view
            // this same position built earlier.
            convertView = this.layoutInflater.inflate(R.layout.toopers_row, null);
            convertView.setTag(new ViewHolder(convertView));
        }
        initializeViews(getItem(i), (ViewHolder) convertView.getTag(), i);
        return convertView;
    }

    protected class ViewHolder {
        public TextView textViewCount;
        public ImageView imageViewLike;
        private ImageView medals;
        private ImageView profilePic;
        private LinearLayout bottom;
        private TextView id;
        private LinearLayout main;
        private TextView name;
        private TextView no;
        private TextView team;
        private LinearLayout top;

        public ViewHolder(View view) {
            this.team = (TextView) view.findViewById(R.id.team);
            this.id = (TextView) view.findViewById(R.id.idNo);
            this.textViewCount = (TextView) view.findViewById(R.id.count);
            this.top = (LinearLayout) view.findViewById(R.id.llTop);
            this.bottom = (LinearLayout) view.findViewById(R.id.llBottom);
            this.main = (LinearLayout) view.findViewById(R.id.llMain);
            this.medals = (ImageView) view.findViewById(R.id.medals);
            this.imageViewLike = (ImageView) view.findViewById(R.id.like);
            this.profilePic = (ImageView) view.findViewById(R.id.profilePic);
            this.name = (TextView) view.findViewById(R.id.name);
            this.no = (TextView) view.findViewById(R.id.no);
        }
    }

    @Override
    public int getItemViewType(int position) {
        return position;
    }

    private void initializeViews(final TopperEntity object, final ViewHolder holder, int position) {
        holder.name.setText(object.getName());
        holder.no.setText(object.getNo());
        holder.team.setText(object.getTeam());
        holder.textViewCount.setText(object.getCount());
        // The listener is attached on every bind and holds this entity and holder. It does nothing
        // when the entity is already liked, so repeated taps send at most one request per entity.
        holder.imageViewLike.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                if (!object.getLiked().equalsIgnoreCase("yes")) {
                    holder.imageViewLike.setImageResource(R.mipmap.ic_thumb_filed);
                    // The count must be an integer string, or parseInt throws. Example: a count of
                    // "7" shows as "8" after the tap.
                    int likeCount = Integer.parseInt(object.getCount());
                    holder.textViewCount.setText("" + (likeCount + 1));
                    // The flag is set before the request is sent, so a second tap sees it. Neither
                    // callback below resets it or the icon, so the row stays liked whatever the
                    // request's outcome.
                    object.setLiked("yes");
                    // The query carries the current user's id as smartcard, the topper's rank as
                    // topperno and the topper's no as toppersmartcard.
                    String url = URLString.url + "CompanyToppersLikes?smartcard=" + TooperRowAdapter.this.sessionManager.getUserID()+"&topperno="+object.getTop()+"&toppersmartcard="+object.getNo();
                    Log.w("url", url);
                    StringRequest req = new StringRequest(Request.Method.GET, url, new Response.Listener<String>() {
                        @Override
                        public void onResponse(String res) {
                            // The response body is only logged; nothing on screen depends on it.
                            Log.w("url", res);
                        }
                    }, new Response.ErrorListener() {
                        @Override
                        public void onErrorResponse(VolleyError error) {
                        }
                    });
                    VolleySingleton.getInstance(TooperRowAdapter.this.context).getRequestQueue().add(req);
                }
            }
        });



        // This uses the same case-insensitive match as the click check, so "yes" and "YES" both
        // show the filled thumb.
        if (object.getLiked().equalsIgnoreCase("Yes")) {
            holder.imageViewLike.setImageResource(R.mipmap.ic_thumb_filed);
        } else {
            holder.imageViewLike.setImageResource(R.mipmap.ic_thumb_empty);
        }

        // Ranks 1 to 3 hide the numeric id and set all three backgrounds. Ranks 4 to 10 only
        // switch to the numeric id and leave the backgrounds as inflated. Any other value, such as
        // "11", leaves the medal and id views as the layout defines them.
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
        String url = object.getImg();
        // Picasso throws on an empty path, so null and empty images are both replaced with a
        // non-empty value. When a path cannot be loaded, the ic_gllery error image is shown.
        if (url == null || url.equalsIgnoreCase("")) {
            url = "no";
        }
        // resize(500, 500) scales the decoded image to 500 by 500 pixels before it is set on the
        // view.
        Picasso.get().load(url).placeholder(R.mipmap.ic_loading).resize(500, 500).error(R.mipmap.ic_gllery).into(holder.profilePic);
    }
}
