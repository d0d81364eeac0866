/*
 * Shows entry progress as the child views of ll_pin_progress, enabling the first N children and
 * disabling the rest.
 */
package ru.s7.btoaintouch.presentation.auth.pin;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import java.util.HashMap;

import ru.s7.btoaintouch.R;

public final class PinProgressView extends FrameLayout implements PinProgress {
    private HashMap viewCache;

    /**
     * Inflates the layout into this view, then calls setProgress(0) so every indicator starts
     * disabled.
     */
    public PinProgressView(Context context, AttributeSet attrs) {
        super(context, attrs);

        LayoutInflater.from(getContext()).inflate(R.layout.view_pin_progress, this, true);

        setProgress(0);
    }

    @Override
    public void setProgress(int progress) {
        LinearLayout layout = (LinearLayout) findCachedViewById(R.id.ll_pin_progress);
        int childCount = layout.getChildCount();
        for (int i = 0; i < childCount; i++) {
            View view = ((LinearLayout) findCachedViewById(R.id.ll_pin_progress)).getChildAt(i);
            // With progress 2 and four children, children 0 and 1 are enabled and 2 and 3
            // disabled; a value of 0 or less disables all.
            view.setEnabled(i < progress);
        }
    }

    public View findCachedViewById(int id) {
        if (viewCache == null) {
            viewCache = new HashMap();
        }
        View view = (View) viewCache.get(id);
        if (view == null) {
            view = findViewById(id);
            viewCache.put(id, view);
        }
        return view;
    }
}
