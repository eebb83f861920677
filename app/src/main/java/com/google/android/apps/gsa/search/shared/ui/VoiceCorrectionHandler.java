/*
 * EditHelper for voice queries. It carries VoiceCorrectionSpan markers from the plate state onto
 * the edited text, and colors a marker's text with the voice-correction color while the cursor
 * rests inside it. onStateChanged copies markers in only when the state text equals the edit text
 * and the state reports a voice correction. onSelectionChanged moves the one shared
 * ForegroundColorSpan, and updateHighlight removes that color once typing starts. Touches are
 * never consumed here, but the static findCorrectionSpan is the hit test that
 * CorrectionSpanHandler uses for taps.
 */
package com.google.android.apps.gsa.search.shared.ui;

import android.content.Context;
import android.text.Editable;
import android.text.Spannable;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.MotionEvent;
import android.widget.EditText;

import com.google.android.apps.gsa.searchplate.api.EditHelper;
import com.google.android.apps.gsa.searchplate.state.PlateSpanState;
import com.google.android.apps.gsa.shared.util.CorrectionSpan;
import com.google.android.apps.gsa.shared.util.SpanUtils;
import com.google.android.apps.gsa.shared.util.VoiceCorrectionSpan;
import com.google.android.googlequicksearchbox.R;
import com.google.common.base.Preconditions;

public class VoiceCorrectionHandler implements EditHelper {
    private boolean voiceCorrectionActive;
    /**
     * One shared span instance, so setting it again moves the highlight instead of adding a second
     * one.
     */
    private final ForegroundColorSpan voiceColorSpan;

    public VoiceCorrectionHandler(Context context) {
        this.voiceColorSpan = new ForegroundColorSpan(context.getResources().getColor(R.color.voice_correction_text));
    }

    @Override
    public final boolean onTouch(MotionEvent ev, EditText et) {
        // Never consumes touches; tap-to-replace is handled by CorrectionSpanHandler.
        return false;
    }

    /**
     * Maps the touch point to a character offset and returns the correction span covering it, but
     * only when exactly one does. Overlapping spans, or a touch at or past the end of the text,
     * give null.
     */
    public static CorrectionSpan findCorrectionSpan(MotionEvent ev, EditText et) {
        CorrectionSpan correctionSpan = null;
        int off = et.getOffsetForPosition(ev.getX(), ev.getY());
        // getOffsetForPosition returns the text length for points past the last character, which
        // this check excludes.
        if (off < et.getText().length()) {
            CorrectionSpan[] spans = et.getText().getSpans(off, off, CorrectionSpan.class);
            if (spans.length == 1) {
                correctionSpan = spans[0];
            }
        }
        return correctionSpan;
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
        // Same matching rule as in CorrectionSpanHandler. Example: a span at 0..5 over "hello" is
        // lost if one letter is typed before it, since target 0..5 then reads "xhell".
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
                    // 33 is SPAN_EXCLUSIVE_EXCLUSIVE, so text typed at either edge stays outside
                    // the span.
                    target.setSpan(original, start, end, 33);
                }
            }
        }
    }

    @Override
    public final void updateHighlight(boolean isTyping, CharSequence query, Editable editable) {
        if (isTyping) {
            // Typing removes the cursor-driven color so it does not stay on text being edited.
            SpanUtils.removeSpansOfType(editable, ForegroundColorSpan.class);
        }
        // Unlike CorrectionSpanHandler, this runs whether or not the user is typing. It clears
        // spans on the passed query object itself.
        if (!TextUtils.equals(editable, query) && (query instanceof Spanned)) {
            SpanUtils.clearSpans((Spannable) query);
        }
    }

    @Override
    public final void onStateChanged(PlateSpanState state, Editable query) {
        this.voiceCorrectionActive = state.hasVoiceCorrection();
        CharSequence newQuery = state.queryText;
        if (TextUtils.equals(query, newQuery) && (newQuery instanceof Spanned) && this.voiceCorrectionActive) {
            Spanned source = (Spanned) newQuery;
            Preconditions.checkArgument(TextUtils.equals(source, query));
            int end = source.length();
            // Existing markers are removed first so repeated state updates do not stack duplicate
            // spans.
            for (VoiceCorrectionSpan span : query.getSpans(0, end, VoiceCorrectionSpan.class)) {
                query.removeSpan(span);
            }
            SpanUtils.copySpansFrom(source, 0, end, VoiceCorrectionSpan.class, query, 0);
        }
    }

    @Override
    public final boolean supportsSpans() {
        return true;
    }

    @Override
    public final void onSelectionChanged(int start, int end, Editable editable) {
        // Cleared on every selection change, so at most the span at the current cursor stays
        // colored.
        SpanUtils.removeSpansOfType(editable, ForegroundColorSpan.class);
        // Only a collapsed cursor gets a highlight; a range selection leaves the text uncolored.
        if (start == end) {
            VoiceCorrectionSpan span = SpanUtils.findSpanAt(editable, start, VoiceCorrectionSpan.class);
            if (span != null) {
                // 17 is SPAN_INCLUSIVE_EXCLUSIVE: text typed at the span's start joins the colored
                // range, while text typed at its end does not.
                editable.setSpan(this.voiceColorSpan, editable.getSpanStart(span), editable.getSpanEnd(span), 17);
            }
        }
    }

    @Override
    public final void onCursorMoved(int start, int end) {
    }

    @Override
    public final void onAttach(EditText editText) {
    }

    @Override
    public final void onDetach(EditText editText) {
    }
}
