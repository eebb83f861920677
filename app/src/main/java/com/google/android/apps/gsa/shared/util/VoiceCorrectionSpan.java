package com.google.android.apps.gsa.shared.util;

/**
 * A correction that the recognizer offers for words of a spoken query: the alternatives it heard,
 * best first. The first one is the correction sent with the query and the text a tap puts in.
 */
public class VoiceCorrectionSpan extends CorrectionSpan {
    public final String[] alternatives;
    public final int suggestionType;
    public final double score;
    /** The correction offered, or "" when there is none. */
    public final String correctionText;

    public VoiceCorrectionSpan(String[] alternatives, int suggestionType, double score) {
        super(alternatives != null && alternatives.length > 0 ? alternatives[0] : "");
        this.alternatives = alternatives != null ? alternatives : new String[0];
        this.suggestionType = suggestionType;
        this.score = score;
        this.correctionText = this.replacement;
    }
}
