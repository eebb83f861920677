package com.google.android.apps.gsa.handsfree;

/** What to do with a message that was read out hands-free, such as opening its reply intent. */
public interface MessageAction {
    void execute();
}
