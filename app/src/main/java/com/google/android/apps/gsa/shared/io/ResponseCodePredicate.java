/*
 * Decides whether an HTTP response code is acceptable. The constants accept 200 or 204, those two
 * plus 503, or any code, and expectAnyOf builds other sets.
 */
package com.google.android.apps.gsa.shared.io;

public abstract class ResponseCodePredicate {
    public static final ResponseCodePredicate EXPECT_OK_OR_NO_CONTENT = expectAnyOf(200, 204);
    public static final ResponseCodePredicate EXPECT_OK_OR_NO_CONTENT_OR_UNAVAILABLE = expectAnyOf(200, 204, 503);
    public static final ResponseCodePredicate EXPECT_ANYTHING = new ResponseCodePredicate() {
        @Override
        public final boolean isExpected(int responseCode) {
            return true;
        }
    };

    public abstract boolean isExpected(int i);

    /**
     * Scans the given codes in order; with no codes given, no response code is expected.
     */
    public static ResponseCodePredicate expectAnyOf(final int... codes) {
        return new ResponseCodePredicate() {
            @Override
            public final boolean isExpected(int responseCode) {
                for (int expected : codes) {
                    if (expected == responseCode) {
                        return true;
                    }
                }
                return false;
            }
        };
    }
}
