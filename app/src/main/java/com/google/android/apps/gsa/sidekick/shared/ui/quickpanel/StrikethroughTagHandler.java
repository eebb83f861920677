/*
 * Html tag handler that turns strike tags into strikethrough spans. It marks the opening position
 * with a zero-length span of the single shared StrikeMarker and applies the strike when the tag
 * closes.
 */
package com.google.android.apps.gsa.sidekick.shared.ui.quickpanel;

import android.text.Editable;
import android.text.Html;
import android.text.Spanned;
import android.text.style.StrikethroughSpan;

import org.xml.sax.XMLReader;

public class StrikethroughTagHandler implements Html.TagHandler {

  static final StrikeMarker strikeMarker = new StrikeMarker();

  @Override
  public void handleTag(boolean opening, String tag, Editable output, XMLReader xmlReader) {
    if ("strike".equalsIgnoreCase(tag)) {
      if (opening) {
        int len = output.length();
        output.setSpan(strikeMarker, len, len, Spanned.SPAN_MARK_MARK);
      } else {
        StrikethroughSpan strike = new StrikethroughSpan();
        int where = output.length();
        Object[] markers = output.getSpans(0, output.length(), StrikeMarker.class);
        Object obj;
        if (markers.length == 0) {
          obj = null;
        } else {
          // The last marker returned is used and then removed. For text a followed by bc inside
          // strike tags, the mark sits at 1 and the close comes at 3, so characters 1 to 3 are
          // struck. An empty range or a negative start adds no span.
          obj = markers[markers.length - 1];
        }
        int start = output.getSpanStart(obj);
        output.removeSpan(obj);
        if (start >= 0 && start != where) {
          output.setSpan(strike, start, where, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
      }
    }
  }
}
