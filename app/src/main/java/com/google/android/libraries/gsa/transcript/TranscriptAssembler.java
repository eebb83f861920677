/*
 * Builds speech transcript text from recognizer results, keeping committed text in a buffer that
 * persists across calls. splitText appends the first hypothesis of a recognition result to that
 * buffer. It then splits partial-result words into a committed string and a tentative string.
 * applyResult replaces the buffer with the first text that extractTexts returns and sets the
 * committed flag.
 */
package com.google.android.libraries.gsa.transcript;

import com.google.common.collect.ImmutableList;
import android.util.Pair;

import com.google.speech.recognizer.result.messages.Hypothesis;
import com.google.speech.recognizer.result.messages.Word;
import com.google.speech.recognizer.result.messages.CardOptions;
import com.google.speech.recognizer.a.a.s;
import com.google.speech.recognizer.result.messages.SuggestionResponseCallback;

public class TranscriptAssembler {
  /**
   * Set by applyResult for any non-null result; nothing in this class clears it.
   */
  public boolean committed = false;
  public final StringBuilder committedText = new StringBuilder();

  /**
   * Returns (committed, tentative); with no partial result, the pair is the buffer's text and an
   * empty string.
   */
  public final Pair splitText(s request) {
    StringBuilder tentative = null;
    StringBuilder committed = null;

    // Words go to the committed string while they are stable (flag bit 2 set and
    // stability >= 0.9). After the first word that is not, every remaining word goes to the
    // tentative string.
    if (request.recognitionResult != null) {
      SuggestionResponseCallback recognition = request.recognitionResult;
      if (recognition.hypotheses.length > 0) {
        Hypothesis hypothesis = recognition.hypotheses[0];
        if (hypothesis.hasText()) {
          // The first hypothesis is appended to the committed text.
          committedText.append(hypothesis.text);
        }
      }
    }

    if (request.partialResult != null) {
      boolean haveNonStability = false;
      CardOptions response = request.partialResult;
      for (int wordId = 0, size = response.words.length; wordId < size; wordId++) {
        Word word = response.words[wordId];

        // Words without text are skipped and do not end the stable run.
        if (word.hasText()) {
          String text = word.text;
          // Example: A (flag 2, 0.95), B (0.5), C (flag 2, 0.99) gives committed = buffer + "A"
          // and tentative = "BC".
          if (!haveNonStability && (word.fieldFlags & 2) != 0 && word.stability >= 0.9) {
          if (committed == null) {
            // Copying keeps stable partial words out of committedText, so the next call starts
            // again from the buffer alone.
            committed = new StringBuilder(committedText);
          }

            committed.append(text);
          } else {
            haveNonStability = true;
          if (tentative == null) {
              tentative = new StringBuilder();
          }

          tentative.append(text);
          }
        }
      }
    }

    return Pair.create(
        committed == null ? committedText.toString() : committed.toString(),
        tentative == null ? "" : tentative.toString());
  }

  public final ImmutableList applyResult(SuggestionResponseCallback result) {
    ImmutableList texts;
    // A null result leaves the buffer and flag untouched and returns an empty list.
    if (result == null) {
      texts = ImmutableList.of();
    } else {
      texts = extractTexts(result);
      String str;
      if (texts.isEmpty()) {
        // A result with no hypotheses empties the buffer.
        str = "";
      } else {
        str = (String) texts.get(0);
      }
      committed = true;
      committedText.delete(0, committedText.length());
      committedText.append(str);
    }
    return texts;
  }

  /**
   * Gives one entry per hypothesis in order, with "" where there is no text, so positions match
   * the hypothesis array.
   */
  public static ImmutableList extractTexts(SuggestionResponseCallback result) {
    ImmutableList.Builder texts = new ImmutableList.Builder();
    for (Hypothesis token : result.hypotheses) {
      texts.add(token.hasText() ? token.text : "");
    }
    return texts.build();
  }
}
