/*
 * Policy SearchPlateLogo queries for logo states and for layout and hint updates.
 */
package com.google.android.apps.gsa.searchplate;

public interface LogoStateHost {
    int getDefaultState();

    boolean shouldUpdateLayout();

    boolean hasOverrideState();

    boolean isStateSupported(int i);

    boolean shouldUpdateHint();
}
