/*
 * Picks a browser that offers the Custom Tabs service, binds to it, and prepares launch intents so
 * that browsable VIEW intents can be redirected into a Custom Tab. onStart chooses the browser and
 * starts a one-shot version query through VersionQueryConnection, onStop binds
 * SessionServiceConnection to open a session, and onResume unbinds both and resets everything. The
 * connection classes write back into the package-private fields (session, apiVersion, accountName,
 * firstRunDone) and call notifyListeners, which reports availability, account match, session and
 * API version to every LaunchListener. getIntentSource classifies an intent and, for a valid
 * state, rewrites it in place. saveState and restoreState persist the browser choice and the query
 * results.
 */
package com.google.android.apps.gsa.extradex.customtabs;

import com.google.common.collect.ImmutableList;
import android.app.ActivityOptions;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.res.Resources;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import com.google.android.apps.gsa.shared.customtabs.CustomTabsSession;
import com.google.android.apps.gsa.shared.customtabs.CustomTabsPreferencesReader;
import com.google.android.apps.gsa.shared.customtabs.CustomTabsPreferencesEditor;
import com.google.android.apps.gsa.shared.customtabs.LaunchListener;
import com.google.android.apps.gsa.shared.customtabs.CustomTabsStateUtil;
import com.google.android.apps.gsa.shared.util.common.Logger2;
import com.google.android.apps.gsa.shared.util.common.Redactable;
import com.google.android.apps.gsa.shared.util.debug.dump.Dumper;
import com.google.android.googlequicksearchbox.R;
import com.google.common.collect.bv;

import java.util.ArrayList;
import java.util.List;

public class CustomTabsIntegration implements com.google.android.apps.gsa.shared.customtabs.CustomTabsIntegration {
    /**
     * Preference order for picking a Custom Tabs provider when the default browser offers none; it
     * also limits which packages get the account-mismatch extras.
     */
    private static final List chromePackages;
    /**
     * Generic http URI used to find every app that can view web pages.
     */
    static final Uri httpUri = Uri.parse("http://");
    private final CustomTabsSession accountProvider;
    /**
     * Packages of all activities that handle an http VIEW intent by default; selectBrowser clears
     * and refills it on each call.
     */
    private final List<String> browserPackages = new ArrayList();
    /**
     * Package chosen to host Custom Tabs, or null when no installed package exposes the Custom
     * Tabs service.
     */
    String browserPackage;
    private Bundle shareMenuItem;
    private boolean showPivotPanels;
    android.support.customtabs.CustomTabsSession session;
    /**
     * Template intent from buildCustomTabsIntent whose extras and package are copied onto every
     * accepted intent.
     */
    private Intent customTabsIntent;
    private boolean supportsAccountMismatch;
    private String defaultBrowserLabel;
    /**
     * Set by onStart or restoreState and cleared only by onResume, so onStart does its work once
     * per cycle.
     */
    private boolean loaded;
    final Context mContext;
    boolean firstRunDone;
    private final List<LaunchListener> listeners = new ArrayList();
    String accountName;
    VersionQueryConnection versionConnection;
    private Bundle reopenMenuItem;
    private boolean hasMenuItems;
    SessionServiceConnection sessionConnection;
    /**
     * Private API version reported by the browser; 0 means not yet known and is passed to
     * listeners as null.
     */
    int apiVersion;

    static {
        Object[] objArr = new String[]{"com.google.android.apps.chrome", "com.chrome.canary", "com.chrome.dev", "com.chrome.beta", "com.android.chrome"};
        Object[] checked = bv.g(objArr, objArr.length);
        chromePackages = ImmutableList.copyOf(checked);
    }

    public CustomTabsIntegration(Context context, CustomTabsSession accountProvider) {
        this.mContext = context;
        this.accountProvider = accountProvider;
        this.accountProvider.registerCallback(new StateChangeRelay(this));
    }

    @Override
    public final void onStart() {
        if (!this.loaded) {
            selectBrowser();
            if (this.browserPackage != null) {
                Intent intent = new Intent();
                intent.setAction("android.support.customtabs.action.CustomTabsService");
                intent.setPackage(this.browserPackage);
                this.versionConnection = new VersionQueryConnection(this);
                // Flags 33 combine BIND_AUTO_CREATE and BIND_WAIVE_PRIORITY; the query connection
                // unbinds itself once it has answered.
                this.mContext.bindService(intent, this.versionConnection, 33);
            }
            // loaded is set even when no browser was found, and listeners hear at once, before the
            // version query returns.
            this.loaded = true;
            notifyListeners();
        }
    }

