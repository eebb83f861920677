package com.google.android.apps.gsa.search.core.icingsync;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.content.Context;
import android.content.Intent;

import com.google.android.apps.gsa.search.core.config.PhenotypeSettings;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;

/** The corpora update service: filled by the application on create, and its contact poll alarm. */
@RunWith(RobolectricTestRunner.class)
public class UpdateIcingCorporaServiceTest {

    @Test
    public void theApplicationFillsTheServiceOnCreate() {
        UpdateIcingCorporaService service =
                Robolectric.buildService(UpdateIcingCorporaService.class).create().get();
        assertNotNull(service.configProvider.get());
        assertNotNull(service.corporaConfigSource.get().getConfig());
        assertNotNull(service.permissionChecker.get());
        assertNotNull(service.moduleLoader.get());
    }

    /**
     * A full update, as the app asks for it, runs through the corpora provider; the icingsync
     * feature has no code in the first commit, so it ends plainly (logged), no corpus reaches the
     * index and corpora_state has no states to give.
     */
    @Test
    public void aFullUpdateEndsPlainlyWithoutTheIcingsyncFeature() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Intent update = UpdateIcingCorporaService.createForceAllUpdateIntent(app);
        UpdateIcingCorporaService service =
                Robolectric.buildService(UpdateIcingCorporaService.class, update).create().get();
        Throwable[] thrown = new Throwable[1];
        // Off the main thread, as the intent service runs it.
        Thread worker = new Thread(() -> {
            try {
                service.onHandleIntent(update);
            } catch (Throwable t) {
                thrown[0] = t;
            }
        });
        worker.start();
        worker.join(30000);

        assertNull(thrown[0]);
        assertNull(app.getContentResolver().query(InternalIcingCorporaProvider.CORPORA_STATE_URI, null, null, null, null));
    }

    @Test
    public void initialContactSyncSchedulesTheFirstPoll() {
        Application app = RuntimeEnvironment.getApplication();
        assertFalse(UpdateIcingCorporaService.hasPendingAction(app, "ACTION_MAYBE_UPDATE_CONTACTS"));
        assertTrue(UpdateIcingCorporaService.scheduleInitialContactSync(app, new PhenotypeSettings(app)));
        assertTrue(UpdateIcingCorporaService.hasPendingAction(app, "ACTION_MAYBE_UPDATE_CONTACTS"));
        ShadowAlarmManager alarms =
                shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE));
        ShadowAlarmManager.ScheduledAlarm alarm = alarms.getNextScheduledAlarm();
        assertEquals(AlarmManager.ELAPSED_REALTIME, alarm.getType());
        Intent poll = shadowOf(alarm.operation).getSavedIntent();
        assertEquals(0, poll.getIntExtra("EXTRA_ATTEMPT", -1));
        assertEquals(-1, poll.getIntExtra("EXTRA_LAST_RAW_CONTACT_COUNT", 0));
    }
}
