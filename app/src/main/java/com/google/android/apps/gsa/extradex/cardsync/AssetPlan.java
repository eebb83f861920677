package com.google.android.apps.gsa.extradex.cardsync;

import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;

/**
 * The assets that a card list sends to the watch, each under its key: images to load with the
 * card image loader, images to load with the watch image loader, and data that goes as it is.
 */
class AssetPlan {
    /** Asset data (byte arrays) by key, sent without loading. */
    final Map inlineAssets = new HashMap();
    /** URIs (strings) of the images of the full cards. */
    final Set cardAssetUris = new LinkedHashSet();
    /** URIs of the images of the default cards that the watch shows. */
    final Set wearAssetUris = new LinkedHashSet();
}
