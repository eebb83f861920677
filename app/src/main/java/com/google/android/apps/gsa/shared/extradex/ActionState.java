package com.google.android.apps.gsa.shared.extradex;

/** A checked failure of a plugin while it builds a dynamic activity. */
public class ActionState extends Exception {
    public ActionState(String message) {
        super(message);
    }
}
