/*
 * A RadioGroup that keeps one button checked at any nesting depth. After inflation it gathers
 * every RadioButton below it, depth first, and gives each one a click listener. That listener
 * unchecks all the others once the clicked button is checked.
 */
package com.telvanix.WebUtils;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * The radio group of the PIN purchase screen: its RadioButtons sit inside LinearLayouts,
 * which a plain RadioGroup does not group, so ticking one unticks the others here.
 */
public class MyRadioGroup extends RadioGroup {

    /**
     * Filled once by collect in onFinishInflate; buttons added to the layout later are not in it
     * and are not linked to the others.
     */
    private final List<RadioButton> radios = new ArrayList<>();

    public MyRadioGroup(Context context) {
        super(context);
    }

    public MyRadioGroup(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Runs after the XML children exist, which collect needs in order to find them.
        collect(this);
        for (final RadioButton radio : radios) {
            radio.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The click has already been applied to the button, so this check sees its
                    // state after the click.
                    if (radio.isChecked()) {
                        for (RadioButton other : radios) {
                            if (other != radio) {
                                other.setChecked(false);
                            }
                        }
                    }
                }
            });
        }
    }

    private void collect(ViewGroup parent) {
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            if (child instanceof RadioButton) {
                radios.add((RadioButton) child);
            } else if (child instanceof ViewGroup) {
                collect((ViewGroup) child);
            }
        }
    }
}
