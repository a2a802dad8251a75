/*
 * Adapts the banner slider's image loading interface to Picasso, loading a URL or a drawable
 * resource into an ImageView, optionally with placeholder and error images.
 */
package com.telvanix.adapter;

import android.content.Context;
import android.widget.ImageView;

import com.squareup.picasso.Picasso;

import ss.com.bannerslider.ImageLoadingService;

public class PicassoImageLoadingService implements ImageLoadingService {

    public Context context;

    public PicassoImageLoadingService(Context context) {
        this.context = context;
    }

    @Override
    public void loadImage(String url, ImageView imageView) {
        Picasso.get().load(url).into(imageView);
    }

    @Override
    public void loadImage(int resource, ImageView imageView) {
        Picasso.get().load(resource).into(imageView);
    }

    @Override
    public void loadImage(String url, int placeholderImage, int errorImage, ImageView imageView) {
        // The placeholder shows while the URL loads and the error image replaces it if loading
        // fails.
        Picasso.get().load(url).placeholder(placeholderImage).error(errorImage).into(imageView);
    }
}
