package com.google.android.apps.gsa.extradex.recognizer.network.producers;

import android.text.TextUtils;

import com.google.android.apps.gsa.search.core.preferences.PreferencesWrapper;
import com.google.speech.s3.proto.S3DebugInfo;

/** Builds the debug info of a speech request from the developer preferences that override it. */
public class S3DebugInfoBuilder {
    private final PreferencesWrapper preferences;

    public S3DebugInfoBuilder(PreferencesWrapper preferences) {
        this.preferences = preferences;
    }

    /** Only the overrides that are set are written; both scoring params go together. */
    public final S3DebugInfo build() {
        S3DebugInfo info = new S3DebugInfo();
        String server = preferences.getString("debug_pinhole_server_override", null);
        if (!TextUtils.isEmpty(server)) {
            info.pinholeServerOverride = server;
            info.bitField0 |= 1;
        }
        if (preferences.getBoolean("s3ForceReturnSemanticResult", false)) {
            info.forceReturnSemanticResult = true;
            info.bitField0 |= 2;
        }
        float unigram = preferences.getFloat("overrideUnigramScoringParam", 0f);
        float bigram = preferences.getFloat("overrideBigramScoringParam", 0f);
        if (unigram != 0f && bigram != 0f) {
            info.unigramScoringParam = unigram;
            info.bigramScoringParam = bigram;
            info.bitField0 |= 4 | 8;
        }
        return info;
    }
}
