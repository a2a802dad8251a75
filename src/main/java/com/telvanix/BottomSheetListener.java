/*
 * Callbacks for the two choices BottomSheetFragment offers: camera or gallery.
 */
package com.telvanix;

public interface BottomSheetListener {
    void onCameraClick();
    void onGalleryClick();
}
