package com.google.common.e.a;

/**
 * What the on-device tagger noted about a parse: which text of the query it matched (0 the query
 * itself, n its n-th alternate; -1 until it is known).
 */
public class cz {
    public int alternateIndex = -1;

    /** Sets the index of the text that matched. */
    public cz np(int alternateIndex) {
        this.alternateIndex = alternateIndex;
        return this;
    }
}
