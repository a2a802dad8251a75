/*
 * Adapts Picasso to the indicator library's ImageLoader, so slider images given as a URL or path
 * String, a File or an Integer resource id are fetched by Picasso and scaled to fit the target
 * ImageView.
 */
package com.telvanix.activity;

import android.content.Context;
import android.widget.ImageView;

import cn.lightsky.infiniteindicator.ImageLoader;

import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

import java.io.File;

public class PiccasoLoader implements ImageLoader {

    public PiccasoLoader getImageLoader(Context context){
        return new PiccasoLoader();
    }
    @Override
    public void load(Context context, ImageView imageView, Object object) {
        // A null source loads nothing and leaves the view unchanged.
        if(object == null)return;
        RequestCreator requestCreator = null;
        if(object instanceof String) {
            requestCreator = Picasso.get().load((String) object);
        } else if (object instanceof File) {
            requestCreator = Picasso.get().load((File) object);
        }else if (object instanceof Integer) {
            requestCreator = Picasso.get().load((Integer) object);
        }
        requestCreator.fit().into(imageView);
    }
}
