package com.google.android.apps.gsa.speech.embedded.language;

import com.google.android.apps.gsa.speech.embedded.recognizer.EndpointerParamsProvider;
import com.google.android.apps.gsa.speech.engine.types.EndpointerType;
import com.google.voice.config.engine.proto.EndpointerParamsProto;

/**
 * The endpointer parameters of each type when no configuration gives them: speech may start
 * within the no-speech timeout, and the utterance ends after a pause that is longer for voice
 * actions and grammars than for open voice search.
 */
public class DefaultLanguageResolver implements EndpointerParamsProvider {
    @Override
    public EndpointerParamsProto getParams(EndpointerType type) {
        EndpointerParamsProto params = new EndpointerParamsProto();
        params.timeoutMs = 8000;
        params.bitField0 |= 8;
        params.completeSilenceMs = (type == EndpointerType.VOICE_ACTIONS || type == EndpointerType.GRAMMAR) ? 1000 : 500;
        params.bitField0 |= 1;
        return params;
    }
}
