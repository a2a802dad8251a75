package com.telvanix.WebUtils;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.RadioGroup;

/**
 * The radio group of the PIN purchase screen: its RadioButtons sit inside LinearLayouts,
 * which a plain RadioGroup does not group, so ticking one unticks the others here.
 */
public class MyRadioGroup extends RadioGroup {

    public MyRadioGroup(Context context) {
        super(context);
    }

    public MyRadioGroup(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        group(this);
    }

    private void group(ViewGroup parent) {
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            if (child instanceof RadioButton) {
                child.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (((RadioButton) v).isChecked()) {
                            untickOthers(MyRadioGroup.this, v);
                        }
                    }
                });
            } else if (child instanceof ViewGroup) {
                group((ViewGroup) child);
            }
        }
    }

    private void untickOthers(ViewGroup parent, View ticked) {
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            if (child instanceof RadioButton && child != ticked) {
                ((RadioButton) child).setChecked(false);
            } else if (child instanceof ViewGroup) {
                untickOthers((ViewGroup) child, ticked);
            }
        }
    }
}
