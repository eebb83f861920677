/*
 * Hook SearchPlateLogo calls when its logo view's animation-end listener fires.
 */
package com.google.android.apps.gsa.searchplate;

public interface LogoCallback {
    void onLogoEvent();
}
