/*
 * Exercises the numbered flag store built by the module over a config provider and a dispatcher on
 * the main looper's queue. It covers typed reads of the defaults, rejection of unknown ids and
 * wrong kinds, and a pending experiment config saved as bytes and then committed over the
 * defaults. It also checks listeners notified of the commit and a toggle given at creation that
 * follows flag 964 into the package manager. savePending stores the bytes under the uncommitted
 * key and flushes the preferences, and commitPendingConfigNow consumes them.
 */
package com.google.android.apps.gsa.search.core.config;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.content.ComponentName;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Looper;

import com.google.android.apps.gsa.anrreporter.AnrReporterComponentToggle;
import com.google.android.apps.gsa.shared.util.concurrent.executors.TaskDispatcher;
import com.google.android.apps.gsa.shared.util.debug.DumpableRegistry;
import com.google.android.libraries.clock.impl.SystemClock;
import com.google.gsa.protos.search.config.experiments.GsaExperimentConfig;
import com.google.protobuf.nano.MessageNano;

import java.util.Collections;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The flags by number: defaults, the committed experiment config over them, and its commit. */
@RunWith(RobolectricTestRunner.class)
public class GsaConfigFlagsTest {
    private Context context;
    /**
     * The same dispatcher serves the provider and each flags instance built in this file.
     */
    private TaskDispatcher runner;
    private ConfigProvider provider;
    private GsaConfigFlags flags;

    @Before
    public void setUp() {
        context = RuntimeEnvironment.getApplication();
        runner = TaskDispatcher.createDefault(new SystemClock(context), Looper.getMainLooper().getQueue());
        provider = new ConfigProvider(context, runner, null, null);
        flags = new GsaConfigFlagsModule().createFlags(provider, Collections.emptySet(), runner, new DumpableRegistry());
    }

    private static GsaExperimentConfig.Flag flag(int id, int type) {
        GsaExperimentConfig.Flag flag = new GsaExperimentConfig.Flag();
        flag.id = id;
        flag.type = type;
        return flag;
    }

    private void savePending(byte[] data) {
        ConfigPreferences.saveUncommittedConfig(provider.getPreferences(), data);
        provider.getPreferences().commitAll();
    }

    @Test
    public void readsDefaultsByNumber() {
        // Defaults read with nothing committed: flag 1 is 5, flag 2 is a url format, flag 978 is
        // on, and flag 718 is the single locale en-US.
        assertEquals(5, flags.getInteger(1));
        assertEquals("%1$s://%2$s/search?", flags.getString(2));
        assertTrue(flags.getBoolean(978));
        assertArrayEquals(new String[] {"en-US"}, flags.getStringArray(718));
        // A speech default, copied in from SpeechFlagDefaults.
        assertFalse(flags.getBoolean(755));
        // getStringFlag tests whether a value is listed in flag 635. configTimestamp stays -1
        // until a config carrying a timestamp is committed, as the next test shows with 1234.
        assertTrue(flags.getStringFlag(635, "en-US"));
        assertFalse(flags.getStringFlag(635, "fr-FR"));
        assertEquals(-1L, flags.configTimestamp);
    }

    @Test
    public void unknownIdsAndKindsThrow() {
        // An id missing from the defaults throws FlagIdNotFoundException from a typed getter but
        // gives null from getRawValue. Reading string flag 2 as a string array throws
        // FlagTypeException.
        try {
            flags.getBoolean(999999);
            fail();
        } catch (GsaConfigFlags.FlagIdNotFoundException expected) {
        }
        try {
            flags.getStringArray(2);
            fail();
        } catch (GsaConfigFlags.FlagTypeException expected) {
        }
        assertNull(flags.getRawValue(999999));
    }

