// Stand-in for uCrop's UCropFragmentCallback, which ucrop 2.2.0 (the version served here) lacks.
package com.yalantis.ucrop;

public interface UCropFragmentCallback {
    void loadingProgress(boolean showLoader);

    void onCropFinish(UCropFragment.UCropResult result);
}
