/*
 * Collects hands-free voice search and incoming message intents handed over through ServiceState
 * on events with flag 32. A pending hands-free voice intent is stored in handsFreeIntent. Only
 * when there is none are SMS and IM intents taken and appended to messageQueue, skipping any
 * marked to be ignored while the client is projected. active turns true on the first accepted
 * intent and makes getKey return "handsfree"; this class never clears it.
 */
package com.google.android.apps.gsa.search.core.state;

import android.content.Intent;

import dagger.Lazy;

import com.google.android.apps.gsa.shared.util.common.Redactable;
import com.google.android.apps.gsa.shared.util.debug.dump.Dumper;

import java.util.ArrayDeque;
import java.util.Queue;

public class HandsFreeState extends State {
    /**
     * Message actions are asked for in this order, one intent per action per event.
     */
    private static final String[] handsFreeMessageActions = new String[]{"com.google.android.search.core.action.SMS_RECEIVED", "com.google.android.search.core.action.IM_RECEIVED"};
    private final Lazy clientProvider;
    public Intent handsFreeIntent;
    /**
     * FIFO of accepted message intents; this class only adds to it.
     */
    public Queue messageQueue;
    private boolean active;

    public HandsFreeState(Lazy stateManager, Lazy clientState) {
        super(stateManager, 33554432L);
        this.messageQueue = new ArrayDeque();
        this.active = false;
        this.clientProvider = clientState;
    }

    @Override
    protected final void onStateChanged(StateEvent stateEvent) {
        // The local flag records whether this event accepted an intent and drives notification,
        // while the field keeps its earlier true value.
        boolean active;
        if(stateEvent.hasAnyFlag(32L)) {
            ServiceState serviceState = (ServiceState)this.clientProvider.get();
            // A hands-free voice intent takes precedence: when present, no message intents are
            // taken on this event.
            Intent pendingIntent = serviceState.takePendingIntent("com.google.android.search.core.action.VOICE_SEARCH_HANDS_FREE");
            if(pendingIntent != null) {
                this.handsFreeIntent = pendingIntent;
                this.active = true;
                active = true;
            }
            else {
                active = false;
                for(String actionName : handsFreeMessageActions) {
                    pendingIntent = serviceState.takePendingIntent(actionName);
                    if(pendingIntent != null) {
                        boolean ignoreIfProjected = pendingIntent.getBooleanExtra("com.google.android.search.core.extra.IGNORE_MESSAGE_IF_PROJECTED", false);
                        // Example: an SMS intent with IGNORE_MESSAGE_IF_PROJECTED true, arriving
                        // while the client is projected, is taken from ServiceState but dropped,
                        // so it is neither queued nor counted toward notification.
                        if((!ignoreIfProjected) || (!((ServiceState)this.clientProvider.get()).clientConfig.isProjected())) {
                            this.messageQueue.add(pendingIntent);
                            this.active = true;
                            active = true;
                        }
                    }
                }
            }
        }
        else {
            active = false;
        }

        if(active) {
            this.notifyChanged();
        }
    }

    @Override
    public void dump(Dumper dumper) {
        dumper.dumpTitle("HandsFreeState");
        dumper.forKey("HandsFreeVoiceSearchIntentPresent").dumpValue(Redactable.ofBoolean(this.handsFreeIntent != null));
        dumper.forKey("MessageQueueSize").dumpValue(Redactable.nonSensitive(this.messageQueue.size()));
    }

    @Override
    public final String getKey() {
        return this.active ? "handsfree" : null;
    }

    @Override
    public String toString() {
        StringBuilder tmp = new StringBuilder("HandsFreeState(");
        String handsFreeIntentString = String.valueOf(this.handsFreeIntent);
        // Only the queue size is shown, not the message intents themselves.
        int queueSize = this.messageQueue.size();
        tmp.append("HandsFreeVoiceSearchIntent: ").append(handsFreeIntentString).append(", MessageQueueSize: ").append(queueSize).append(")");
        return tmp.toString();
    }
}
