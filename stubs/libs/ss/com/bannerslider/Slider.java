// Stand-in for the bannerslider library (not served by any registry here): a horizontal strip of
// image slides, one per adapter position, loaded through the ImageLoadingService given to init().
package ss.com.bannerslider;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import ss.com.bannerslider.adapters.SliderAdapter;
import ss.com.bannerslider.viewholder.ImageSlideViewHolder;

public class Slider extends HorizontalScrollView {

    static ImageLoadingService imageLoadingService;
    private final LinearLayout strip;

    public Slider(Context context, AttributeSet attrs) {
        super(context, attrs);
        strip = new LinearLayout(context);
        addView(strip);
    }

    public static void init(ImageLoadingService service) {
        imageLoadingService = service;
    }

    /**
     * Slides are laid out once as a scrolling strip, each as wide as the screen, with no paging,
     * indicators or looping as in the library.
     */
    public void setAdapter(SliderAdapter adapter) {
        strip.removeAllViews();
        for (int i = 0; i < adapter.getItemCount(); i++) {
            ImageView image = new ImageView(getContext());
            image.setLayoutParams(new LinearLayout.LayoutParams(getResources().getDisplayMetrics().widthPixels, LayoutParams.MATCH_PARENT));
            image.setScaleType(ImageView.ScaleType.CENTER_CROP);
            strip.addView(image);
            adapter.onBindImageSlide(i, new ImageSlideViewHolder(image));
        }
    }

    public static void load(String url, ImageView imageView) {
        if (imageLoadingService != null) {
            imageLoadingService.loadImage(url, imageView);
        }
    }
}
