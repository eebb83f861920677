package com.google.android.apps.gsa.shared.speech;

import com.google.voice.config.engine.proto.EndpointerParamsProto;

/** An engine sends the endpointer parameters that the session's endpointing is to use from now. */
public class EndpointerConfig extends DetectionResult {
    public final EndpointerParamsProto params;

    public EndpointerConfig(EndpointerParamsProto params) {
        this.params = params;
    }
}
