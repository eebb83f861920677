package com.google.android.apps.gsa.handsfree;

/**
 * Who sent a message that is read out hands-free: a phone number (SMS) or a name (IM). Senders
 * are equal when they are of the same kind with the same key, so one sender's messages and read
 * actions are kept together.
 */
public abstract class MessageSender {
    /** The phone number or the name of the sender. */
    public abstract String getKey();

    /** The name that the sender is announced by. */
    public String getDisplayName() {
        return getKey();
    }

    @Override
    public boolean equals(Object other) {
        return other != null && other.getClass() == getClass()
                && getKey().equals(((MessageSender) other).getKey());
    }

    @Override
    public int hashCode() {
        return getClass().hashCode() * 31 + getKey().hashCode();
    }
}
