/*
 * Maps an eligibility proto to an integer code: 0 when enabled, otherwise a code chosen from its
 * status.
 */
package com.google.android.apps.gsa.search.core.google;

public class EligibilityCodes {
    public static int getEligibilityCode(com.google.protos.search.eligibility.EligibilityInfo info) {
        com.google.protos.search.eligibility.EligibilityStatus status;
        // A missing info yields 5, the same code as unknown status or other ineligibility.
        if (info == null) {
            return 5;
        }
        if (info.enabled) {
            return 0;
        }
        // A status number with no matching constant falls back to UNKNOWN_ELIGIBILITY and so
        // yields 5. The default branch is reached only by an enum constant not listed below.
        status = com.google.protos.search.eligibility.EligibilityStatus.forNumber(info.status);
        if (status == null) {
            status = com.google.protos.search.eligibility.EligibilityStatus.UNKNOWN_ELIGIBILITY;
        }
        switch (status) {
            case ELIGIBLE:
                return 1;
            case INELIGIBLE_OTHER:
            case UNKNOWN_ELIGIBILITY:
                return 5;
            case INELIGIBLE_GEO:
                return 3;
            case INELIGIBLE_DASHER:
                return 2;
            case INELIGIBLE_UNICORN:
                return 4;
            default:
                throw new IllegalStateException("Unknown enum");
        }
    }
}
