/*
 * Notified by AnimatedWordsView when words are set and when their animation ends.
 */
package com.google.android.apps.gsa.searchplate;

public interface AnimationCallback {
    void onAnimationEnd();
    void onAnimationStart();
}
