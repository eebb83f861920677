package com.google.android.apps.gsa.shared.util.common;

import android.accounts.Account;

/**
 * A value for logs and dumps that knows whether it is sensitive. toString shows a non-sensitive
 * value as is and hides a sensitive one; getValue gives the value itself for dumps made for the
 * user's own debugging.
 */
public final class Redactable {
    public static final String REDACTED = "[REDACTED]";

    private final Object value;
    private final boolean sensitive;

    private Redactable(Object value, boolean sensitive) {
        this.value = value;
        this.sensitive = sensitive;
    }

    public static Redactable nonSensitive(Object value) {
        return new Redactable(value, false);
    }

    public static Redactable sensitive(Object value) {
        return new Redactable(value, true);
    }

    public static Redactable nonSensitiveBoolean(boolean value) {
        return nonSensitive(Boolean.valueOf(value));
    }

    public static Redactable of(Object value) {
        return nonSensitive(value);
    }

    /** An account names a person, so it is sensitive. */
    public static Redactable of(Account account) {
        return sensitive(account);
    }

    public static Redactable ofBoolean(Object value) {
        return nonSensitive(value);
    }

    public static Redactable fromBoolean(Object value) {
        return nonSensitive(value);
    }

    public static Redactable ofValue(Object value) {
        return nonSensitive(value);
    }

    public static Redactable fromValue(Object value) {
        return nonSensitive(value);
    }

    public static Redactable ofText(Object value) {
        return nonSensitive(value);
    }

    public static Redactable ofString(Object value) {
        return nonSensitive(value);
    }

    public static Redactable sensitiveText(Object value) {
        return sensitive(value);
    }

    public static Redactable wrap(Object value) {
        return sensitive(value);
    }

    public static Redactable fromDate(Object value) {
        return sensitive(value);
    }

    public boolean isSensitive() {
        return sensitive;
    }

    public Object getValue() {
        return value;
    }

    /** The value as text, or REDACTED where it is sensitive and redact is set. */
    public String toString(boolean redact) {
        return sensitive && redact ? REDACTED : String.valueOf(value);
    }

    @Override
    public String toString() {
        return toString(true);
    }
}
