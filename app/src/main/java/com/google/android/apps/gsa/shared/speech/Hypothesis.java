package com.google.android.apps.gsa.shared.speech;

/** One recognition hypothesis: a text the recognizer heard, and how confident it is (0 to 1). */
public class Hypothesis {
    public final String text;
    public final float confidence;

    public Hypothesis(String text, float confidence) {
        this.text = text;
        this.confidence = confidence;
    }

    @Override
    public String toString() {
        return "Hypothesis[" + text + ", " + confidence + "]";
    }
}
