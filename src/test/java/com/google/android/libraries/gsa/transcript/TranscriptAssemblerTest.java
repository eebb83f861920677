/*
 * Checks how a TranscriptAssembler splits a recognizer event into committed and tentative text,
 * and how a final result replaces the committed text. splitText puts the committed text plus the
 * leading stable words of the partial result first, and the rest second. applyResult returns the
 * text of each hypothesis, keeps the first as the committed text and sets the committed flag.
 */
package com.google.android.libraries.gsa.transcript;

import static org.junit.Assert.assertEquals;

import android.util.Pair;

import com.google.protobuf.nano.MessageNano;
import com.google.speech.recognizer.result.messages.CardOptions;
import com.google.speech.recognizer.result.messages.Hypothesis;
import com.google.speech.recognizer.a.a.s;
import com.google.speech.recognizer.result.messages.SuggestionResponseCallback;
import com.google.speech.recognizer.result.messages.Word;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** How recognition events are split into committed and tentative text. */
@RunWith(RobolectricTestRunner.class)
public class TranscriptAssemblerTest {

    /**
     * Bit 1 of fieldFlags goes with the text, and bit 2 is set only when a stability is given, so
     * a null stability leaves the word with none.
     */
    private static Word word(String text, Float stability) {
        Word word = new Word();
        word.text = text;
        word.fieldFlags = 1;
        if (stability != null) {
            word.stability = stability;
            word.fieldFlags |= 2;
        }
        return word;
    }

    /**
     * A null entry still becomes a Hypothesis, only without text and without its presence bit.
     */
    private static SuggestionResponseCallback result(String... texts) {
        SuggestionResponseCallback result = new SuggestionResponseCallback();
        result.hypotheses = new Hypothesis[texts.length];
        for (int i = 0; i < texts.length; i++) {
            result.hypotheses[i] = new Hypothesis();
            if (texts[i] != null) {
                result.hypotheses[i].text = texts[i];
                result.hypotheses[i].presenceBits = 1;
            }
        }
        return result;
    }

    @Test
    public void stableWordsCommitUntilTheFirstUnstableOne() throws Exception {
        s event = new s();
        event.partialResult = new CardOptions();
        // "c" is stable but follows an unstable word, and "d" has no stability at all.
        event.partialResult.words = new Word[] {
            word("a ", 0.95f), word("b ", 0.5f), word("c ", 0.99f), word("d", null)};
        // The event survives the wire, as it arrives from the recognizer.
        s received = MessageNano.mergeFrom(new s(), MessageNano.toByteArray(event));

        TranscriptAssembler assembler = new TranscriptAssembler();
        // "a " at 0.95 is committed, "b " at 0.5 stops the run, and "b " + "c " + "d" make the
        // tentative "b c d".
        Pair split = assembler.splitText(received);
        assertEquals("a ", split.first);
        assertEquals("b c d", split.second);
        // Partial results never change the committed text itself.
        assertEquals("", assembler.committedText.toString());

        // With a final result in the event, its text becomes the committed text and is put before
        // the stable partial word: "hello " + "a " gives "hello a ".
        received.recognitionResult = result("hello ");
        split = assembler.splitText(received);
        assertEquals("hello a ", split.first);
        assertEquals("hello ", assembler.committedText.toString());
    }

    @Test
    public void aFinalResultReplacesTheCommittedText() {
        TranscriptAssembler assembler = new TranscriptAssembler();
        assembler.committedText.append("old");
        // The hypothesis without text comes back as an empty string, so the list keeps one entry
        // per hypothesis.
        assertEquals(java.util.Arrays.asList("best", "", "other"),
                assembler.applyResult(result("best", null, "other")));
        assertEquals("best", assembler.committedText.toString());
        assertEquals(true, assembler.committed);

        // A result with no hypotheses leaves the committed text empty.
        assembler.applyResult(result());
        assertEquals("", assembler.committedText.toString());
    }
}
