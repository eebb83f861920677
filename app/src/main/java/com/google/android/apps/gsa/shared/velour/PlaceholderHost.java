package com.google.android.apps.gsa.shared.velour;

import android.os.Bundle;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import com.google.android.libraries.velour.api.DynamicActivity;

/**
 * The dynamic activity shown while the real one's plugin is still loading: a progress spinner in
 * the middle of the screen. RecreateActivityCallback recreates the host once loading ends.
 */
final class PlaceholderHost extends DynamicActivity {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        FrameLayout frame = new FrameLayout(getHostActivity());
        ProgressBar progress = new ProgressBar(getHostActivity());
        progress.setIndeterminate(true);
        // 17 is Gravity.CENTER.
        frame.addView(progress, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
                FrameLayout.LayoutParams.WRAP_CONTENT, 17));
        setContentView(frame);
    }
}
