/*
 * Acts as a dispatcher with no screen of its own: onCreate logs the launching intent, picks a
 * branch by its action, and opens a web page, starts the search service, or forwards a rewritten
 * intent to the launcher home, search-now or a query activity before finishing. routeIntent and
 * the two launch helpers share the forwarding, each stamping a "source" extra from resolveSource.
 * Provider fields are filled by injecting through the application only on branches that read them.
 */
package com.google.android.googlequicksearchbox;

import android.app.Activity;
import android.app.ActivityOptions;
import android.content.ComponentName;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import com.google.android.apps.gsa.search.core.config.GsaConfigFlags;
import com.google.android.apps.gsa.search.core.config.PhenotypeSettings;
import com.google.android.apps.gsa.search.core.google.SearchUrlHelper;
import com.google.android.apps.gsa.shared.intent.helper.IntentFactory;
import com.google.android.apps.gsa.shared.logger.IntentLogger;
import com.google.android.apps.gsa.shared.search.Query;
import com.google.android.apps.gsa.shared.util.UserPreferences2;
import com.google.android.apps.gsa.shared.util.RefreshListener;
import com.google.android.apps.gsa.sidekick.main.notifications.PreferenceChangeListener;
import javax.inject.Provider;

public class SearchActivity extends Activity {
    /**
     * Raw providers that stay null until the application's Component injects this activity; each
     * use casts the provided object to the type it needs.
     */
    Provider configFlagsProvider;
    Provider stringConfigProvider;
    Provider urlBuilderProvider;
    Provider preferencesProvider;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The logged intent, not getIntent(), is what every later branch reads, and it is taken
        // before super.onCreate runs.
        Intent intent = IntentLogger.logIntent(getIntent());
        super.onCreate(savedInstanceState);
        String action = intent.getAction();
        Uri data = null;
        Intent startIntent;
        if ("com.google.android.googlequicksearchbox.VIEW_TERMS_OF_SERVICE".equals(action) || "com.google.android.googlequicksearchbox.VIEW_PRIVACY_POLICY".equals(action)) {
            if ("com.google.android.googlequicksearchbox.VIEW_TERMS_OF_SERVICE".equals(action)) {
                // Only stringConfigProvider is checked, yet the next line also reads
                // urlBuilderProvider, so one inject call must fill both before either is used.
                if (this.stringConfigProvider == null) {
                    ((Component) getApplication()).inject(this);
                }
                // The terms URL comes from a format string in the phenotype settings passed
                // through the search URL helper; the privacy URL below is a plain resource string.
                data = ((SearchUrlHelper) this.urlBuilderProvider.get()).buildSearchUri(((PhenotypeSettings) this.stringConfigProvider.get()).getString(R.string.tos_url_format));
            } else if ("com.google.android.googlequicksearchbox.VIEW_PRIVACY_POLICY".equals(action)) {
                data = Uri.parse(getResources().getString(R.string.privacy_policy_url));
            }
            if (data != null) {
                startIntent = new Intent("android.intent.action.VIEW", data);
                startActivity(startIntent);
            }
        } else if ("com.google.android.googlequicksearchbox.VOICE_SEARCH_DSP_HOTWORD".equals(action)) {
            // A hardware hotword is handed to the search service by explicit component, so no
            // activity is started for this action.
            startIntent = new Intent("com.google.android.search.core.action.HOTWORD_TRIGGERED_ON_DSP");
            startIntent.setComponent(new ComponentName(this, "com.google.android.apps.gsa.search.core.service.SearchService"));
            startService(startIntent);
        } else if ("android.intent.action.ASSIST".equals(action) && !IntentFactory.isQueryEntryIntent(intent)) {
            routeIntent(intent);
        } else if ("android.intent.action.MAIN".equals(action) && intent.hasCategory("android.intent.category.LAUNCHER")) {
            routeIntent(intent);
        } else if (RefreshListener.isSearchDeepLink(action, intent.getData())) {
            startIntent = new Intent();
            if (intent.getExtras() != null) {
                startIntent.putExtras(intent.getExtras());
            }
            String path = intent.getData().getHost();
            if ("cards".equals(path)) {
                startIntent.setAction("android.intent.action.ASSIST");
            } else if ("suggest".equals(path)) {
                startIntent.setAction("android.search.action.GLOBAL_SEARCH");
            } else {
                startIntent.setAction("android.intent.action.MAIN");
            }
            if (IntentFactory.shouldLaunchHome(this, false)) {
                launchLauncherHome(startIntent);
            } else {
                launchSearchNow(startIntent);
            }
        } else if ("android.speech.action.WEB_SEARCH".equals(action)) {
            if (IntentFactory.shouldLaunchHome(this, false)) {
                if (this.configFlagsProvider == null) {
                    ((Component) getApplication()).inject(this);
                }
                // When home launch is preferred, a true config flag 654 still sends voice web
                // search to search-now; a false one sends it to the launcher home.
                if (((GsaConfigFlags) this.configFlagsProvider.get()).getBoolean(654)) {
                    launchSearchNow(intent);
                } else {
                    launchLauncherHome(intent);
                }
            } else {
                launchSearchNow(intent);
            }
        } else if ("com.google.android.googlequicksearchbox.MUSIC_SEARCH".equals(action) || "com.google.android.googlequicksearchbox.GOOGLE_SEARCH".equals(action) || "com.google.android.googlequicksearchbox.INTERNAL_GOOGLE_SEARCH".equals(action) || "com.google.android.googlequicksearchbox.LAUNCH_GSA".equals(action) || "android.intent.action.WEB_SEARCH".equals(action) || "com.google.android.googlequicksearchbox.VOICE_SEARCH_RECORDED_AUDIO".equals(action) || IntentFactory.isQueryEntryIntent(intent) || IntentFactory.isLaunchSearchIntent(intent)) {
            // The copy keeps the caller's extras, data and flags and only resets the action to
            // MAIN; the source is resolved from the original action, so WEB_SEARCH is labelled
            // SYSTEM_WEB_SEARCH.
            startIntent = new Intent(intent);
            startIntent.setAction("android.intent.action.MAIN");
            Query query = IntentFactory.getQuery(intent);
            startIntent.putExtra("source", resolveSource(intent));
            // Clear FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS.
            startIntent.setFlags(startIntent.getFlags() & -8388609);
            String searchAction = intent.getAction();
            // Clear-top is never set for INTERNAL_GOOGLE_SEARCH or TEXT_ASSIST; any other action
            // needs a fresh or restarted search or ASSIST. TEXT_ASSIST is absent from the branch's
            // action list, so it arrives only through the query-entry or launch-search checks.
            boolean clearTop = !"com.google.android.googlequicksearchbox.INTERNAL_GOOGLE_SEARCH".equals(searchAction)
                    && !"com.google.android.googlequicksearchbox.TEXT_ASSIST".equals(searchAction)
                    && (IntentFactory.isFreshSearch(intent) || IntentFactory.isRestartedSearch(intent) || "android.intent.action.ASSIST".equals(searchAction));
            if (clearTop) {
                // FLAG_ACTIVITY_CLEAR_TOP
                startIntent.addFlags(67108864);
            }
            // Added only when the query is neither skipped nor deferred; otherwise any
            // commit-query value copied from the caller stays as it was.
            if (!IntentFactory.skipsCommit(intent) && !IntentFactory.defersCommit(intent)) {
                startIntent.putExtra("commit-query", true);
            }
            // Query-entry intents keep the query unchanged; every other intent goes to
            // VelvetActivity with the query first converted by forVelvet.
            if (IntentFactory.isQueryEntryIntent(intent)) {
                startIntent.setClassName("com.skt.rsm.navibox", "com.google.android.apps.gsa.queryentry.QueryEntryActivity");
            } else {
                startIntent.setClassName("com.skt.rsm.navibox", "com.google.android.apps.gsa.legacyui.VelvetActivity");
                query = query.forVelvet();
            }
            startIntent.putExtra("velvet-query", query);
            startActivity(startIntent, ActivityOptions.makeCustomAnimation(this, 0, 0).toBundle());
        } else {
            routeIntent(intent);
        }
        // Runs after whichever branch was taken; the tap value is resent as a broadcast to the
        // widget provider by explicit class, with -1 if the extra is not stored as an int.
        if (intent.hasExtra("topdeck-tap-event")) {
            startIntent = new Intent();
            startIntent.setClassName(getApplicationContext(), "com.google.android.googlequicksearchbox.SearchWidgetProvider");
            startIntent.putExtra("topdeck-tap-event", intent.getIntExtra("topdeck-tap-event", -1));
            sendBroadcast(startIntent);
        }
        // finish runs on every path, so this activity never outlives the handoff.
        finish();
    }

    /**
     * Prefers the launcher home when shouldLaunchHome allows it, except that ASSIST or MAIN go to
     * search-now while should_show_now_cards is false or unset. For example, MAIN with the
     * preference true goes home and with it unset goes to search-now; other actions go home
     * whenever home is allowed.
     */
    private final void routeIntent(Intent intent) {
        if (IntentFactory.shouldLaunchHome(this, false)) {
            boolean showSearchNow = false;
            String action = intent.getAction();
            if ("android.intent.action.ASSIST".equals(action) || "android.intent.action.MAIN".equals(action)) {
                if (this.preferencesProvider == null) {
                    ((Component) getApplication()).inject(this);
                }
                showSearchNow = !((UserPreferences2) this.preferencesProvider.get()).getBoolean("GSAPrefs.should_show_now_cards", false);
            }
            if (!showSearchNow) {
                launchLauncherHome(intent);
                return;
            }
        }
        launchSearchNow(intent);
    }

    private final void launchLauncherHome(Intent intent) {
        // Builds a fresh HOME intent rather than forwarding the original, so the original data and
        // action travel only as ORIGINAL_DATA and ORIGINAL_ACTION extras; a plain MAIN is reported
        // as GOOGLE_ICON, which resolveSource also maps to LAUNCHER.
        Intent launchIntent = new Intent("android.intent.action.MAIN");
        launchIntent.addCategory("android.intent.category.HOME");
        // FLAG_ACTIVITY_NEW_TASK
        launchIntent.setFlags(268435456);
        if (intent.getExtras() != null) {
            launchIntent.putExtras(intent.getExtras());
        }
        if (intent.getData() != null) {
            launchIntent.putExtra("ORIGINAL_DATA", intent.getData());
        }
        if ("android.intent.action.MAIN".equals(intent.getAction())) {
            launchIntent.putExtra("ORIGINAL_ACTION", "com.google.android.googlequicksearchbox.GOOGLE_ICON");
        } else {
            launchIntent.putExtra("ORIGINAL_ACTION", intent.getAction());
        }
        launchIntent.putExtra("source", resolveSource(intent));
        startActivity(launchIntent, ActivityOptions.makeCustomAnimation(this, 0, 0).toBundle());
    }

    private final void launchSearchNow(Intent intent) {
        Intent searchNowIntent = new Intent(intent);
        // The mask clears only FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS and keeps the other flags, and
        // the explicit class name replaces any component the caller set.
        searchNowIntent.setFlags(searchNowIntent.getFlags() & -8388609);
        searchNowIntent.setClassName("com.skt.rsm.navibox", "com.google.android.apps.gsa.searchnow.SearchNowActivity");
        searchNowIntent.putExtra("source", resolveSource(intent));
        startActivity(searchNowIntent, ActivityOptions.makeCustomAnimation(this, 0, 0).toBundle());
    }

    /**
     * A "source" extra already on the intent always wins. Otherwise the action maps to a fixed
     * label, for example SEND gives SHARE_INTENT; a null or empty action, an unlisted action, or a
     * deep link whose host is neither cards nor suggest ends as UNKNOWN.
     */
    static String resolveSource(Intent intent) {
        String action = intent.getAction();
        String source = intent.getStringExtra("source");
        if (source == null) {
            if (!TextUtils.isEmpty(action)) {
                if (action.equals("android.intent.action.ASSIST")) {
                    // An ASSIST opened from a notification takes its label from the notification
                    // type; -1 means the extra is absent, and a type with no entry falls back to
                    // ASSIST_GESTURE.
                    int notificationType = intent.getIntExtra("com.google.android.apps.sidekick.FROM_NOTIFICATION", -1);
                    if (notificationType != -1) {
                        String notificationSource = (String) PreferenceChangeListener.notificationSources.get(notificationType);
                        if (notificationSource != null) {
                            return notificationSource;
                        }
                    }
                    return "ASSIST_GESTURE";
                } else if (action.equals("android.intent.action.MAIN") || action.equals("com.google.android.googlequicksearchbox.GOOGLE_ICON")) {
                    return "LAUNCHER";
                } else if (action.equals("android.intent.action.WEB_SEARCH")) {
                    return "SYSTEM_WEB_SEARCH";
                } else if (action.equals("android.search.action.GLOBAL_SEARCH")) {
                    return "SEARCH_WIDGET";
                } else if (action.equals("android.intent.action.SEARCH_LONG_PRESS")) {
                    return "SEARCH_LONG_PRESS";
                } else if (action.equals("android.speech.action.WEB_SEARCH")) {
                    return "VOICE_SEARCH";
                } else if (action.equals("android.intent.action.VOICE_ASSIST")) {
                    return "VOICE_ASSIST";
                } else if (action.equals("android.intent.action.SEND")) {
                    return "SHARE_INTENT";
                } else if (action.equals("com.google.android.googlequicksearchbox.GOOGLE_SEARCH")) {
                    return "GOOGLE_SEARCH_INTENT";
                } else if (RefreshListener.isSearchDeepLink(action, intent.getData())) {
                    if ("cards".equals(intent.getData().getHost())) {
                        return "ASSIST_GESTURE";
                    } else if ("suggest".equals(intent.getData().getHost())) {
                        return "SEARCH_WIDGET";
                    }
                }
            }
            source = "UNKNOWN";
        }
        return source;
    }
}
