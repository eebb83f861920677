package com.google.android.apps.gsa.extradex.nowcards.actions;

/**
 * One item of the action set.
 */
public class ActionSetItem {
}
