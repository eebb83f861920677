package com.google.android.apps.gsa.shared.text.format;

import android.content.Context;

import com.google.android.libraries.clock.Clock;
import com.google.protos.now.entries.FormattedText;

/**
 * Turns the texts of cards into display text; texts relative to now read the clock. It is also the
 * card views' template resolver (the Now overlay hands one to its card list).
 */
public class TextResolver extends com.google.android.apps.gsa.shared.text.resolver.TextResolver {
    protected final Clock clock;

    public TextResolver() {
        this(null);
    }

    public TextResolver(Clock clock) {
        super(null);
        this.clock = clock;
    }

    /** The display text of the formatted text, or null for none; args fill its format arguments when given. */
    public CharSequence resolve(Context context, FormattedText text, Object[] args) {
        if (text == null) {
            return null;
        }
        return args == null || args.length == 0 ? text.text : String.format(text.text, args);
    }

    public CharSequence resolve(Context context, FormattedText text) {
        return resolve(context, text, (Object[]) null);
    }

    public String resolveToString(Context context, FormattedText text, Object[] args) {
        CharSequence resolved = resolve(context, text, args);
        return resolved == null ? null : resolved.toString();
    }
}
