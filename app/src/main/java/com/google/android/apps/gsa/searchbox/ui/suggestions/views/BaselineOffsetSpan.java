/*
 * Adds a fixed baseline shift to the paint whenever the covered text is measured or drawn. The
 * shift is computed once, in the constructor.
 */
package com.google.android.apps.gsa.searchbox.ui.suggestions.views;

import android.graphics.Paint;
import android.text.TextPaint;
import android.text.style.MetricAffectingSpan;

class BaselineOffsetSpan extends MetricAffectingSpan {
    private int baselineShift;

    public BaselineOffsetSpan(int i, int i2, Paint.FontMetrics fontMetrics) {
        float f = fontMetrics.ascent / (fontMetrics.top - fontMetrics.bottom);
        // The ascent fraction f scales both sizes; e.g. f 0.8, i 20 and i2 30 give -(24 - 16) =
        // -8, which raises the text.
        this.baselineShift = -(((int) (((float) i2) * f)) - ((int) (f * ((float) i))));
    }

    @Override
    public void updateDrawState(TextPaint textPaint) {
        textPaint.baselineShift += this.baselineShift;
    }

    @Override
    public void updateMeasureState(TextPaint textPaint) {
        textPaint.baselineShift += this.baselineShift;
    }
}
