package com.google.android.apps.gsa.shared.util;

import android.text.Spannable;
import android.text.Spanned;

import java.util.Locale;

/**
 * Helpers for the spans that a query's text carries, such as the voice-correction spans.
 */
public final class SpanUtils {
    private SpanUtils() {
    }

    /** The first span of the type that covers the character at pos, or null. */
    public static <T> T getSpanAt(Spanned text, int pos, Class<T> type) {
        for (T span : text.getSpans(pos, pos + 1, type)) {
            if (text.getSpanStart(span) <= pos && pos < text.getSpanEnd(span)) {
                return span;
            }
        }
        return null;
    }

    /** The first span of the type that the cursor at pos lies in or at an edge of, or null. */
    public static <T> T findSpanAt(Spanned text, int pos, Class<T> type) {
        for (T span : text.getSpans(pos, pos, type)) {
            if (text.getSpanStart(span) <= pos && pos <= text.getSpanEnd(span)) {
                return span;
            }
        }
        return null;
    }

    /** The text alone, without its spans. */
    public static String stripSpans(Spanned text) {
        return text.toString();
    }

    /** Removes every span from the text. */
    public static void clearSpans(Spannable text) {
        for (Object span : text.getSpans(0, text.length(), Object.class)) {
            text.removeSpan(span);
        }
    }

    public static void removeSpansOfType(Spannable text, Class<?> type) {
        for (Object span : text.getSpans(0, text.length(), type)) {
            text.removeSpan(span);
        }
    }

    /**
     * Copies the spans of the type that lie in source[start, end) onto dest, shifted so that start
     * falls on destOffset, with their flags.
     */
    public static void copySpansFrom(Spanned source, int start, int end, Class<?> type, Spannable dest, int destOffset) {
        for (Object span : source.getSpans(start, end, type)) {
            int spanStart = Math.max(start, source.getSpanStart(span));
            int spanEnd = Math.min(end, source.getSpanEnd(span));
            if (spanStart <= spanEnd) {
                dest.setSpan(span, spanStart - start + destOffset, spanEnd - start + destOffset,
                        source.getSpanFlags(span));
            }
        }
    }

    /** The text as a plain String; null stays null. */
    public static String toPlainString(CharSequence text) {
        return text == null ? null : text.toString();
    }

    /**
     * The language that the text is marked as (a LocaleSpan's, as a BCP-47 tag such as "en-US"),
     * so that it can be matched against a language; "" for text without one, null for null.
     */
    public static String normalize(CharSequence text) {
        if (text == null) {
            return null;
        }
        if (text instanceof android.text.Spanned) {
            android.text.Spanned spanned = (android.text.Spanned) text;
            for (android.text.style.LocaleSpan span
                    : spanned.getSpans(0, spanned.length(), android.text.style.LocaleSpan.class)) {
                if (span.getLocale() != null) {
                    return span.getLocale().toLanguageTag();
                }
            }
        }
        return "";
    }
}
