/*
 * Accepts a state only when it is 0, 1 or 2; every other int is invalid.
 */
package com.google.android.apps.gsa.shared.customtabs;

public class CustomTabsStateUtil {
    public static boolean isValidState(int state) {
        return state == 1 || state == 0 || state == 2;
    }
}
