// Stand-in for the InfiniteIndicator library (not served by any registry here): its image-loading hook; only the member the app implements.
package cn.lightsky.infiniteindicator;

import android.content.Context;
import android.widget.ImageView;

public interface ImageLoader {

    void load(Context context, ImageView imageView, Object res);
}
