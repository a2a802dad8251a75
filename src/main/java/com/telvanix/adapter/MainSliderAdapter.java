/*
 * Supplies a banner slider with a fixed set of three image slides, binding each position to a
 * remote image address written into the switch.
 */
package com.telvanix.adapter;

import ss.com.bannerslider.adapters.SliderAdapter;
import ss.com.bannerslider.viewholder.ImageSlideViewHolder;

public class MainSliderAdapter extends SliderAdapter {
    @Override
    public int getItemCount() {
        return 3;
    }

    @Override
    public void onBindImageSlide(int position, ImageSlideViewHolder imageSlideViewHolder) {
        // Positions outside 0 to 2 bind nothing. getItemCount keeps the slider from asking for
        // them.
        switch (position) {
            case 0:
                imageSlideViewHolder.bindImageSlide("https://images.storefront.example/prouctimages/DashboardBanner1.png");
                break;
            case 1:
                imageSlideViewHolder.bindImageSlide("https://images.storefront.example/prouctimages/DashboardBanner2.png");
                break;
            case 2:
                imageSlideViewHolder.bindImageSlide("https://images.storefront.example/prouctimages/DashboardBanner3.png");
                break;

        }
    }
}
