package com.google.android.apps.gsa.speech.embedded.recognizer;

import com.google.android.apps.gsa.speech.engine.types.EndpointerType;
import com.google.voice.config.engine.proto.EndpointerParamsProto;

/** Gives the endpointer parameters that the on-device recognizer runs with for a type. */
public interface EndpointerParamsProvider {
    EndpointerParamsProto getParams(EndpointerType type);
}
