/*
 * Holds what PumpkinTagger.tag returns: type 1 carries a TaggerResult and ranked alternatives,
 * while types 2, 3 and the shared EMPTY_RESULT (type 0) carry none.
 */
package com.google.android.apps.gsa.extradex.pumpkin;

import com.google.android.speech.embedded.TaggerResult;

import java.util.LinkedList;
import java.util.List;

public class TaggerOutput {
    public static final TaggerOutput EMPTY_RESULT = new TaggerOutput(0, null);
    List alternatives = new LinkedList();
    final TaggerResult result;
    final int type;

    public TaggerOutput(int type, TaggerResult taggerResult) {
        this.type = type;
        this.result = taggerResult;
    }
}
