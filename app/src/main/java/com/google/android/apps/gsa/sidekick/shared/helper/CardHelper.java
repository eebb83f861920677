package com.google.android.apps.gsa.sidekick.shared.helper;

import com.google.android.apps.gsa.sidekick.shared.util.CardUtil;

/**
 * The action helper that the cards of one factory use; it shares that factory's CardUtil.
 */
public class CardHelper extends ActionHelperSpec {
    public final CardUtil cardUtil;

    public CardHelper(CardUtil cardUtil) {
        this.cardUtil = cardUtil;
    }
}
