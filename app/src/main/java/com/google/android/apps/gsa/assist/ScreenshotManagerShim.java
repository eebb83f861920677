package com.google.android.apps.gsa.assist;

/**
 * The host's screenshot access that the assist module is handed with each assist request
 * (AssistDex.processAssistData, AssistDex.requestAnalysis). The module implements the work on
 * it; the host calls none of its members.
 */
public interface ScreenshotManagerShim {
}
