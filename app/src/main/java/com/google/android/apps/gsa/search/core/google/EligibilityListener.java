/*
 * Contract for reading eligibility, receiving a config response with a success flag, and setting
 * the enabled state.
 */
package com.google.android.apps.gsa.search.core.google;

public interface EligibilityListener {
    int getEligibility();

    void onResult(com.google.gsa.config.server.proto.messages.ConfigResponse response, boolean success);

    void setEnabled(boolean enabled);
}
