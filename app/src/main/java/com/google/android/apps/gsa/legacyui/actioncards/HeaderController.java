package com.google.android.apps.gsa.legacyui.actioncards;

/** Controls the header of the legacy search screen; the presenter's field is never set. */
public interface HeaderController {
}
