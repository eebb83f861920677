/*
 * Contract for a view that places a text's words individually and animates them to new positions.
 */
package com.google.android.apps.gsa.searchplate;

import android.text.Layout;
import android.text.TextPaint;

public interface AnimatedTextHost {
    void animateWords(String str, Layout layout, int i);

    void removeAllViews();

    void setWords(String str, Layout layout, TextPaint textPaint, int i, AnimationCallback animationCallback);
}
