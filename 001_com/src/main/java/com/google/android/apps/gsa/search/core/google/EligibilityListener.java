package com.google.android.apps.gsa.search.core.google;

/**
 * Callback for eligibility checks; onResult receives the response together with a success flag.
 */
public interface EligibilityListener {
    int getEligibility();

    void onResult(com.google.messages.search.client.eligibility.proto.EligibilityResponse response, boolean success);

    void setEnabled(boolean enabled);
}
