/*
 * Builds the parts of the search-now screen from one set of collaborators held by the factory: the
 * search overlay, the Now cards overlay and the sidekick controller. The constructor only stores
 * its arguments, and the Lazy and Provider values are read when a create method runs, so the
 * objects behind them are resolved at that point. createNowOverlay also installs the drawer view
 * into the drawer layout on first use and builds an account switcher presenter over it. The
 * dispatcher is shared by all three products, while the executor and logger go to both overlays.
 */
package com.google.android.apps.gsa.searchnow;

import com.google.common.base.Suppliers;
import android.content.Context;
import android.view.View;

import com.google.android.apps.gsa.di.GsaComponent;
import com.google.android.apps.gsa.search.core.NowOptInSettings;
import com.google.android.apps.gsa.search.core.config.GsaConfigFlags;
import com.google.android.apps.gsa.search.shared.api.ExternalSearchApi;
import com.google.android.apps.gsa.search.shared.multiuser.WorkDataConnection;
import com.google.android.apps.gsa.search.shared.overlay.SearchOverlay;
import com.google.android.apps.gsa.search.shared.overlay.OverlayDismissListener;
import com.google.android.apps.gsa.search.shared.overlay.SearchOverlayConfig;
import com.google.android.apps.gsa.search.shared.service.ClientConfig;
import com.google.android.apps.gsa.shared.extradex.ExtraDexRegistry;
import com.google.android.apps.gsa.shared.logger.EventLogger2;
import com.google.android.apps.gsa.shared.ui.drawer.AccountNavigationDrawerLayout;
import com.google.android.apps.gsa.shared.ui.drawer.DrawerView;
import com.google.android.apps.gsa.shared.util.UserPreferences2;
import com.google.android.apps.gsa.shared.util.concurrent.TaskExecutor;
import com.google.android.apps.gsa.shared.util.intent.IntentDispatcher;
import com.google.android.apps.gsa.shared.util.permissions.HandlerHelper;
import com.google.android.apps.gsa.shared.velour.VelourManager;
import com.google.android.apps.gsa.sidekick.main.SidekickController;
import com.google.android.apps.gsa.sidekick.shared.cards.CardPluginHolder;
import com.google.android.apps.gsa.sidekick.shared.client.cache.NowRemoteClient;
import com.google.android.apps.gsa.sidekick.shared.drawer.AccountSwitcherDrawerPresenter;
import com.google.android.apps.gsa.sidekick.shared.drawer.RemoteDrawerStateProvider;
import com.google.android.apps.gsa.sidekick.shared.helper.ActionHelperSpec;
import com.google.android.apps.gsa.sidekick.shared.overlay.NowClientCardsView;
import com.google.android.apps.gsa.sidekick.shared.overlay.NowOverlay;
import com.google.android.googlequicksearchbox.R;
import dagger.Lazy;
import javax.inject.Provider;

/**
 * Creates the search overlay, the Now overlay and the sidekick controller for the search-now
 * screen.
 */
public class SearchNowComponentFactory implements SearchNowOverlayFactory {
    private final ClientConfig clientConfig;
    private final TaskExecutor executor;
    private final EventLogger2 logger;
    /**
     * The activity passes its ActivityResultDelegate here. It reaches both overlays, the drawer
     * presenter, the action helper and the sidekick controller.
     */
    private final IntentDispatcher uiHelper;
    /**
     * Only the Now overlay receives this.
     */
    private final HandlerHelper handlerHelper;
    private final Lazy helperProvider;
    private final Lazy statsProvider;
    private final Lazy configFlagsProvider;
    private final Lazy cardsProvider;
    /**
     * This is a Provider rather than a Lazy, and it is read once for each Now overlay created.
     */
    private final Provider velourProvider;
    /**
     * The activity passes itself. It is used by the Now overlay and the drawer presenter, and its
     * application context is used to reach the application-wide component.
     */
    private final Context mContext;

    /**
     * Nothing is read from the Lazy or Provider arguments here, so building the factory does not
     * force their objects to be created.
     */
    public SearchNowComponentFactory(
            Context context, ClientConfig clientConfig, TaskExecutor executor, EventLogger2 logger,
            IntentDispatcher uiHelper, HandlerHelper handlerHelper, Provider velourProvider, Lazy statsProvider,
            Lazy configFlagsProvider, Lazy cardsProvider, Lazy helperProvider) {
        this.mContext = context;
        this.clientConfig = clientConfig;
        this.executor = executor;
        this.logger = logger;
        this.uiHelper = uiHelper;
        this.handlerHelper = handlerHelper;
        this.velourProvider = velourProvider;
        this.statsProvider = statsProvider;
        this.configFlagsProvider = configFlagsProvider;
        this.cardsProvider = cardsProvider;
        this.helperProvider = helperProvider;
    }