    @Test
    public void committedConfigOverridesDefaultsAndTellsListeners() throws Exception {
        GsaExperimentConfig config = new GsaExperimentConfig();
        GsaExperimentConfig.Flag count = flag(1, GsaExperimentConfig.Flag.TYPE_INTEGER);
        count.intValue = 9;
        // No boolValue is set, so the flag carries the proto's false and turns 978 off.
        GsaExperimentConfig.Flag off = flag(978, GsaExperimentConfig.Flag.TYPE_BOOLEAN);
        GsaExperimentConfig.Flag locales = flag(718, GsaExperimentConfig.Flag.TYPE_STRING_ARRAY);
        locales.stringArrayValue = new String[] {"de-DE", "fr-FR"};
        config.flags = new GsaExperimentConfig.Flag[] {count, off, locales};
        config.experimentIds = new int[] {42, 7};
        config.timestamp = 1234L;
        savePending(MessageNano.toByteArray(config));

        // The listener counts down on the commit. Waiting up to five seconds allows the call to
        // arrive after commitPendingConfigNow returns.
        final CountDownLatch heard = new CountDownLatch(1);
        flags.addListener((changed, restart) -> heard.countDown());
        // True means the pending bytes parsed and became the committed config. The uncommitted key
        // is cleared afterwards, as asserted below.
        assertTrue(provider.commitPendingConfigNow());
        assertTrue(heard.await(5, TimeUnit.SECONDS));

        assertEquals(9, flags.getInteger(1));
        assertFalse(flags.getBoolean(978));
        assertArrayEquals(new String[] {"de-DE", "fr-FR"}, flags.getStringArray(718));
        assertArrayEquals(new int[] {42, 7}, flags.getExperimentIds());
        assertEquals(1234L, flags.configTimestamp);
        // Ids the config leaves out keep their defaults.
        assertEquals("%1$s://%2$s/search?", flags.getString(2));
        assertNull(provider.getPreferences().getBytes(ConfigProvider.UNCOMMITTED_KEY, null));

        // The committed config outlives the process: a new provider reads it from its file.
        ConfigProvider restarted = new ConfigProvider(context, runner, null, null);
        // The flags object on the new provider reads 9 and the experiment ids without any commit
        // of its own.
        GsaConfigFlags reread = new GsaConfigFlags(restarted, Collections.emptySet(), runner);
        assertEquals(9, reread.getInteger(1));
        assertArrayEquals(new int[] {42, 7}, reread.getExperimentIds());
    }

    /**
     * Polls up to 100 times, 50 ms apart (about five seconds), because the component state may
     * change only after the call returns. It returns the last state read, so a failing assert
     * shows where it ended.
     */
    private static int awaitState(PackageManager packageManager, ComponentName component, int expected) throws InterruptedException {
        for (int i = 0; i < 100 && packageManager.getComponentEnabledSetting(component) != expected; i++) {
            Thread.sleep(50);
        }
        return packageManager.getComponentEnabledSetting(component);
    }

    @Test
    public void listenersGivenAtStartFollowTheFlags() throws Exception {
        PackageManager packageManager = context.getPackageManager();
        ComponentName anrReporter = new ComponentName(context.getPackageName(), "com.google.android.apps.gsa.anrreporter.AnrReporter");
        // The toggle passed at creation maps flag 964 onto the enabled state of the AnrReporter
        // component.
        GsaConfigFlags started = new GsaConfigFlagsModule().createFlags(provider,
                Collections.singleton(new AnrReporterComponentToggle(context.getPackageName(), packageManager)), runner, new DumpableRegistry());
        // Flag 964 is off by default, so the start turns the reporter off.
        assertEquals(PackageManager.COMPONENT_ENABLED_STATE_DISABLED, awaitState(packageManager, anrReporter, PackageManager.COMPONENT_ENABLED_STATE_DISABLED));

        GsaExperimentConfig config = new GsaExperimentConfig();
        GsaExperimentConfig.Flag on = flag(964, GsaExperimentConfig.Flag.TYPE_BOOLEAN);
        on.boolValue = true;
        config.flags = new GsaExperimentConfig.Flag[] {on};
        savePending(MessageNano.toByteArray(config));
        // Committing 964 as true turns the component on, and the flags object created with the
        // toggle reads the new value.
        assertTrue(provider.commitPendingConfigNow());
        assertEquals(PackageManager.COMPONENT_ENABLED_STATE_ENABLED, awaitState(packageManager, anrReporter, PackageManager.COMPONENT_ENABLED_STATE_ENABLED));
        assertTrue(started.getBoolean(964));
    }

    @Test
    public void brokenOrMissingPendingConfigCommitsNothing() {
        // With nothing pending, the commit returns false. Three 0xff bytes do not parse, so that
        // commit also returns false, yet the bad bytes are removed and flag 1 keeps its default of
        // 5.
        assertFalse(provider.commitPendingConfigNow());
        savePending(new byte[] {(byte) 0xff, (byte) 0xff, (byte) 0xff});
        assertFalse(provider.commitPendingConfigNow());
        assertNull(provider.getPreferences().getBytes(ConfigProvider.UNCOMMITTED_KEY, null));
        assertEquals(5, flags.getInteger(1));
    }
}
