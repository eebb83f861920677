package com.google.android.apps.gsa.searchplate.api;

import android.text.Editable;
import android.text.Spanned;
import android.view.MotionEvent;
import android.widget.EditText;

import com.google.android.apps.gsa.searchplate.state.PlateSpanState;

/**
 * What the search box leaves to the helper for the kind of query it shows (such as one with
 * correction spans): touches on the text, the text shown for a query, the spans kept across text
 * changes, and the highlight while typing.
 */
public interface EditHelper {
    /** Returns true when the helper handled the touch. */
    boolean onTouch(MotionEvent event, EditText editText);

    /** The query text for what the box shows. */
    CharSequence toDisplayText(Editable editable);

    /** Copies the helper's spans from the text shown before onto the text now shown. */
    void restoreCorrectionSpans(Spanned source, Editable target);

    void updateHighlight(boolean isTyping, CharSequence query, Editable editable);

    void onStateChanged(PlateSpanState state, Editable query);

    /** Whether the text carries the helper's spans, so selection changes matter to listeners. */
    boolean supportsSpans();

    void onSelectionChanged(int start, int end, Editable editable);

    void onCursorMoved(int start, int end);

    /** The box is back to normal editing. */
    void onAttach(EditText editText);

    /** The box stops normal editing. */
    void onDetach(EditText editText);
}
