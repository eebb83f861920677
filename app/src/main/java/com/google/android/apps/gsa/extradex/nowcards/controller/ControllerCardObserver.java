package com.google.android.apps.gsa.extradex.nowcards.controller;

/**
 * Observes controller cards; contributed to the controller card observer set.
 */
public class ControllerCardObserver {
}
