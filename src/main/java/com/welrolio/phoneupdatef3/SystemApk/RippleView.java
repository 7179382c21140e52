/*
 * Subclasses the rippleeffect library's RippleView with only the three standard view constructors,
 * each passing its arguments straight to the parent, so layouts can inflate it by this package's
 * name.
 */
package com.welrolio.phoneupdatef3.SystemApk;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The clickable rows of the details screens: the rippleeffect library's RippleView.
 */
public class RippleView extends com.andexert.library.RippleView {
    public RippleView(Context context) {
        super(context);
    }

    public RippleView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RippleView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
}
