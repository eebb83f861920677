/*
 * Hosts the search and cards overlay as an activity. onCreate injects dependencies once, bundles
 * them into a SearchNowComponentFactory, and hands that factory, the drawer view and the launch
 * intent to a SearchNowOverlay presenter. Later lifecycle, back, focus, save and dump callbacks
 * are forwarded to that presenter or to its search and cards overlays, so they all depend on
 * onCreate having run first. Activity results and permission replies share one
 * ActivityResultDelegate, which the PermissionsHandler wraps. The presenter calls back through
 * SearchNowHost to close the activity.
 */
package com.google.android.apps.gsa.searchnow;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.View;

import com.google.android.apps.gsa.di.ComponentLocator;
import com.google.android.apps.gsa.search.shared.multiuser.WorkDataConnection;
import com.google.android.apps.gsa.search.shared.overlay.SearchOverlayLayout;
import com.google.android.apps.gsa.search.shared.service.ClientConfig;
import com.google.android.apps.gsa.shared.logger.EventLogger2;
import com.google.android.apps.gsa.shared.logger.LoggerFactory;
import com.google.android.apps.gsa.shared.ui.BaseActivity;
import com.google.android.apps.gsa.shared.util.UserPreferences2;
import com.google.android.apps.gsa.shared.util.concurrent.TaskExecutor;
import com.google.android.apps.gsa.shared.util.debug.dump.Dumper;
import com.google.android.apps.gsa.shared.util.intent.ActivityResultDelegate;
import com.google.android.apps.gsa.shared.util.permissions.PermissionsHandler;
import com.google.android.apps.gsa.shared.velour.LazyVelourManagerProvider;
import com.google.android.googlequicksearchbox.R;

import java.io.FileDescriptor;
import java.io.PrintWriter;
import dagger.Lazy;

public class SearchNowActivity extends BaseActivity implements SearchNowHost {
    private SearchNowOverlay presenter;
    private ActivityResultDelegate activityResultDelegate;
    private PermissionsHandler permissionsHandler;

    /**
     * Set by SearchNowActivityMembersInjector; the Lazy fields resolve their value only on their
     * first get call.
     */
    EventLogger2 logger;
    Lazy helperProvider;
    LazyVelourManagerProvider velour;
    Lazy statsProvider;
    UserPreferences2 preferences;
    TaskExecutor taskRunner;
    Lazy configFlagsProvider;
    Lazy cardsProvider;
    WorkDataConnection multiUserManager;
    Lazy presenterFactory;
    private SearchOverlayLayout overlayLayout;
    /**
     * Shared static config passed to every component factory this activity builds.
     */
    public static final ClientConfig CLIENT_CONFIG =
            new ClientConfig(439946401808898L, 211L, "search-now-entry");

    public SearchNowActivity() {
        super("SearchNowActivity", 8);
    }

    @Override
    protected final void onFirstDraw() {
        super.onFirstDraw();

        // overlayLayout is assigned at the end of onCreate, so this relies on the view having been
        // created first.
        overlayLayout.firstDrawPending = true;
        // Either overlay may be absent, so each reset is guarded separately.
        if (presenter.searchOverlay != null) {
            presenter.searchOverlay.callbacks.reset();
        }
        if (presenter.cardsOverlay != null) {
            presenter.cardsOverlay.overlayCallbacks.reset();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The bundle returned here, not the one passed in, is what super.onCreate receives.
        savedInstanceState = this.prepareSavedInstanceState(savedInstanceState);
        handleIncomingIntent(this.getIntent());
        super.onCreate(savedInstanceState);

        this.getWindow().getDecorView().setSystemUiVisibility(1792);

        setContentView(R.layout.search_now_overlay);

        activityResultDelegate = new ActivityResultDelegate(this, 1000);
        permissionsHandler = new PermissionsHandler(activityResultDelegate);

        View navigationDrawerLayout = findViewById(R.id.navigation_drawer_layout);

        // Members are injected here unless they were already set.
        if(taskRunner == null) {
            ComponentLocator.get(this.getApplication(), SearchNowInjector.class).inject(this);
        }

        // The injected fields must be set by this point, because they are passed straight into the
        // factory and the presenter.
        SearchNowComponentFactory componentFactory = new SearchNowComponentFactory(
                this,
                CLIENT_CONFIG,
                taskRunner,
                logger,
                activityResultDelegate,
                permissionsHandler,
                this.velour,
                statsProvider,
                configFlagsProvider,
                cardsProvider,
                helperProvider);

        presenter = new SearchNowOverlay(
                this,
                this,
                taskRunner,
                navigationDrawerLayout,
                preferences,
                presenterFactory,
                componentFactory,
                LoggerFactory.create(this),
                multiUserManager);
        presenter.setLaunchIntent(this.getIntent());
        // Looked up after the presenter is built; onFirstDraw dereferences it without a null
        // check.
        overlayLayout = (SearchOverlayLayout) this.findViewById(R.id.search_overlay);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        handleIncomingIntent(this.getIntent());
        super.onNewIntent(intent);
        presenter.setLaunchIntent(intent);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Unlike the cards overlay, the search overlay is used here without a null check.
        presenter.searchOverlay.onStart();
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        presenter.onPostCreate(savedInstanceState);
    }

    @Override
    protected void onResume() {
        super.onResume();
        presenter.onResume();
        presenter.onHostStop();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Each of onPause, onStop and onDestroy passes whether the activity is being recreated for
        // a configuration change.
        boolean changingConfigurations = this.isChangingConfigurations();
        // Cleared before the cards overlay is hidden, so the presenter already counts as not
        // resumed during that call.
        presenter.resumed = false;
        if (presenter.cardsOverlay != null) {
            presenter.cardsOverlay.onHide(changingConfigurations);
        }
        presenter.setOverlayFocused(this.isChangingConfigurations());
    }

    @Override
    protected void onStop() {
        super.onStop();
        presenter.setOverlayHidden(this.isChangingConfigurations());
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        presenter.setOverlayPinned(this.isChangingConfigurations());
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        presenter.onSaveInstanceState(outState);
    }

    @Override
    public void onBackPressed() {
        // The cards overlay gets the first chance; because of short-circuiting, the search is
        // cancelled only when the cards overlay is absent or declines. The default back handling
        // runs only when neither consumes the press.
        boolean consumed = (presenter.cardsOverlay != null && presenter.cardsOverlay.handleBackPress(false))
                || presenter.searchOverlay.cancelSearch();
        if(!consumed) {
            super.onBackPressed();
        }

    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        presenter.onWindowFocusChanged(hasFocus);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent resultData) {
        super.onActivityResult(requestCode, resultCode, resultData);
        // The delegate created in onCreate matches the request code to whichever caller started
        // the activity.
        activityResultDelegate.handleActivityResult(requestCode, resultCode, resultData);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Replies go to the handler built on the shared delegate, so permission requests and
        // activity results are routed the same way.
        permissionsHandler.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    public void dump(String prefix, FileDescriptor fd, PrintWriter writer, String[] args) {
        super.dump(prefix, fd, writer, args);
        // The base dump is written first, then the presenter's state under the same prefix.
        Dumper dumper = Dumper.create(0L);
        dumper.add(presenter);
        dumper.dumpTo(writer, prefix);
    }

    @Override
    public final void finishHost() {
        finish();
    }

    @Override
    public final void finishHostSilently() {
        // finishAndRemoveTask exists only from API 21, so on older devices this call does nothing
        // and the activity stays open.
        if(Build.VERSION.SDK_INT >= 21) {
            finishAndRemoveTask();
        }

    }

}
