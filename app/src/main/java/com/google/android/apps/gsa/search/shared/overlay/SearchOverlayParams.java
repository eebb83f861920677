package com.google.android.apps.gsa.search.shared.overlay;

import android.content.Context;
import android.graphics.Rect;
import com.google.android.apps.gsa.search.shared.service.SearchServiceClient;
import com.google.android.apps.gsa.search.shared.service.SearchServiceUiCallback;
import com.google.android.apps.gsa.shared.util.data.DataServices;
import dagger.Lazy;

/**
 * How a host sets up its SearchOverlayImpl: the views to use, the scrim, and how the search service
 * is connected. The defaults are the plain overlay of the search_overlay layout.
 */
public class SearchOverlayParams {
    /** Registers the overlay's service callbacks with a search service client that a host shares. */
    public interface CallbackRegistrar {
        void register(SearchServiceUiCallback callback);
    }

    /** The context to use instead of the window's. */
    public Context context;
    public boolean keepPlateOnClear = true;
    public DataServices dataServices = new DataServices();
    public OverlayDismissListener suggestionClient;
    public boolean keepSearchOnEmpty;
    /** Gives the FeatureLoader that preloads the UI tools jar (command 14); may be null. */
    public Lazy predictionProvider;
    public boolean restoreFlag;
    public boolean preloadEnabled;
    public boolean dismissible = true;
    public boolean keepOnResume;
    /** Connect only once the UI is idle after onStart, not at once. */
    public boolean delayConnect;
    public int searchPlateId = SearchOverlayImpl.SEARCH_PLATE_ID;
    public int suggestionsContainerId = SearchOverlayImpl.SEARCH_SUGGESTIONS_CONTAINER_ID;
    public boolean verticalSearchBarEnabled;
    /** The bounds of the vertical search bar, where it is enabled. */
    public Rect verticalSearchBarConfig;
    public int scrimColor = SearchOverlayImpl.SEARCH_SCRIM_COLOR;
    public int scrimViewId = SearchOverlayImpl.SEARCH_OVERLAY_ID;
    /** The scrim's alpha (0-255) while the plate is open. */
    public int scrimValue = 255;
    /** Whether the scrim fades instead of switching at once. */
    public boolean scrimOption = true;
    public int plateOption;
    public SearchServiceClient serviceClient;
    public CallbackRegistrar callbackRegistrar;
    public boolean keyListenerEnabled = true;
    public boolean ignoreSpeech;
    public boolean alwaysConnected;
}
