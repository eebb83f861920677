package com.google.android.apps.gsa.searchplate.state;

/**
 * A query as the search plate shows it: the text for the box and the query text with its spans,
 * the selection, and flags: bit 0x1 animates the change from the text shown before, bit 0x2 marks
 * a query that carries voice corrections.
 */
public class PlateSpanState {
    public final CharSequence text;
    public final CharSequence queryText;
    public final int selectionStart;
    public final int selectionEnd;
    public final int mFlags;

    public PlateSpanState(CharSequence text, CharSequence queryText, int selectionStart, int selectionEnd, int flags) {
        this.text = text;
        this.queryText = queryText;
        this.selectionStart = selectionStart;
        this.selectionEnd = selectionEnd;
        this.mFlags = flags;
    }

    public final String getText() {
        return this.text.toString();
    }

    public final boolean hasVoiceCorrection() {
        return (this.mFlags & 0x2) != 0;
    }

    /** A selection start past the text's end pins the selection start to the end. */
    public final boolean isStartFixed() {
        return this.selectionStart > this.text.length();
    }

    /** A selection end past the text's end pins the selection end to the end. */
    public final boolean isEndFixed() {
        return this.selectionEnd > this.text.length();
    }
}
