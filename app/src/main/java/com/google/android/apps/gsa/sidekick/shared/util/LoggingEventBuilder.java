package com.google.android.apps.gsa.sidekick.shared.util;

import com.google.proto.now.messages.LogDetails;
import com.google.protos.sidekick.entries.ActionInfo;
import com.google.protos.sidekick.entries.Entry;
import com.google.protos.sidekick.model.ExecutedAction;

import java.util.concurrent.TimeUnit;

/**
 * Collects what is known of one user action on a card (the entry, the action, when it happened,
 * and where and how long the card was shown) and builds the logged action from it.
 */
public class LoggingEventBuilder {
    private final Entry entry;
    private final ActionInfo info;
    private final long timeMillis;
    public boolean handled;
    public int position;
    public long durationMillis;
    public LogDetails targetElement;
    private boolean visible;

    public LoggingEventBuilder(Entry entry, ActionInfo info, long timeMillis) {
        this.entry = entry;
        this.info = info;
        this.timeMillis = timeMillis;
    }

    public LoggingEventBuilder setVisible(boolean visible) {
        this.visible = visible;
        return this;
    }

    public ExecutedAction build() {
        ExecutedAction action = new ExecutedAction();
        action.entry = this.entry;
        action.info = this.info;
        action.timestampSeconds = TimeUnit.MILLISECONDS.toSeconds(this.timeMillis);
        action.handled = this.handled;
        action.position = this.position;
        action.visible = this.visible;
        action.durationMs = this.durationMillis;
        action.targetElement = this.targetElement;
        return action;
    }
}
