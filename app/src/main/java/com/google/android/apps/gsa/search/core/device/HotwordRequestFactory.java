package com.google.android.apps.gsa.search.core.device;

import com.google.android.apps.gsa.shared.search.Query;

/**
 * Makes the voice query that a detected hotword starts, from the device's state at the trigger:
 * whether the keyguard is up and the query may run on the lock screen, whether navigation is in
 * the foreground (the user is driving, so the query is hands-free), whether a headset is
 * connected. Whether a search client runs and how the hotword was heard (on the DSP, by a
 * verified speaker) are logged with the hotword result and do not change the query.
 */
public class HotwordRequestFactory {
    public Query create(boolean keyguardLocked, boolean fromLockscreen, boolean gmmNavigating,
            boolean freeNavigating, boolean headsetConnected, boolean clientRunning,
            boolean fromDsp, boolean speakerVerified) {
        Query query = Query.EMPTY.toBuilder().addFlags(Query.FLAG_VOICE | Query.FLAG_HOTWORD).build();
        if (gmmNavigating || freeNavigating) {
            // Navigation in the foreground: the answer is spoken and the screen is not needed.
            query = query.forHandsFree(false, headsetConnected, true);
        } else if (headsetConnected) {
            query = query.toBuilder().addFlags(Query.FLAG_HEADSET).build();
        }
        if (keyguardLocked && fromLockscreen) {
            query = query.toBuilder().addParam("lockscreen-entry", "android-lockscreen").build();
        }
        return query;
    }
}