    /**
     * Rebuilds browserPackages and chooses browserPackage: the user's default browser if it
     * exposes CustomTabsService, else the first chromePackages entry that does, else the first
     * service provider found. Example: a default browser X without the service and services [Y,
     * com.chrome.beta] gives com.chrome.beta. If no package exposes the service, browserPackage
     * stays null and the template intent is not rebuilt.
     */
    private final void selectBrowser() {
        ResolveInfo resolveInfo = null;
        String defaultPackage = null;
        PackageManager packageManager = this.mContext.getPackageManager();
        this.browserPackage = null;
        this.browserPackages.clear();
        Intent intent = new Intent("android.intent.action.VIEW", httpUri);
        // 65536 is MATCH_DEFAULT_ONLY, so only handlers that accept a default-category VIEW count
        // as browsers.
        for (ResolveInfo resolveInfo2 : packageManager.queryIntentActivities(intent, 65536)) {
            this.browserPackages.add(resolveInfo2.activityInfo.packageName);
        }
        // With one browser it is the default outright; with several, only a resolved handler with
        // a positive match counts as a real default.
        if (this.browserPackages.size() == 1) {
            defaultPackage = this.browserPackages.get(0);
        } else if (this.browserPackages.size() > 1) {
            ResolveInfo resolveInfo2 = packageManager.resolveActivity(intent, 65536);
            if (resolveInfo2.match > 0) {
                defaultPackage = resolveInfo2.activityInfo.packageName;
                resolveInfo = resolveInfo2;
            }
        }
        Intent intent2 = new Intent();
        intent2.setAction("android.support.customtabs.action.CustomTabsService");
        List<ResolveInfo> queryIntentServices = packageManager.queryIntentServices(intent2, 0);
        List<String> servicePackages = new ArrayList();
        for (ResolveInfo resolveInfo3 : queryIntentServices) {
            servicePackages.add(resolveInfo3.serviceInfo.packageName);
        }
        if (!servicePackages.isEmpty()) {
            if (defaultPackage == null || !servicePackages.contains(defaultPackage)) {
                this.browserPackage = servicePackages.get(0);
                for (String candidate : (List<String>) chromePackages) {
                    if (servicePackages.contains(candidate)) {
                        this.browserPackage = candidate;
                        break;
                    }
                }
            } else {
                this.browserPackage = defaultPackage;
            }
            // The default browser's label is kept only when it differs from the chosen provider,
            // so the reopen menu item can name it.
            if (this.browserPackages.size() > 1 && resolveInfo != null && defaultPackage != null && !defaultPackage.equals(this.browserPackage)) {
                this.defaultBrowserLabel = resolveInfo.loadLabel(packageManager).toString();
            }
            buildCustomTabsIntent(this.browserPackage);
        }
    }

    @Override
    public final void onStop() {
        // Opens the session connection at most once per load; a second call while bound does
        // nothing. Needs a prior onStart or restoreState.
        if (!this.loaded) {
            Logger2.log("GsaCustomTabs", "ensurePreparedForSession called while not loaded", new Object[0]);
        } else if (this.browserPackage != null && this.sessionConnection == null) {
            Intent intent = new Intent();
            intent.setAction("android.support.customtabs.action.CustomTabsService");
            intent.setPackage(this.browserPackage);
            this.sessionConnection = new SessionServiceConnection(this);
            this.mContext.bindService(intent, this.sessionConnection, 33);
        }
    }

