package com.google.android.apps.gsa.search.shared.actions.modular.arguments;

import android.text.TextUtils;

import java.util.List;

/**
 * The value an argument resolves to for a template or an intent: a string, or a list (such as the
 * days of a recurrence). EMPTY is the one value that stands for no value; an empty string is a
 * present value.
 */
public final class ArgumentValue {
    public static final ArgumentValue EMPTY = new ArgumentValue((Object) null);

    private final Object value;

    public ArgumentValue(String value) {
        this((Object) value);
    }

    public ArgumentValue(List value) {
        this((Object) value);
    }

    private ArgumentValue(Object value) {
        this.value = value;
    }

    public boolean hasValue() {
        return value != null;
    }

    public boolean isPresent() {
        return value != null;
    }

    /** The value as text: a list's items joined with commas; null for EMPTY. */
    public String getString() {
        if (value instanceof List) {
            return TextUtils.join(",", (List) value);
        }
        return (String) value;
    }

    @Override
    public String toString() {
        return "ArgumentValue[" + value + "]";
    }
}
