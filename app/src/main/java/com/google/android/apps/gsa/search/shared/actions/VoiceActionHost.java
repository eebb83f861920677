package com.google.android.apps.gsa.search.shared.actions;

import com.google.android.apps.gsa.shared.util.intent.IntentDispatcher;
import com.google.android.apps.gsa.shared.util.permissions.PermissionRequester;

/**
 * What the screen that shows voice actions offers their cards: it starts their intents and asks
 * for the permissions they need.
 */
public interface VoiceActionHost {
    IntentDispatcher getIntentLauncher();

    PermissionRequester getPermissionRequester();

    /** A contact that the user picked for the current action, as the contact picker returned it. */
    void onContactSelected(android.content.Intent intent);
}