    /**
     * Returns a state code. Negative codes reject the intent: -1 not browsable, -9 already
     * targeted, -2 not loaded, -3 no provider, -4 first run not done, -8 account handling
     * unsupported, -5 no handler, -6 a non-browser is the default, -7 a non-browser can handle it.
     * 0 means it resolves to the chosen provider, 2 to another browser, and 1 to a chooser
     * offering only browsers. When CustomTabsStateUtil.isValidState accepts the code, the intent
     * is rewritten in place.
     */
    @Override
    public final int getIntentSource(Intent intent) {
        int i;
        if (!intent.hasCategory("android.intent.category.BROWSABLE")) {
            i = -1;
        } else if (intent.getPackage() != null) {
            i = -9;
        } else if (!this.loaded) {
            Logger2.log("GsaCustomTabs", "resolveUpdateIntent called while not loaded", new Object[0]);
            i = -2;
        } else {
            // The browser choice is refreshed on every call, so installs or default changes made
            // since onStart are seen.
            selectBrowser();
            if (this.browserPackage == null) {
                i = -3;
            } else if (!this.firstRunDone) {
                i = -4;
            } else if (!(this.supportsAccountMismatch || isAccountPending())) {
                i = -8;
            } else {
                PackageManager packageManager = this.mContext.getPackageManager();
                List<ResolveInfo> queryIntentActivities = packageManager.queryIntentActivities(intent, 65536);
                if (queryIntentActivities.isEmpty()) {
                    i = -5;
                } else {
                    ResolveInfo resolveActivity = packageManager.resolveActivity(intent, 65536);
                    // Example: if the resolved handler is com.android.chrome and that is also
                    // browserPackage, the result is 0; if it is any other browser, the result is
                    // 2.
                    if (this.browserPackages.contains(resolveActivity.activityInfo.packageName)) {
                        i = resolveActivity.activityInfo.packageName.equals(this.browserPackage) ? 0 : 2;
                    } else if (resolveActivity.match > 0) {
                        i = -6;
                    } else {
                        // Only browsers may handle the intent; any other handler rules it out.
                        i = 1;
                        for (ResolveInfo handler : queryIntentActivities) {
                            if (!this.browserPackages.contains(handler.activityInfo.packageName)) {
                                i = -7;
                                break;
                            }
                        }
                    }
                }
            }
        }
        if (CustomTabsStateUtil.isValidState(i)) {
            // Copies the template's extras and target package, turning the intent into a Custom
            // Tabs launch.
            intent.putExtras(this.customTabsIntent);
            intent.setPackage(this.customTabsIntent.getPackage());
            intent.putExtra("com.google.android.apps.gsa.shared.util.starter.IntentStarter.USE_TRANSITION", 4);
            // Clear FLAG_ACTIVITY_NEW_TASK.
            intent.setFlags(intent.getFlags() & 0xefffffff);
            // A preferred URL extra replaces the intent's data and is then removed so it does not
            // reach the browser.
            String preferredUrl = intent.getStringExtra("com.google.android.apps.gsa.customtabs.PREFERRED_URL");
            if (preferredUrl != null) {
                intent.setData(Uri.parse(preferredUrl));
                intent.removeExtra("com.google.android.apps.gsa.customtabs.PREFERRED_URL");
            }
            // Account extras are added only for Chrome packages whose API supports the mismatch
            // toast, and only when isAccountPending is false. The toast string is formatted with a
            // literal %s, so the placeholder stays in the message.
            if (this.supportsAccountMismatch && !isAccountPending() && chromePackages.contains(intent.getPackage())) {
                intent.putExtra("com.android.chrome.extra.GSA_ACCOUNT_NAME_PENDING_INTENT", createPendingIntent(new Intent()));
                intent.putExtra("com.android.chrome.extra.GSA_ACCOUNT_NAME", this.accountProvider.getPackageName());
                intent.putExtra("com.android.chrome.extra.ACCOUNT_MISMATCH_TOAST_MESSAGE",
                        this.mContext.getResources().getString(R.string.toast_custom_tabs_account, "%s"));
            }
            ArrayList<Bundle> menuItems = new ArrayList<>();
            // Share is always offered; the reopen item is added only for states 1 and 2, and only
            // when the browser API is below 4.
            menuItems.add(this.shareMenuItem);
            if (!this.hasMenuItems && (i == 1 || i == 2)) {
                menuItems.add(this.reopenMenuItem);
            }
            intent.putParcelableArrayListExtra("android.support.customtabs.extra.MENU_ITEMS", menuItems);
            // The pivot action button is attached only after setEnabled(true); it sends
            // OPEN_PIVOT_PANEL to the search service.
            if (this.showPivotPanels) {
                Bundle actionButton = new Bundle();
                actionButton.putParcelable("android.support.customtabs.customaction.ICON",
                        BitmapFactory.decodeResource(this.mContext.getResources(), R.drawable.ic_google_g_medium_light));
                actionButton.putString("android.support.customtabs.customaction.DESCRIPTION", "Explore");
                actionButton.putParcelable("android.support.customtabs.customaction.PENDING_INTENT",
                        createPendingIntent(new Intent("com.google.android.search.core.action.OPEN_PIVOT_PANEL")));
                intent.putExtra("android.support.customtabs.extra.ACTION_BUTTON_BUNDLE", actionButton);
            }
        }
        return i;
    }

    @Override
    public final void addListener(LaunchListener listener) {
        // Duplicates are ignored, so each listener is called once per notification.
        if (!this.listeners.contains(listener)) {
            this.listeners.add(listener);
        }
    }

