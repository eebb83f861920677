/*
 * Lets the user tap a correction span in the search box to swap the span's text for its
 * replacement. It also keeps such spans attached to text that still matches them. A tap is handled
 * as a press-release pair: the span under ACTION_DOWN is kept in pressedSpan, and on ACTION_UP the
 * text is replaced only if that same span object is still under the finger. Hit testing is shared
 * with VoiceCorrectionHandler.findCorrectionSpan, and restoreCorrectionSpans follows the same
 * matching rule that class uses. onAttach returns the field to normal editing, with a visible
 * cursor, long-press selection and the theme's default highlight color.
 */
package com.google.android.apps.gsa.search.shared.ui;

import android.content.Context;
import android.text.Editable;
import android.text.Spannable;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.widget.EditText;

import com.google.android.apps.gsa.searchplate.api.EditHelper;
import com.google.android.apps.gsa.searchplate.state.PlateSpanState;
import com.google.android.apps.gsa.shared.util.CorrectionSpan;
import com.google.android.apps.gsa.shared.util.SpanUtils;

public class CorrectionSpanHandler implements EditHelper {
    /**
     * Taken from a fresh EditText built with the same context, which gives the theme default, and
     * reapplied in onAttach.
     */
    private int highlightColor;
    private String lastText;
    /**
     * Holds the span under the finger at ACTION_DOWN. It is cleared on every ACTION_UP, so a press
     * from an earlier gesture never matches a later release.
     */
    private CorrectionSpan pressedSpan;

    public CorrectionSpanHandler(Context context) {
        this.highlightColor = new EditText(context).getHighlightColor();
    }

    @Override
    public final boolean onTouch(MotionEvent ev, EditText et) {
        int action = ev.getAction();
        // With no text there can be no span, so the event is left to the EditText.
        if (TextUtils.isEmpty(et.getText())) {
            return false;
        }
        switch (action) {
            // ACTION_DOWN is consumed only when it lands on a span, so ordinary taps still move
            // the cursor.
            case 0:
                this.pressedSpan = VoiceCorrectionHandler.findCorrectionSpan(ev, et);
                if (this.pressedSpan != null) {
                    return true;
                }
                return false;
            case 1:
                // Replace the span's text only when the release lands on the span that was pressed.
                CorrectionSpan span = VoiceCorrectionHandler.findCorrectionSpan(ev, et);
                if (span != null && this.pressedSpan == span) {
                    String replace = span.replacement;
                    Editable editable = et.getText();
                    // The span's offsets are read from the editable at release time, so edits
                    // elsewhere before the release do not misplace the replacement. The
                    // replacement may be longer or shorter than the old text.
                    editable.replace(editable.getSpanStart(span), editable.getSpanEnd(span), replace, 0, replace.length());
                    editable.removeSpan(span);
                    this.pressedSpan = null;
                    return true;
                }
                this.pressedSpan = null;
                return false;
            // Other actions, moves included, are not consumed and leave pressedSpan as it is.
            default:
                return false;
        }
    }

    @Override
    public final CharSequence toDisplayText(Editable editable) {
        if (editable instanceof Spanned) {
            return SpanUtils.stripSpans((Spanned) editable);
        }
        return editable;
    }

    @Override
    public final void restoreCorrectionSpans(Spanned source, Editable target) {
        // Clears every correction span on target first. Each source span is then reattached at the
        // same offsets only if target holds identical characters there. Example: a span over "cat"
        // at 4..7 survives only if target.subSequence(4, 7) is "cat". A span whose end lies past
        // target's length is dropped.
        CorrectionSpan[] spans = source.getSpans(0, source.length(), CorrectionSpan.class);
        CorrectionSpan[] targetSpans = target.getSpans(0, target.length(), CorrectionSpan.class);
        for (CorrectionSpan span : targetSpans) {
            target.removeSpan(span);
        }
        for (CorrectionSpan original : spans) {
            int start = source.getSpanStart(original);
            int end = source.getSpanEnd(original);
            String originalText = source.subSequence(start, end).toString();
            if (target.length() >= end) {
                String newText = target.subSequence(start, end).toString();
                if (newText.equals(originalText)) {
                    // 33 is SPAN_EXCLUSIVE_EXCLUSIVE, so text typed at either edge is not pulled
                    // into the span. The source's span object itself is reused rather than copied.
                    target.setSpan(original, start, end, 33);
                }
            }
        }
    }

    @Override
    public final void updateHighlight(boolean isTyping, CharSequence query, Editable editable) {
        // Acts only once typing has stopped and the edited text differs from the query. It clears
        // spans on the query object itself, which changes the caller's CharSequence.
        if (!isTyping && !TextUtils.equals(editable.toString(), query) && (query instanceof Spanned)) {
            SpanUtils.clearSpans((Spannable) query);
        }
    }

    @Override
    public final void onStateChanged(PlateSpanState state, Editable query) {
        CharSequence newQuery = state.queryText;
        String queryString = query.toString();
        if (TextUtils.equals(query, newQuery) && this.lastText != null) {
            this.lastText.equals(queryString);
        }
        this.lastText = queryString;
    }

    @Override
    public final boolean supportsSpans() {
        return true;
    }

    @Override
    public final void onSelectionChanged(int start, int end, Editable editable) {
    }

    @Override
    public final void onCursorMoved(int start, int end) {
    }

    @Override
    public final void onAttach(EditText editText) {
        editText.setCursorVisible(true);
        editText.setLongClickable(true);
        // Passing null drops any custom selection action mode, restoring the platform's default
        // text-selection menu.
        editText.setCustomSelectionActionModeCallback(null);
        editText.setHighlightColor(this.highlightColor);
    }

    @Override
    public final void onDetach(EditText editText) {
    }
}
