package com.google.android.apps.gsa.searchplate;

import android.text.Layout;
import android.text.TextPaint;
import android.view.View;

/**
 * Animates a query change in the search box: the old text slides up by one line and fades out,
 * then the callback puts in the new text, which fades back in.
 */
class QueryAnimator {
    static final long DURATION_MS = 150L;
    private final View target;

    QueryAnimator(View target) {
        this.target = target;
    }

    void animate(String oldText, Layout layout, TextPaint paint, int paddingTop, final Runnable onDone) {
        // The old text leaves by the height of its first line, measured with the box's paint.
        float lineHeight = layout.getLineCount() > 0
                ? layout.getLineBottom(0) - layout.getLineTop(0)
                : paint.getFontSpacing();
        target.animate().cancel();
        target.animate()
                .alpha(0.0F)
                .translationY(-lineHeight)
                .setDuration(DURATION_MS)
                .withEndAction(new Runnable() {
                    @Override
                    public void run() {
                        onDone.run();
                        target.setTranslationY(0.0F);
                        target.animate().alpha(1.0F).setDuration(DURATION_MS);
                    }
                });
    }
}
