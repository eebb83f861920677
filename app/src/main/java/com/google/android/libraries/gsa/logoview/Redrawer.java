/*
 * Repaint hook that LogoAnimator calls after each state change and running frame.
 */
package com.google.android.libraries.gsa.logoview;

public interface Redrawer {
    void requestRedraw();
}
