/*
 * Stretches or squeezes the covered text horizontally so the given string, measured with the
 * current paint, spans the fixed width.
 */
package com.google.android.apps.gsa.searchbox.ui.suggestions.views;

import android.text.TextPaint;
import android.text.style.MetricAffectingSpan;

class TextScaleSpan extends MetricAffectingSpan {
    private final float width;
    private final String text;

    public TextScaleSpan(float f, String str) {
        this.width = f;
        this.text = str;
    }

    @Override
    public void updateDrawState(TextPaint textPaint) {
        // The scale is recomputed from the paint on every call; e.g. width 12 and a 4-pixel string
        // at scale 1 give scale 3.
        textPaint.setTextScaleX((this.width / textPaint.measureText(this.text)) * textPaint.getTextScaleX());
    }

    @Override
    public void updateMeasureState(TextPaint textPaint) {
        textPaint.setTextScaleX((this.width / textPaint.measureText(this.text)) * textPaint.getTextScaleX());
    }
}
