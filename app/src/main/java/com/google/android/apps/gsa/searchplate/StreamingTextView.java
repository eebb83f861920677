/*
 * TextView that displays streaming speech recognition text. Each update rebuilds the text: prefix,
 * recognized text, a colored interim part, then suffix. Only the part of the interim text that is
 * new relative to the previous interim text fades in, through an AlphaSpan animated from 0 to 255.
 * Any earlier fade is cancelled before a new update or the final text is shown.
 */
package com.google.android.apps.gsa.searchplate;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.util.Property;
import android.view.accessibility.AccessibilityNodeInfo;
import android.widget.TextView;

public class StreamingTextView extends TextView {
  private String currentText = "";
  private ObjectAnimator fadeAnimator;

  public StreamingTextView(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  public final void reset() {
    clearAnimation();
    cancelFade();
    this.currentText = "";
    setText("");
  }

  final void showTextAndScroll(CharSequence text) {
    setText(text);
    // Keeps the end of the text in view as it grows.
    bringPointIntoView(length());
  }

  /** Shows the final recognized text, with nothing still fading in. */
  public final void setFinalText(String text) {
    cancelFade();
    showTextAndScroll(text);
  }

  private void cancelFade() {
    if (fadeAnimator != null) {
      fadeAnimator.cancel();
      fadeAnimator = null;
    }
  }

  public final void updateRecognizedText(String recognized, String interimBoost) {
    SpannableStringBuilder text = new SpannableStringBuilder();
    text.append(recognized);
    appendFadingText(text, interimBoost);
    showTextAndScroll(text);
  }

  public final void setStreamingText(String prefix, String suffix, String recognized, String interimBoost) {
    SpannableStringBuilder text = new SpannableStringBuilder();
    text.append(prefix);
    text.append(recognized);
    appendFadingText(text, interimBoost);
    text.append(suffix);
    showTextAndScroll(text);
  }

  public void onInitializeAccessibilityNodeInfo(AccessibilityNodeInfo info) {
    super.onInitializeAccessibilityNodeInfo(info);
    info.setClassName(StreamingTextView.class.getCanonicalName());
  }

  private final void appendFadingText(SpannableStringBuilder target, String boost) {
    cancelFade();
    // An empty interim string appends nothing and leaves currentText unchanged.
    if (!boost.isEmpty()) {
      int boostStart = target.length();
      target.append(boost);
      target.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.search_plate_hint_text_color)), boostStart, boostStart + boost.length(), 33);
      // Characters shared with the previous interim text appear at once; only the rest fades in
      // over 200 ms, and each frame redraws target.
      int commonPrefixLength = commonPrefixLength(this.currentText, boost);
      if (commonPrefixLength < boost.length()) {
        AlphaSpan span = new AlphaSpan(0);
        target.setSpan(span, boostStart + commonPrefixLength, boostStart + boost.length(), 33);
        ObjectAnimator anim = ObjectAnimator.ofInt(span, alphaProperty, new int[]{0, 255});
        anim.addUpdateListener(new StreamingTextUpdater(this, target));
        anim.setDuration(200);
        anim.start();
        fadeAnimator = anim;
      }
      // Stored for the next comparison.
      this.currentText = boost;
    }
  }

  final int commonPrefixLength(String a, String b) {
    // A full prefix match returns the shorter length. Otherwise the match is cut back to just
    // after its last shared space. Example: "hello world" and "hello there" give 6, so "there"
    // fades in.
    if (b.startsWith(a)) {
      return a.length();
    }
    if (a.startsWith(b)) {
      return b.length();
    }
    int commonLength = 0;
    int maxLength = Math.min(a.length(), b.length());
    int i = 0;
    while (i < maxLength && a.charAt(i) == b.charAt(i)) {
      if (a.charAt(i) == ' ') {
        commonLength = i + 1;
      }
      i++;
    }
    return commonLength;
  }

  private static final Property alphaProperty = new AlphaProperty(Integer.class, "ALPHA_SPAN_FLOAT_PROPERTY");
}
