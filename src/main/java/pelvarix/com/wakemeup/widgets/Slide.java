/*
 * Adds no behaviour to TextView; its attribute constructor lets layouts inflate it with XML
 * styling.
 */
package pelvarix.com.wakemeup.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * The swipe hint under the wake screen's message: a centred text line.
 */
public class Slide extends TextView {

    public Slide(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
