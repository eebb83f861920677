/*
 * Maps sport codes 0 to 6 to drawable resource IDs, with one table for plain icons and one for
 * circled icons. Both switches use the same codes in the same order, so adding a sport means
 * updating both. Unknown codes return 0, which is not a valid resource ID, so callers must check
 * for it before use.
 */
package com.google.android.apps.gsa.sidekick.shared.util;

import com.google.android.googlequicksearchbox.R;

public class SportIcons {
    public static int getSportIcon(int sport) {
        switch (sport) {
            case 0:
                return R.drawable.ic_basketball;
            case 1:
                return R.drawable.ic_football;
            case 2:
                return R.drawable.ic_baseball;
            case 3:
                return R.drawable.ic_hockey;
            case 4:
                return R.drawable.ic_soccer;
            case 5:
                return R.drawable.ic_rugby;
            case 6:
                return R.drawable.ic_cricket;
            default:
                return 0;
        }
    }

    public static int getCircleSportIcon(int sport) {
        switch (sport) {
            case 0:
                return R.drawable.ic_circle_basketball;
            case 1:
                return R.drawable.ic_circle_football;
            case 2:
                return R.drawable.ic_circle_baseball;
            case 3:
                return R.drawable.ic_circle_hockey;
            case 4:
                return R.drawable.ic_circle_soccer;
            case 5:
                return R.drawable.ic_circle_rugby;
            case 6:
                return R.drawable.ic_circle_cricket;
            default:
                return 0;
        }
    }
}
