package com.google.android.apps.gsa.sidekick.main.trigger;

import android.app.IntentService;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.google.android.apps.gsa.shared.util.common.Logger2;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Started by the geofence of an entry's trigger conditions (action "f:" and the owner's key), and
 * through its Receiver by their expiry alarm ("a:" and the key): either way the owner's entries
 * are due to be evaluated again, so the re-evaluation intent that the owner last scheduled is sent.
 */
public class TriggerConditionSchedulerService extends IntentService {
    /** The current re-evaluation intent of each owner, by the key its actions carry. */
    public static final Map<String, PendingIntent> PENDING_INTENTS = new ConcurrentHashMap<>();

    public TriggerConditionSchedulerService() {
        super("TriggerConditionSchedulerService");
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        reevaluate(intent);
    }

    /**
     * Sends the owner's current re-evaluation intent, or else the one that the intent carries
     * ("pi"). A cancelled intent is logged and dropped.
     */
    static void reevaluate(Intent intent) {
        if (intent == null) {
            return;
        }
        String action = intent.getAction();
        PendingIntent pendingIntent = action != null && action.length() > 2 ? PENDING_INTENTS.get(action.substring(2)) : null;
        if (pendingIntent == null) {
            pendingIntent = intent.getParcelableExtra("pi");
        }
        if (pendingIntent == null) {
            Logger2.warn("TriggerConditionSchedulerService", "No re-evaluation intent for " + action);
            return;
        }
        try {
            pendingIntent.send();
        } catch (PendingIntent.CanceledException e) {
            Logger2.warn("TriggerConditionSchedulerService", "Re-evaluation intent cancelled for " + action);
        }
    }

    /** Hears the expiry alarm of the trigger conditions. */
    public static class Receiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            reevaluate(intent);
        }
    }
}
