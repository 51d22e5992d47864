/*
 * Stand-in for com.warkiz.widget.IndicatorSeekBar, which no registry here serves: a platform
 * SeekBar that runs from -100 to 100, 0 in the middle, with the listener that the app uses.
 */
package com.warkiz.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.SeekBar;

/**
 * The range here is always -100 to 100, whatever the layout attributes say, whereas the library
 * reads its minimum and maximum from them.
 */
public class IndicatorSeekBar extends SeekBar {

    private static final int MIN = -100;
    private static final int MAX = 100;

    public IndicatorSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setMax(MAX - MIN);
        setProgress(0);
    }

    /** Sets the value, from -100 to 100. */
    @Override
    public synchronized void setProgress(int progress) {
        super.setProgress(progress - MIN);
    }

    public void setOnSeekChangeListener(final OnSeekBarChangeListener listener) {
        // This stub never calls onSectionChanged, while the library reports tick sections through
        // it.
        setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                listener.onProgressChanged(IndicatorSeekBar.this, progress + MIN, progress + MIN, fromUser);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                listener.onStartTrackingTouch(IndicatorSeekBar.this, seekBar.getProgress() + MIN);
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                listener.onStopTrackingTouch(IndicatorSeekBar.this);
            }
        });
    }

    public interface OnSeekBarChangeListener {
        void onProgressChanged(IndicatorSeekBar seekBar, int progress, float progressFloat, boolean fromUserTouch);

        void onSectionChanged(IndicatorSeekBar seekBar, int thumbPosOnTick, String textBelowTick, boolean fromUserTouch);

        void onStartTrackingTouch(IndicatorSeekBar seekBar, int thumbPosOnTick);

        void onStopTrackingTouch(IndicatorSeekBar seekBar);
    }
}
