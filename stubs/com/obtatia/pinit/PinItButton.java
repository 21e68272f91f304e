// Stand-in for the Pin It button (com.obtatia.pinit.PinItButton) of a sharing service: a plain
// button labelled "Pin It".
package com.obtatia.pinit;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Button;

public class PinItButton extends Button {

    public PinItButton(Context context) {
        super(context);
        setText("Pin It");
    }

    public PinItButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        setText("Pin It");
    }

    public PinItButton(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setText("Pin It");
    }
}
