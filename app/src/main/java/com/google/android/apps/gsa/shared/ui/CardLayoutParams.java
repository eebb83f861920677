package com.google.android.apps.gsa.shared.ui;

/**
 * The layout params of an action card in the card column: the grid params, plus how the card is
 * aligned in its column, whether it animates in and after what delay, and whether it is removed
 * once dismissed.
 */
public class CardLayoutParams extends GridLayoutParams {
    public CardAlignment alignment = CardAlignment.FILL;
    public boolean animateIn = true;
    /** Milliseconds before the card appears. */
    public int appearDelay;
    public boolean removeOnDismiss;

    public CardLayoutParams(int width, int height, int column) {
        super(width, height, column);
    }
}
