/*
 * onCreateView wraps the standard row in a vertical layout and adds the bar as its second child.
 * onBindView finds the bar by that position, loads the stored value and attaches this object as
 * listener. The bar runs from 0 to MAX_RADIUS.
 */
package pelvarix.com.wakemeup.preference;

import android.content.Context;
import android.preference.Preference;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.SeekBar;

/**
 * A preference row with a SeekBar under its title and summary; each move of the bar is stored as
 * an int under the preference's key.
 */
public class SeekBarPreference extends Preference implements SeekBar.OnSeekBarChangeListener {

    private static final int MAX_RADIUS = 1000;
    // The radius the app uses while nothing is stored.
    public static final int DEFAULT_RADIUS = 150;

    public SeekBarPreference(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected View onCreateView(ViewGroup parent) {
        LinearLayout layout = new LinearLayout(getContext());
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.addView(super.onCreateView(parent));
        SeekBar seekBar = new SeekBar(getContext());
        seekBar.setMax(MAX_RADIUS);
        layout.addView(seekBar);
        return layout;
    }

    @Override
    protected void onBindView(View view) {
        super.onBindView(view);
        // Index 1 is the bar added in onCreateView, so changing the order of children there breaks
        // this cast.
        SeekBar seekBar = (SeekBar) ((ViewGroup) view).getChildAt(1);
        // Detached while the stored value is shown, so showing it stores nothing.
        seekBar.setOnSeekBarChangeListener(null);
        // With nothing stored under the key, the bar shows DEFAULT_RADIUS, 150, without writing
        // it.
        seekBar.setProgress(getPersistedInt(DEFAULT_RADIUS));
        seekBar.setOnSeekBarChangeListener(this);
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // fromUser is ignored, so a setProgress made from code is persisted too.
        persistInt(progress);
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
    }
}
