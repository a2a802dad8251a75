/*
 * Supplies a slide for the material intro screen library: its own layout, accent background and
 * button colour. canMoveFurther returns true, so the user can always move past it.
 */
package com.telvanix.fragments;

import agency.tango.materialintroscreen.SlideFragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;

import com.telvanix.R;

public class CustomSlide extends SlideFragment {
    private CheckBox checkBox;

    public CustomSlide() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_custom_slide1, container, false);
    }

    @Override
    public int backgroundColor() {
        // Returns colour resource IDs, not resolved colour values.
        return R.color.colorAccent;
    }

    @Override
    public int buttonsColor() {
        return R.color.back;
    }

    @Override
    public boolean canMoveFurther() {
        return  true;
    }

    @Override
    public String cantMoveFurtherErrorMessage() {
        // Message the library shows when canMoveFurther returns false; here that is the app name.
        return getString(R.string.app_name);
    }




}
