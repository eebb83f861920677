package com.google.android.apps.gsa.searchbox.ui.suggestions;

import com.google.android.apps.gsa.shared.ui.SizingMode;
import com.google.android.apps.gsa.shared.ui.SuggestionAnimation;

/**
 * How one suggestion group is shown: the container view (id), its size and margin, its columns
 * and rows, and how its suggestions appear and disappear. NONE stands for a group with no
 * container.
 */
public class SuggestionContainerConfig {
    public static final SuggestionContainerConfig NONE = new SuggestionContainerConfig();

    public int id;
    public boolean expandable;
    /** Top margin as a dimension resource, or 0 for the plain topMargin in pixels. */
    public int topMarginRes;
    public int topMargin;
    public final GridParams gridParams = new GridParams();
    /** 1 lays the suggestions out vertically, 0 horizontally. */
    public int orientation = 1;
    public int maxColumns = 1;
    public int maxRows = Integer.MAX_VALUE;
    public boolean flowLayout;
    public boolean animateAppear;
    public boolean animateDisappear;
    public long appearDuration = 150L;
    public long disappearDuration = 150L;
    /** Delay between the appearance of one suggestion and the next. */
    public long staggerDelay;
    /** Delay before the first suggestion appears. */
    public long fadeInDelay;
    public boolean enabled;
    public boolean showBackground;
    public int minItems;
    public int maxItems = Integer.MAX_VALUE;
    /** Suggestions shown while the container is collapsed. */
    public int collapsedItems = Integer.MAX_VALUE;
    /** How the whole container enters and leaves the screen. */
    public SuggestionAnimation enterAnimation = SuggestionAnimation.NONE;
    public SuggestionAnimation exitAnimation = SuggestionAnimation.NONE;

    /** How the container sits in the suggestion grid. */
    public static class GridParams {
        public SizingMode widthSizing = SizingMode.WRAP;
        public SizingMode heightSizing = SizingMode.WRAP;
        public boolean fillParent;
    }
}
