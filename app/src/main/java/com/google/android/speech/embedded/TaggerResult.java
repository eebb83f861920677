package com.google.android.speech.embedded;

import com.google.common.e.a.cz;
import com.google.speech.grammar.pumpkin.proto.ActionParse;

/**
 * One action that the on-device tagger found in a query: the parse (its action name, score and
 * slots) and what the tagger noted about which of the query's alternates it matched.
 */
public class TaggerResult {
    public final ActionParse actionParse;
    public final String actionName;
    public final cz alternateInfo;

    public TaggerResult(ActionParse actionParse, cz alternateInfo) {
        this.actionParse = actionParse;
        this.actionName = actionParse.actionName;
        this.alternateInfo = alternateInfo;
    }
}
