package com.google.android.apps.gsa.shared.text.resolver;

import android.content.Context;
import android.net.Uri;

import com.google.android.libraries.common.TextSource;
import com.google.protos.now.entries.FormattedText;

/**
 * Turns the text templates of cards into text: a query box's URL template, a prompt's title or
 * message template. Each %s of the template takes the value given, encoded for a URL.
 */
public class TextResolver {
    final TextSource source;

    public TextResolver(TextSource source) {
        this.source = source;
    }

    /** The template's text with value put in place of each %s, or null for no template. */
    public String resolve(Context context, FormattedText template, String value) {
        if (template == null) {
            return null;
        }
        return value == null ? template.text : template.text.replace("%s", Uri.encode(value));
    }
}
