// Stand-in for the bannerslider library (not served by any registry here): only the members the app calls.
package ss.com.bannerslider;

import android.widget.ImageView;

public interface ImageLoadingService {
    void loadImage(String url, ImageView imageView);

    void loadImage(int resource, ImageView imageView);

    void loadImage(String url, int placeholder, int errorDrawable, ImageView imageView);
}
