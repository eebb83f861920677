package com.google.android.apps.gsa.searchplate;

import static org.junit.Assert.assertEquals;

import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import java.util.concurrent.TimeUnit;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

/** The voice plate's recognized text: which part of the interim text fades in, and how far. */
@RunWith(RobolectricTestRunner.class)
public class StreamingTextViewTest {

  private final StreamingTextView view = new StreamingTextView(RuntimeEnvironment.getApplication(), null);

  private AlphaSpan fadingSpan() {
    Spanned text = (Spanned) view.getText();
    AlphaSpan[] spans = text.getSpans(0, text.length(), AlphaSpan.class);
    assertEquals(1, spans.length);
    return spans[0];
  }

  @Test
  public void onlyTheTextPastTheLastSharedWordFadesIn() {
    view.updateRecognizedText("play ", "hello");
    Spanned text = (Spanned) view.getText();
    assertEquals("play hello", text.toString());
    AlphaSpan span = fadingSpan();
    assertEquals(5, text.getSpanStart(span));
    assertEquals(10, text.getSpanEnd(span));
    // The whole boost is shown in the hint colour.
    ForegroundColorSpan colour = text.getSpans(0, text.length(), ForegroundColorSpan.class)[0];
    assertEquals(5, text.getSpanStart(colour));

    // "hello word" -> "hello world" shares only "hello ", so "world" fades in again.
    view.updateRecognizedText("", "hello word");
    view.updateRecognizedText("", "hello world");
    text = (Spanned) view.getText();
    assertEquals(6, text.getSpanStart(fadingSpan()));

    // A boost that only extends the last one fades in only what was added.
    view.updateRecognizedText("", "hello world again");
    text = (Spanned) view.getText();
    assertEquals(11, text.getSpanStart(fadingSpan()));
    assertEquals(17, text.getSpanEnd(fadingSpan()));

    // After reset nothing is shared any more.
    view.reset();
    view.updateRecognizedText("", "hello world");
    text = (Spanned) view.getText();
    assertEquals(0, text.getSpanStart(fadingSpan()));
  }

  @Test
  public void theFadeEndsFullyOpaqueAfter200Ms() {
    view.setStreamingText("[", "]", "ok ", "google");
    AlphaSpan span = fadingSpan();
    assertEquals("[ok google]", view.getText().toString());
    assertEquals(0, span.mAlpha);
    ShadowLooper.idleMainLooper(200, TimeUnit.MILLISECONDS);
    assertEquals(255, span.mAlpha);
  }

  @Test
  public void anEarlierFadeDoesNotOverwriteTheFinalText() {
    view.updateRecognizedText("", "hello");
    view.setFinalText("hello world");
    ShadowLooper.idleMainLooper(300, TimeUnit.MILLISECONDS);
    assertEquals("hello world", view.getText().toString());
  }
}
