/*
 * Offers a bottom sheet with camera and gallery entries and passes a tap on either to a
 * BottomSheetListener before closing the sheet. The listener must be in place before onCreateView
 * wires the click handlers, which is why onCreate fills it in when the constructor left it unset.
 */
package com.telvanix;

import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.design.widget.BottomSheetDialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.telvanix.databinding.BottomSheetDialogBinding;

public class BottomSheetFragment extends BottomSheetDialogFragment {


    /**
     * Set by the one-argument constructor, or taken from the host activity when the sheet is
     * rebuilt with the empty one.
     */
    BottomSheetListener bottomSheetListener;

    public BottomSheetFragment(BottomSheetListener bottomSheetListener) {
        this.bottomSheetListener = bottomSheetListener;
    }

    public BottomSheetFragment() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (bottomSheetListener == null) {
            // The cast throws ClassCastException if the host activity does not implement
            // BottomSheetListener; the empty constructor relies entirely on this path.
            bottomSheetListener = (BottomSheetListener) getActivity();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container
            , Bundle savedInstanceState) {

        BottomSheetDialogBinding binding = DataBindingUtil.inflate(inflater, R.layout.bottom_sheet_dialog,
                container, false);
        binding.llCamera.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                bottomSheetListener.onCameraClick();
                // Dismissing after the callback closes the sheet whichever option was picked.
                dismiss();
            }
        });

        binding.llGallery.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                bottomSheetListener.onGalleryClick();
                dismiss();
            }
        });
        return binding.getRoot();
    }
}