    @Override
    public final void removeListener(LaunchListener listener) {
        this.listeners.remove(listener);
    }

    /**
     * Each listener gets five values: availability (first run done, plus either account-mismatch
     * support or isAccountPending), whether the provider's getPackageName equals accountName,
     * whether a session is connected, the account name, and the API version, or null when it is 0.
     */
    final void notifyListeners() {
        Object accountSupported = (supportsAccountMismatch || isAccountPending()) ? 1 : null;
        int available = (this.firstRunDone && accountSupported != null) ? 1 : 0;
        boolean equals = TextUtils.equals(this.accountProvider.getPackageName(), this.accountName);
        List<LaunchListener> list = this.listeners;
        boolean isAvailable = available != 0;
        boolean sessionConnected = this.session != null;
        Integer version = this.apiVersion == 0 ? null : Integer.valueOf(this.apiVersion);
        for (LaunchListener listener : list) {
            listener.onResult(isAvailable, equals, sessionConnected, this.accountName, version);
        }
    }

    @Override
    public final void onResume() {
        if (this.sessionConnection != null) {
            this.mContext.unbindService(this.sessionConnection);
        }
        if (this.versionConnection != null) {
            this.mContext.unbindService(this.versionConnection);
        }
        this.browserPackages.clear();
        this.browserPackage = null;
        this.customTabsIntent = null;
        this.session = null;
        this.sessionConnection = null;
        this.versionConnection = null;
        onPause();
        this.loaded = false;
        notifyListeners();
        this.accountProvider.registerCallback(null);
    }

    @Override
    public final boolean saveState(CustomTabsPreferencesEditor customTabsPreferencesEditor) {
        if (this.loaded) {
            customTabsPreferencesEditor.putString("custom_tabs_browser_package", this.browserPackage);
            customTabsPreferencesEditor.putBoolean("custom_tabs_browser_fre_done", this.firstRunDone);
            customTabsPreferencesEditor.putString("custom_tabs_browser_account", this.accountName);
            customTabsPreferencesEditor.putInt("custom_tabs_private_api_version", this.apiVersion);
            customTabsPreferencesEditor.putString("custom_tabs_state_saved", String.valueOf(System.currentTimeMillis()));
            return true;
        }
        return false;
    }

    @Override
    public final boolean restoreState(CustomTabsPreferencesReader customTabsPreferences) {
        if (this.loaded) {
            return false;
        }
        this.browserPackage = customTabsPreferences.getString("custom_tabs_browser_package");
        this.firstRunDone = customTabsPreferences.getBoolean("custom_tabs_browser_fre_done");
        this.accountName = customTabsPreferences.getString("custom_tabs_browser_account");
        this.apiVersion = customTabsPreferences.getInteger("custom_tabs_private_api_version");
        // Re-derives the menu and account-mismatch flags from the saved version.
        setApiVersion(this.apiVersion);
        this.loaded = true;
        if (this.browserPackage != null) {
            buildCustomTabsIntent(this.browserPackage);
        }
        notifyListeners();
        return true;
    }

    @Override
    public final boolean isBrowserChanged(CustomTabsPreferencesReader customTabsPreferences) {
        // True when the saved browser package differs from the current choice, including a null on
        // one side and a package on the other.
        return !TextUtils.equals(customTabsPreferences.getString("custom_tabs_browser_package"), this.browserPackage);
    }

    @Override
    public final void setEnabled(boolean showPivotPanels) {
        this.showPivotPanels = showPivotPanels;
    }

    public void dump(Dumper dumper) {
        dumper.dumpTitle("GsaCustomTabsIntegration");
        dumper.forKey("loaded").dumpValue(Redactable.nonSensitiveBoolean(this.loaded));
        dumper.forKey("custom tabs browser").dumpValue(Redactable.nonSensitive(this.browserPackage));
        dumper.forKey("total browser packages").dumpValue(Redactable.nonSensitive(Integer.valueOf(this.browserPackages.size())));
        dumper.forKey("default browser name").dumpValue(Redactable.nonSensitive(this.defaultBrowserLabel));
        dumper.forKey("browser supports account mismatch toast").dumpValue(Redactable.nonSensitiveBoolean(this.supportsAccountMismatch));
        dumper.forKey("show pivot panels").dumpValue(Redactable.nonSensitiveBoolean(this.showPivotPanels));
        dumper.forKey("session connected").dumpValue(Redactable.nonSensitiveBoolean(this.session != null));
        dumper.dumpChild(this.accountProvider);
    }

