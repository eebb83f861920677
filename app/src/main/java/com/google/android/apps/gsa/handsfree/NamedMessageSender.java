package com.google.android.apps.gsa.handsfree;

/** The sender of an instant message, known by the name that the message shows. */
public class NamedMessageSender extends MessageSender {
    public final String mName;

    public NamedMessageSender(String name) {
        this.mName = name == null ? "" : name;
    }

    @Override
    public String getKey() {
        return this.mName;
    }
}
