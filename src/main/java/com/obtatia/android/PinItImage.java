/*
 * Declares a view type that adds nothing to PinItButton. Its constructors pass their arguments
 * straight to the matching superclass constructors, so it can be built in code or inflated from
 * layout XML.
 */
package com.obtatia.android;

import android.content.Context;
import android.util.AttributeSet;

import com.obtatia.pinit.PinItButton;

public class PinItImage extends PinItButton {

    public PinItImage(Context context) {
	super(context);
    }

    public PinItImage(Context context, AttributeSet attrs, int defStyle) {
	super(context, attrs, defStyle);
    }

    public PinItImage(Context context, AttributeSet attrs) {
	super(context, attrs);
    }

}
