package com.google.android.apps.gsa.search.core.context;

import android.os.Bundle;

import com.google.assist.proto.context.AssistContext;

/**
 * Builds the assist context of a session from the assist extras that the client sent.
 */
public final class DiscourseContextBuilder {
    private DiscourseContextBuilder() {
    }

    /**
     * Returns null when the client named no assisted package and sent no assist context bundle,
     * so that the session context is used as it came.
     */
    public static AssistContext build(String assistedPackage, Bundle contextBundle, long timestampMs) {
        if (assistedPackage == null && contextBundle == null) {
            return null;
        }
        AssistContext.ContextInfo info = new AssistContext.ContextInfo();
        info.assistedPackage = assistedPackage;
        info.timestampMs = timestampMs;
        AssistContext context = new AssistContext();
        context.contextInfo = info;
        return context;
    }
}
