// Stand-in for the Android Image Cropper library (not served by any registry here); only the
// members the app calls.
package com.theartofdev.edmodo.cropper;

public class CropImageView {

    public enum Guidelines {
        OFF, ON_TOUCH, ON
    }
}
