package com.google.android.apps.gsa.search.core.icingsync;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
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
