/*
 * Holds a single public, mutable visible flag.
 */
package com.google.android.apps.gsa.legacyui.actioncards;

public class ExpirableCardBase {
    public boolean visible;
}
