package com.google.android.apps.gsa.shared.ui;

import android.view.View;

import com.google.android.apps.gsa.shared.util.debug.dump.Dumpable;
import com.google.android.apps.gsa.shared.util.debug.dump.Dumper;

/**
 * A bar that slides down out of view and back. show() brings it back at once; hide(delay,
 * visibility) slides it out after the delay and leaves it with the given visibility
 * (View.INVISIBLE or View.GONE).
 */
public class HideableBar implements Dumpable {
    private final View bar;
    private boolean shown = true;

    public HideableBar(View bar) {
        this.bar = bar;
    }

    public void show() {
        shown = true;
        bar.animate().cancel();
        bar.setVisibility(View.VISIBLE);
        bar.animate().translationY(0f).setStartDelay(0L).setListener(null);
    }

    public void hide(int delayMs, final int endVisibility) {
        if (!shown) {
            return;
        }
        shown = false;
        bar.animate().cancel();
        bar.animate().translationY(bar.getHeight()).setStartDelay(delayMs)
                .withEndAction(new Runnable() {
                    @Override
                    public void run() {
                        if (!shown) {
                            bar.setVisibility(endVisibility);
                        }
                    }
                });
    }

    public boolean isShown() {
        return shown;
    }

    @Override
    public void dump(Dumper dumper) {
        dumper.dumpTitle("HideableBar");
        dumper.forKey("shown").dumpValue(com.google.android.apps.gsa.shared.util.common.Redactable.nonSensitive(Boolean.valueOf(shown)));
    }
}
