/*
 * Callback with one notification, sent when the logo animation ends.
 */
package com.google.android.libraries.gsa.logoview;

public interface LogoListener {
    void onAnimationEnd();
}