    @Override
    public final void onPause() {
        this.accountName = null;
        this.firstRunDone = false;
        this.apiVersion = 0;
        setApiVersion(this.apiVersion);
    }

    @Override
    public final boolean isAllowedUri(Uri uri) {
        // Without a connected session no URL can be announced, so false is returned.
        return this.session == null ? false : this.session.mayLaunchUrl(uri, null, null);
    }

    /**
     * Rebuilds the template intent for packageName and creates the share and reopen menu items if
     * they are absent. A null packageName leaves the template unchanged. Called again on session
     * connect and disconnect so the template carries the current session, or none.
     */
    final void buildCustomTabsIntent(String packageName) {
        Resources resources = this.mContext.getResources();
        if (packageName != null) {
            android.support.customtabs.CustomTabsSession currentSession = this.session;
            android.support.customtabs.CustomTabsIntent.Builder builder = new android.support.customtabs.CustomTabsIntent.Builder(currentSession);
            // The exit animation slides the tab out to the right.
            Bundle toBundle = ActivityOptions.makeCustomAnimation(this.mContext, 0, R.anim.slide_out_right).toBundle();
            builder.mIntent.putExtra("android.support.customtabs.extra.EXIT_ANIMATION_BUNDLE", toBundle);
            int color = resources.getColor(R.color.custom_tabs_toolbar_color);
            builder.mIntent.putExtra("android.support.customtabs.extra.TOOLBAR_COLOR", color);
            // Title visibility 1 shows the page title.
            builder.mIntent.putExtra("android.support.customtabs.extra.TITLE_VISIBILITY", 1);
            if (builder.mMenuItems != null) {
                builder.mIntent.putParcelableArrayListExtra("android.support.customtabs.extra.MENU_ITEMS", builder.mMenuItems);
            }
            android.support.customtabs.CustomTabsIntent tabsIntent = new android.support.customtabs.CustomTabsIntent(builder.mIntent, builder.mStartAnimationBundle);
            this.customTabsIntent = tabsIntent.intent;
            this.customTabsIntent.setPackage(packageName);
            this.customTabsIntent.putExtra("android.support.customtabs.extra.ENABLE_URLBAR_HIDING", false);
        }
        // Menu items are built once and then reused, so the reopen title keeps whatever
        // defaultBrowserLabel was at first build.
        if (this.shareMenuItem == null) {
            this.shareMenuItem = new Bundle();
            this.shareMenuItem.putParcelable("android.support.customtabs.customaction.PENDING_INTENT", createPendingIntent(new Intent("com.google.android.search.core.action.ACTION_SHARE_URL")));
            this.shareMenuItem.putString("android.support.customtabs.customaction.MENU_ITEM_TITLE", resources.getString(R.string.custom_tabs_menu_item_share));
        }
        if (this.reopenMenuItem == null) {
            this.reopenMenuItem = new Bundle();
            this.reopenMenuItem.putParcelable("android.support.customtabs.customaction.PENDING_INTENT", createPendingIntent(new Intent("com.google.android.search.core.action.ACTION_REOPEN_URL")));
            this.reopenMenuItem.putString("android.support.customtabs.customaction.MENU_ITEM_TITLE", this.defaultBrowserLabel == null ? resources.getString(R.string.custom_tabs_menu_item_open_in_browser_generic) : resources.getString(R.string.custom_tabs_menu_item_open_in_browser_specific, new Object[]{this.defaultBrowserLabel}));
        }
    }

    /**
     * All pending intents target SearchService with request code 0, so the ones built here differ
     * only in their action. FLAG_UPDATE_CURRENT (134217728) lets later extras replace earlier
     * ones.
     */
    private final PendingIntent createPendingIntent(Intent intent) {
        intent.setClassName(this.mContext, "com.google.android.apps.gsa.search.core.service.SearchService");
        return PendingIntent.getService(this.mContext, 0, intent, 134217728);
    }

    /**
     * Pending when the provider reports version code 1 and a non-empty package name.
     */
    private final boolean isAccountPending() {
        return this.accountProvider.getVersionCode() == 1 && !TextUtils.isEmpty(this.accountProvider.getPackageName());
    }

    /**
     * Example: version 4 sets hasMenuItems but not account mismatch; 5 or more sets both; below 4
     * sets neither.
     */
    final void setApiVersion(int version) {
        boolean supportsMismatch = true;
        this.hasMenuItems = version >= 4;
        if (version < 5) {
            supportsMismatch = false;
        }
        this.supportsAccountMismatch = supportsMismatch;
    }
}
