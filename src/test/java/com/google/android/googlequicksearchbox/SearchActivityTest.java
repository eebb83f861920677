/*
 * Tests how SearchActivity routes each incoming intent under Robolectric: what it starts next, and
 * whether it finishes. Every test builds the activity through start, then reads the recorded
 * activity or service start from the shadows. The deep-link test disables the GEL launcher
 * component before starting the activity, and its later suggest check runs while that component is
 * still disabled. The last test calls the static resolveSource directly, with no activity built.
 */
package com.google.android.googlequicksearchbox;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The launcher's trampoline: each intent is handed on, and the activity finishes. */
@RunWith(RobolectricTestRunner.class)
public class SearchActivityTest {

    /**
     * setup() runs the lifecycle through create, start, resume and visible, so any routing done in
     * those callbacks has already recorded its start when get() returns.
     */
    private static SearchActivity start(Intent intent) {
        return Robolectric.buildActivity(SearchActivity.class, intent).setup().get();
    }

    @Test
    public void launcherIntentOpensSearchNowAndFinishes() {
        // Both flags are set, so the later exact flags comparison shows one flag carried over and
        // the other removed, with nothing added.
        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .addFlags(Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS | Intent.FLAG_ACTIVITY_NEW_TASK);
        SearchActivity activity = start(launch);
        assertTrue(activity.isFinishing());
        // getNextStartedActivity takes the intent off the shadow's queue, so each start can be
        // read only once.
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals("com.google.android.apps.gsa.searchnow.SearchNowActivity", next.getComponent().getClassName());
        assertEquals("LAUNCHER", next.getStringExtra("source"));
        // Only the exclude-from-recents flag is dropped.
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK, next.getFlags());
    }

    @Test
    public void termsOfServiceOpenTheSearchDomainsPage() {
        SearchActivity activity = start(new Intent("com.google.android.googlequicksearchbox.VIEW_TERMS_OF_SERVICE"));
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, next.getAction());
        assertEquals(Uri.parse("https://www.google.com/policies/terms/"), next.getData());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void dspHotwordStartsTheSearchService() {
        SearchActivity activity = start(new Intent("com.google.android.googlequicksearchbox.VOICE_SEARCH_DSP_HOTWORD"));
        Intent service = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        assertEquals("com.google.android.search.core.action.HOTWORD_TRIGGERED_ON_DSP", service.getAction());
        assertEquals("com.google.android.apps.gsa.search.core.service.SearchService", service.getComponent().getClassName());
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void searchIntentsGoToVelvetWithTheQueryAndACommit() {
        Intent search = new Intent("com.google.android.googlequicksearchbox.GOOGLE_SEARCH")
                .putExtra("query", "weather");
        SearchActivity activity = start(search);
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals("com.google.android.apps.gsa.legacyui.VelvetActivity", next.getComponent().getClassName());
        assertEquals(Intent.ACTION_MAIN, next.getAction());
        assertEquals("GOOGLE_SEARCH_INTENT", next.getStringExtra("source"));
        assertTrue(next.getBooleanExtra("commit-query", false));
        // Only the presence of the velvet-query extra is checked, not its value.
        assertTrue(next.hasExtra("velvet-query"));
    }

    @Test
    public void deepLinkResolvesToSearchActivityAndOpensTheScreenItsHostNames() {
        android.content.Context app = RuntimeEnvironment.getApplication();
        Intent cards = new Intent(Intent.ACTION_VIEW, Uri.parse("googlequicksearchbox://cards"))
                .addCategory(Intent.CATEGORY_BROWSABLE).setPackage(app.getPackageName());
        // Resolution uses the manifest's filters, so this checks that a browsable view of the
        // scheme is declared on SearchActivity.
        android.content.pm.ResolveInfo target = app.getPackageManager().resolveActivity(cards, 0);
        assertEquals(SearchActivity.class.getName(), target.activityInfo.name);
        // On a device whose home screen is another app's, the links open the search overlay.
        app.getPackageManager().setComponentEnabledSetting(new android.content.ComponentName(app, "com.google.android.launcher.GEL"),
                android.content.pm.PackageManager.COMPONENT_ENABLED_STATE_DISABLED, 0);
        // setClassName fills in the component on the same cards intent, so the activity gets the
        // intent exactly as resolved.
        Intent next = shadowOf(start(cards.setClassName(app, target.activityInfo.name))).getNextStartedActivity();
        assertEquals("com.google.android.apps.gsa.searchnow.SearchNowActivity", next.getComponent().getClassName());
        // "cards" opens the overlay over the cards, "suggest" in search mode.
        assertEquals(Intent.ACTION_ASSIST, next.getAction());
        // This intent has no category or package and goes straight to start, so only its host
        // differs from the cards case.
        Intent suggest = new Intent(Intent.ACTION_VIEW, Uri.parse("googlequicksearchbox://suggest"));
        assertEquals("android.search.action.GLOBAL_SEARCH", shadowOf(start(suggest)).getNextStartedActivity().getAction());
    }

    @Test
    public void sourceFollowsTheCallerThenTheAction() {
        // An explicit source extra wins over the action, even for ASSIST.
        assertEquals("WIDGET", SearchActivity.resolveSource(new Intent(Intent.ACTION_ASSIST).putExtra("source", "WIDGET")));
        assertEquals("ASSIST_GESTURE", SearchActivity.resolveSource(new Intent(Intent.ACTION_ASSIST)));
        assertEquals("VOICE_SEARCH", SearchActivity.resolveSource(new Intent("android.speech.action.WEB_SEARCH")));
        assertEquals("UNKNOWN", SearchActivity.resolveSource(new Intent("some.other.ACTION")));
        assertEquals("UNKNOWN", SearchActivity.resolveSource(new Intent()));
    }
}
