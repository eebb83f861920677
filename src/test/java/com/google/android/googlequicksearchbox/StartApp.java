package com.google.android.googlequicksearchbox;

import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import java.util.ArrayList;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Starts the app as a launcher would: sends the manifest's MAIN/LAUNCHER intent, follows each
 * activity that hands the intent on and finishes (SearchActivity is such a trampoline), and
 * prints what the first screen shows. Run it with
 * {@code mvn -B -q test -Dtest=StartApp -Dsurefire.failIfNoSpecifiedTests=false}; with
 * {@code -Dquery="pizza near me"} it types the query into the first screen's search plate, submits
 * it, and prints what the screen shows of its results. The search server's stand-in runs on
 * 127.0.0.1, and the app's search domain setting points at it.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {StartApp.DeviceOutputRate.class, StartApp.DeviceKeyboard.class, StartApp.DeviceWebView.class,
        StartApp.DeviceServiceBinding.class})
public class StartApp {
    private static final int MAX_HOPS = 4;
    private static android.app.Service searchService;

    /** A device reports the native output rate of its speaker; Robolectric's reports 0. */
    @Implements(android.media.AudioTrack.class)
    public static class DeviceOutputRate extends org.robolectric.shadows.ShadowAudioTrack {
        @Implementation
        protected static int native_get_output_sample_rate(int streamType) {
            return 48000;
        }
    }

    /** A device's current keyboard lists its enabled subtypes (here one, en_US); Robolectric's gives null. */
    @Implements(android.view.inputmethod.InputMethodManager.class)
    public static class DeviceKeyboard extends org.robolectric.shadows.ShadowInputMethodManager {
        @Implementation
        protected List<android.view.inputmethod.InputMethodSubtype> getEnabledInputMethodSubtypeList(
                android.view.inputmethod.InputMethodInfo imi, boolean allowsImplicitlyEnabledSubtypes) {
            List<android.view.inputmethod.InputMethodSubtype> subtypes = new ArrayList<>();
            subtypes.add(new android.view.inputmethod.InputMethodSubtype.InputMethodSubtypeBuilder()
                    .setSubtypeLocale("en_US").setSubtypeMode("keyboard").build());
            return subtypes;
        }
    }

    /** A device's WebView loads the page it is given and reports it loaded; Robolectric's reports nothing. */
    @Implements(android.webkit.WebView.class)
    public static class DeviceWebView extends org.robolectric.shadows.ShadowWebView {
        @Implementation
        @Override
        protected void loadDataWithBaseURL(String baseUrl, String data, String mimeType, String encoding, String historyUrl) {
            performSuccessfulPageLoadClientCallbacks();
            super.loadDataWithBaseURL(baseUrl, data, mimeType, encoding, historyUrl);
        }
    }

    /**
     * A device builds a service of the app when something first binds it, on the app's main thread
     * (a bind from another thread returns at once and connects once that is done), and hands each
     * bind the binder that the service's onBind gives for its intent; Robolectric builds none.
     */
    @Implements(className = org.robolectric.shadows.ShadowContextImpl.CLASS_NAME)
    public static class DeviceServiceBinding extends org.robolectric.shadows.ShadowContextImpl {
        @Implementation
        @Override
        protected boolean bindService(Intent intent, android.content.ServiceConnection connection, int flags) {
            return onMainThread(() -> {
                bindOnDemand(intent);
                return super.bindService(intent, connection, flags);
            });
        }

        @Implementation
        @Override
        protected boolean bindService(Intent intent, int flags, java.util.concurrent.Executor executor,
                android.content.ServiceConnection connection) {
            return onMainThread(() -> {
                bindOnDemand(intent);
                return super.bindService(intent, flags, executor, connection);
            });
        }

        @Implementation
        @Override
        protected boolean bindServiceAsUser(Intent intent, android.content.ServiceConnection connection, int flags,
                android.os.UserHandle user) {
            return onMainThread(() -> {
                bindOnDemand(intent);
                return super.bindServiceAsUser(intent, connection, flags, user);
            });
        }

        private static boolean onMainThread(java.util.function.BooleanSupplier bind) {
            if (android.os.Looper.myLooper() == android.os.Looper.getMainLooper()) {
                return bind.getAsBoolean();
            }
            new android.os.Handler(android.os.Looper.getMainLooper()).post(bind::getAsBoolean);
            return true;
        }
    }

    @Test
    public void startLauncherIntent() throws Exception {
        searchserver.SearchServer server = new searchserver.SearchServer();
        try {
            start(server);
        } finally {
            server.stop();
        }
    }

