/*
 * Adds nothing to NumberProgressBar except the three standard view constructors, each handing its
 * arguments to the parent, so XML layouts can inflate it by this class name and pass it their
 * attributes.
 */
package com.welrolio.phoneupdatef3.numberProgressBar;

import android.content.Context;
import android.util.AttributeSet;

import com.daimajia.numberprogressbar.NumberProgressBar;

/**
 * The scan's progress bar: the numberprogressbar library's NumberProgressBar.
 */
public class PU1_ProgressBar extends NumberProgressBar {
    public PU1_ProgressBar(Context context) {
        super(context);
    }

    public PU1_ProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PU1_ProgressBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
