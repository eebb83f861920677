package com.google.protos.search.eligibility;

/** Whether an account may use a feature, and why not where it may not. */
public enum EligibilityStatus {
    UNKNOWN_ELIGIBILITY(0),
    ELIGIBLE(1),
    INELIGIBLE_DASHER(2),
    INELIGIBLE_GEO(3),
    INELIGIBLE_UNICORN(4),
    INELIGIBLE_OTHER(5);

    private final int number;

    EligibilityStatus(int number) {
        this.number = number;
    }

    public int getNumber() {
        return number;
    }

    /** The status of the wire number, or null for a number that this enum does not know. */
    public static EligibilityStatus forNumber(int number) {
        for (EligibilityStatus status : values()) {
            if (status.number == number) {
                return status;
            }
        }
        return null;
    }
}
