// Stand-in for uCrop's UCropFragment, which ucrop 2.2.0 (the version served here) lacks.
package com.yalantis.ucrop;

import android.content.Intent;
import android.support.v4.app.Fragment;

public class UCropFragment extends Fragment {

    /** What a finished crop hands to its UCropFragmentCallback. */
    public static class UCropResult {
        public int mResultCode;
        public Intent mResultData;

        public UCropResult(int resultCode, Intent data) {
            mResultCode = resultCode;
            mResultData = data;
        }
    }
}
