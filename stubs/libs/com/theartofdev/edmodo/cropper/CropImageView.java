// Stand-in for Android-Image-Cropper (com.theartofdev.edmodo.cropper), a library no registry here serves.
package com.theartofdev.edmodo.cropper;

public class CropImageView {

    /** When the crop window shows its guide lines. */
    public enum Guidelines {
        OFF, ON_TOUCH, ON
    }
}