    private static void start(searchserver.SearchServer server) throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        Intent intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(context.getPackageName());
        List<ResolveInfo> launchers = context.getPackageManager().queryIntentActivities(intent, 0);
        assertFalse("the manifest names no MAIN/LAUNCHER activity", launchers.isEmpty());
        intent.setClassName(context, launchers.get(0).activityInfo.name);
        System.out.println("application: " + context.getClass().getName());
        android.preference.PreferenceManager.getDefaultSharedPreferences(context).edit()
                .putString("search_domain", server.domain()).putBoolean("use_http_search_scheme", true).commit();
        System.out.println("search server stand-in: http://" + server.domain());
        // The cards server stand-in, which the app reaches through its sidekick_server_url setting.
        String sidekickUrl = new com.google.sidekick.server.SidekickServer(new java.io.File("stubs/sidekick")).start();
        context.getSharedPreferences("sidekick", Context.MODE_PRIVATE).edit()
                .putString(com.google.android.apps.gsa.sidekick.main.SidekickNetworkClient.PREF_SERVER_URL, sidekickUrl).commit();
        System.out.println("cards server: " + sidekickUrl);
        // The device's calendar provider, a host app (stand-in in stubs/).
        Robolectric.buildContentProvider(com.android.providers.calendar.CalendarProvider.class)
                .create(android.provider.CalendarContract.AUTHORITY);
        for (int hop = 0; hop < MAX_HOPS && intent != null; hop++) {
            String name = intent.getComponent() != null ? intent.getComponent().getClassName() : null;
            System.out.println("start: " + describe(intent));
            if (name == null) {
                System.out.println("  (no activity class named; the system would resolve it)");
                return;
            }
            Class<? extends Activity> activityClass;
            try {
                activityClass = Class.forName(name).asSubclass(Activity.class);
            } catch (ClassNotFoundException e) {
                System.out.println("  " + name + " is not in the build yet");
                return;
            }
            // The shown window has focus, as on a device.
            Activity activity = Robolectric.buildActivity(activityClass, intent).setup().windowFocusChanged(true).get();
            Intent next = shadowOf(activity).getNextStartedActivity();
            if (activity.isFinishing() && next != null) {
                System.out.println("  " + activityClass.getSimpleName() + " finished and routed on");
                intent = next;
                continue;
            }
            System.out.println("first screen: " + activityClass.getName());
            List<String> texts = new ArrayList<>();
            collectTexts(activity.getWindow().getDecorView(), texts);
            if (texts.isEmpty()) {
                System.out.println("  (no visible text)");
            }
            for (String text : texts) {
                System.out.println("  text: " + text);
            }
            printSearchServiceWorkers();
            String query = System.getProperty("query");
            if (query != null && !query.isEmpty()) {
                search(activity, query, server);
                System.out.println("after the search:");
                printSearchServiceWorkers();
            }
            return;
        }
    }

    private static final java.util.Map<android.content.ComponentName, android.app.Service> services = new java.util.HashMap<>();
    private static final java.util.Set<Intent.FilterComparison> boundIntents = new java.util.HashSet<>();
    private static Context servicesOf;

    /**
     * The first bind of an app service's intent: the service is built if it is not yet, and its
     * binder for that intent handed to the bind. A service that is not in the build, or fails to
     * start, cannot be bound, as on a device.
     */
    private static void bindOnDemand(Intent intent) {
        Context context = RuntimeEnvironment.getApplication();
        if (servicesOf != context) {
            // Another test's application: its services are gone.
            servicesOf = context;
            services.clear();
            boundIntents.clear();
        }
        ResolveInfo resolved = context.getPackageManager().resolveService(intent, 0);
        if (resolved == null || !context.getPackageName().equals(resolved.serviceInfo.packageName)
                || !boundIntents.add(new Intent.FilterComparison(intent))) {
            return;
        }
        android.content.ComponentName component = new android.content.ComponentName(context, resolved.serviceInfo.name);
        org.robolectric.shadows.ShadowApplication application = shadowOf(RuntimeEnvironment.getApplication());
        try {
            android.app.Service instance = services.get(component);
            if (instance == null) {
                Class<? extends android.app.Service> serviceClass = Class.forName(component.getClassName()).asSubclass(android.app.Service.class);
                instance = Robolectric.buildService(serviceClass, new Intent().setComponent(component)).create().get();
                services.put(component, instance);
                System.out.println("  bound: " + component.getShortClassName());
                if (instance instanceof com.google.android.apps.gsa.search.core.service.SearchService) {
                    searchService = instance;
                }
            }
            android.os.IBinder binder = instance.onBind(intent);
            if (binder != null) {
                // Keyed by the intent, as onBind answers for its intent.
                application.setComponentNameAndServiceForBindServiceForIntent(intent, component, binder);
                return;
            }
        } catch (ClassNotFoundException e) {
            // Not in the build yet.
        } catch (RuntimeException | LinkageError e) {
            System.out.println("  service " + component.getClassName() + " does not start: " + e);
        }
        application.declareComponentUnbindable(component);
    }

    /** Types the query into the screen's search plate, submits it, and prints the results page. */
    private static void search(Activity activity, String query, searchserver.SearchServer server) throws Exception {
        System.out.println("typed and submitted: " + query);
        android.widget.EditText box = (android.widget.EditText) activity.findViewById(R.id.search_box);
        box.requestFocus();
        box.setText(query);
        box.onEditorAction(android.view.inputmethod.EditorInfo.IME_ACTION_SEARCH);
        android.webkit.WebView webView = null;
        for (int i = 0; i < 300 && (webView == null || shadowOf(webView).getLastLoadDataWithBaseURL() == null); i++) {
            shadowOf(android.os.Looper.getMainLooper()).idle();
            Thread.sleep(50);
            webView = findWebView(activity.getWindow().getDecorView());
            if (webView == null) {
                webView = serviceWebView();
            }
        }
        System.out.println("sent to the search server stand-in: " + server.queries);
        if (webView == null || shadowOf(webView).getLastLoadDataWithBaseURL() == null) {
            System.out.println("results: (no page shown)");
            return;
        }
        org.robolectric.shadows.ShadowWebView.LoadDataWithBaseURL page = shadowOf(webView).getLastLoadDataWithBaseURL();
        if (webView.getParent() == null) {
            // The screen takes no web view (README): what it shows, then the page left in the service's.
            List<String> texts = new ArrayList<>();
            collectTexts(activity.getWindow().getDecorView(), texts);
            System.out.println("results: " + activity.getClass().getSimpleName() + " shows no page, only " + texts);
            System.out.print("page left in the search service's web view, on no screen");
        } else {
            System.out.print("results page");
        }
        System.out.println(": " + page.baseUrl);
        System.out.println("  text: " + page.data.replaceAll("<title>.*?</title>", "").replaceAll("<[^>]*>", " ").trim());
    }

    /** The web view of the search service's web view worker, once that module has loaded. */
    private static android.webkit.WebView serviceWebView() throws Exception {
        java.lang.reflect.Field field = com.google.android.apps.gsa.search.core.service.SearchService.class
                .getDeclaredField("legacySearchController");
        field.setAccessible(true);
        Object controller = searchService == null ? null : field.get(searchService);
        Object worker = controller == null ? null
                : ((com.google.android.apps.gsa.search.core.service.LegacySearchController) controller).workers.get("webview");
        if (worker instanceof com.google.android.apps.gsa.search.core.tracking.TrackedServiceWorker) {
            field = com.google.android.apps.gsa.search.core.tracking.TrackedServiceWorker.class.getDeclaredField("worker");
            field.setAccessible(true);
            worker = field.get(worker);
        }
        if (!(worker instanceof com.google.android.apps.gsa.extradex.webview.WebViewWorkerImpl)) {
            return null;
        }
        field = com.google.android.apps.gsa.extradex.webview.WebViewWorkerImpl.class.getDeclaredField("webView");
        field.setAccessible(true);
        return (android.webkit.WebView) field.get(worker);
    }

    private static android.webkit.WebView findWebView(View view) {
        if (view instanceof android.webkit.WebView) {
            return (android.webkit.WebView) view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                android.webkit.WebView found = findWebView(group.getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The workers that the search service has registered for the modules its states asked for. */
    private static void printSearchServiceWorkers() throws Exception {
        org.robolectric.shadows.ShadowLooper.idleMainLooper();
        if (searchService == null) {
            System.out.println("search service: not started");
            return;
        }
        java.lang.reflect.Field field = com.google.android.apps.gsa.search.core.service.SearchService.class
                .getDeclaredField("legacySearchController");
        field.setAccessible(true);
        Object controller = field.get(searchService);
        if (controller == null) {
            System.out.println("search service workers: (none)");
            return;
        }
        com.google.android.apps.gsa.search.core.service.LegacySearchController legacy =
                (com.google.android.apps.gsa.search.core.service.LegacySearchController) controller;
        System.out.println("search service workers: " + new java.util.TreeSet<>(legacy.workers.keySet()));
        System.out.println("modules (4 loaded, 5 failed): " + new java.util.TreeMap<>(legacy.moduleState.moduleStates));
    }

    private static String describe(Intent intent) {
        return "action=" + intent.getAction() + " categories=" + intent.getCategories()
                + " component=" + (intent.getComponent() == null ? null : intent.getComponent().flattenToShortString())
                + (intent.getExtras() == null ? "" : " extras=" + new java.util.TreeSet<>(intent.getExtras().keySet()));
    }

    private static void collectTexts(View view, List<String> texts) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            CharSequence text = ((TextView) view).getText();
            if (text != null && text.length() > 0) {
                texts.add(text.toString());
            } else if (((TextView) view).getHint() != null && ((TextView) view).getHint().length() > 0) {
                // An empty field shows its hint.
                texts.add("(hint) " + ((TextView) view).getHint());
            }
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collectTexts(group.getChildAt(i), texts);
            }
        }
    }
}