    /**
     * multiUserManager is supplied by the caller on each call instead of being held in a field.
     */
    @Override
    public final SearchNowSearchOverlay createSearchOverlay(View container, OverlayDismissListener dismissListener, WorkDataConnection multiUserManager) {
        // The search overlay is animated=false and kept attached when hidden (detachOnHide=false),
        // with its state preserved.
        SearchOverlayConfig config = new SearchOverlayConfig();

        config.showCards = true;
        config.focusable = true;
        config.animated = false;
        config.hideOnDismiss = true;
        // Both ids must match views inside the given container for the overlay to find its cards
        // and search plate.
        config.cardsViewId = R.id.cards_view;
        config.searchContainerId = R.id.search_container;
        config.suggestionClient = dismissListener;

        config.detachOnHide = false;
        config.preserveState = true;

        // The client config is passed with its client id, which the overlay stamps on its queries.
        return new SearchNowSearchOverlay(
                container,
                this.executor,
                this.logger,
                this.uiHelper,
                multiUserManager,
                this.clientConfig,
                this.clientConfig.clientId,
                config);

    }

    /**
     * The searchApi and callbacks are supplied by the caller, so the Now overlay is wired to a
     * search overlay that already exists.
     */
    @Override
    public final NowOverlay createNowOverlay(
            AccountNavigationDrawerLayout drawerLayout, UserPreferences2 preferences, NowClientCardsView cardsView, ExternalSearchApi searchApi, SearchOverlay callbacks) {
        // Unset preference defaults to true.
        boolean isTraditionalViewTimeRecordingEnabled = preferences.getBoolean("traditional_view_time_recording", true);

        // The client comes from the application-wide component, not from this activity's context.
        NowRemoteClient nowClient =
                (GsaComponent.get(this.mContext.getApplicationContext())).getNowRemoteClient();

        // Initialize the drawer view of the account navigation drawer layout.
        if (drawerLayout.contentView == null) {
            // The drawer view is created, attached and inset-padded only once. A later call finds
            // contentView set and reuses the existing view.
            drawerLayout.contentView = drawerLayout.createDrawerView();
            drawerLayout.attachContent();
            drawerLayout.applyInsetPadding();
        }
        // The cast assumes createDrawerView produced a DrawerView.
        DrawerView drawerView = (DrawerView) drawerLayout.contentView;

        // Drawer state is read through the same Now client that the overlay receives.
        AccountSwitcherDrawerPresenter drawerPresenter = new AccountSwitcherDrawerPresenter(
                this.mContext,
                this.uiHelper,
                drawerView,
                drawerLayout,
                new RemoteDrawerStateProvider(nowClient),
                preferences,
                this.executor);

        // dagger's Lazy returns the same instance on each get, so the helper passed to
        // NowOverlay.create below is this one, with its dispatcher already set.
        ActionHelperSpec actionHelperSpec = (ActionHelperSpec) this.helperProvider.get();
        // The helper fetched here gets the factory's dispatcher assigned.
        actionHelperSpec.uiHelper = this.uiHelper;

        // The supplier reads the preference on each get, so later changes take effect without
        // rebuilding the overlay.
        HighContrastSupplier highContrastSupplier = new HighContrastSupplier(preferences);

        // The search API and the scroll view are wrapped in fixed suppliers. The scroll view is
        // looked up in the drawer layout at this moment, so a later replacement of that view is
        // not seen. Only the doodle flag is taken from the client config.
        NowOverlay overlay = NowOverlay.create(
                this.mContext,
                nowClient,
                drawerLayout,
                drawerPresenter,
                null,
                cardsView,
                this.executor,
                this.logger,
                this.uiHelper,
                this.handlerHelper,
                Suppliers.ofInstance(searchApi),
                (ActionHelperSpec) this.helperProvider.get(),
                isTraditionalViewTimeRecordingEnabled,
                highContrastSupplier,
                null,
                "now_cards",
                preferences,
                Suppliers.ofInstance(drawerLayout.findViewById(R.id.velvet_scrollview)),
                (ExtraDexRegistry) this.statsProvider.get(),
                (CardPluginHolder)this.cardsProvider.get(),
                callbacks,
                (VelourManager)this.velourProvider.get(),
                false,
                this.clientConfig.isDoodleConfigured());

        return overlay;
    }

    /**
     * The opt-in settings come from the caller, while the dispatcher and the flags are taken from
     * the factory.
     */
    @Override
    public final SidekickController createSidekickController(NowOptInSettings nowOptInSettings) {
        // Each call builds a new controller, reading the config flags provider at that moment.
        return new SidekickController(nowOptInSettings, this.uiHelper, (GsaConfigFlags) this.configFlagsProvider.get());
    }
}
