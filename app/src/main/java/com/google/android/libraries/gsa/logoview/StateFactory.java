/*
 * Maps numeric state ids 0 to 9 to the shared LogoState singletons, groups those ids into five
 * groups, and gives each group an entry state. LogoAnimator uses the group entry to decide when a
 * pending id counts as reached. Any id or group outside these ranges throws
 * IllegalArgumentException.
 */
package com.google.android.libraries.gsa.logoview;

public class StateFactory {
    public final LogoState getState(int id) {
        switch (id) {
            case 0:
                return LogoState.EMPTY;
            case 1:
                return LogoState.LISTENING;
            case 2:
                return LogoState.USER_SPEAKS;
            case 3:
                return LogoState.GOT_IT;
            case 4:
                return LogoState.THINKING;
            case 5:
                return LogoState.REPLY;
            case 6:
                return LogoState.GOOGLE_LOGO;
            case 7:
                return LogoState.MIC;
            case 8:
                return LogoState.HIDDEN;
            case 9:
                return LogoState.DIDNT_GET_IT;
            default:
                throw new IllegalArgumentException(new StringBuilder(21).append("bad state ").append(id).toString());
        }
    }

    /**
     * Ids 0, 1, 2, 3 and 9 share group 0, ids 4 and 5 form group 1, and 6, 7 and 8 each have their
     * own group.
     */
    public final int getStateGroupIndex(int id) {
        switch (id) {
            case 0:
            case 1:
            case 2:
            case 3:
            case 9:
                return 0;
            case 4:
            case 5:
                return 1;
            case 6:
                return 2;
            case 7:
                return 3;
            case 8:
                return 4;
            default:
                throw new IllegalArgumentException(new StringBuilder(21).append("bad state ").append(id).toString());
        }
    }

    /**
     * Groups 0, 2 and 3 share ENSURE_DOTS_ON_LINE as entry state. Example: id 6 (GOOGLE_LOGO) is
     * in group 2, so its entry is ENSURE_DOTS_ON_LINE.
     */
    public final LogoState getGroupState(int index) {
        switch (index) {
            case 0:
            case 2:
            case 3:
                return LogoState.ENSURE_DOTS_ON_LINE;
            case 1:
                return LogoState.EMPTY;
            case 4:
                return LogoState.DISAPPEAR;
            default:
                throw new IllegalArgumentException(new StringBuilder(28).append("bad state group: ").append(index).toString());
        }
    }
}
