package com.google.android.apps.gsa.phenotype;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Looper;

import com.google.android.apps.gsa.injection.CoreComponentHolder;
import com.google.android.apps.gsa.search.core.config.ConfigPreferences;
import com.google.android.apps.gsa.search.core.config.ConfigProvider;
import com.google.android.apps.gsa.search.core.config.GsaConfigFlags;
import com.google.android.apps.gsa.search.core.service.SearchService;
import com.google.android.apps.gsa.search.core.service.SearchServiceClient;
import com.google.android.apps.gsa.search.shared.service.ClientConfig;
import com.google.android.apps.gsa.search.shared.service.NoOpSearchServiceUiCallback;
import com.google.android.apps.gsa.shared.util.concurrent.executors.TaskDispatcher;
import com.google.android.gms.phenotype.Configuration;
import com.google.android.gms.phenotype.Flag;
import com.google.android.libraries.clock.impl.SystemClock;
import com.google.gsa.protos.search.config.experiments.GsaExperimentConfig;
import com.google.protobuf.nano.MessageNano;

import java.util.Collections;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Play services' config update, received as the manifest routes it, marks the config pending; the
 * search service's phenotype worker commits it, and the next start reads the committed flags.
 */
@RunWith(RobolectricTestRunner.class)
public class PhenotypeBroadcastReceiverTest {
    private static void idle(int times) throws InterruptedException {
        for (int i = 0; i < times; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
    }

    @Test
    public void aConfigUpdateIsCommittedAndItsFlagsAreInUseAtTheNextStart() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        ConfigProvider config = ((CoreComponentHolder) app).getCoreComponent().getConfigFlags();
        SharedPreferences prefs = config.getSharedPreferences();
        // The experiment config the app runs with turns phenotype on (flag 1118 at 2).
        GsaExperimentConfig.Flag level = new GsaExperimentConfig.Flag();
        level.id = 1118;
        level.type = GsaExperimentConfig.Flag.TYPE_INTEGER;
        level.intValue = 2;
        GsaExperimentConfig experiments = new GsaExperimentConfig();
        experiments.flags = new GsaExperimentConfig.Flag[] {level};
        ConfigPreferences.saveUncommittedConfig(config.getPreferences(), MessageNano.toByteArray(experiments));
        config.getPreferences().commitAll();
        config.commitPendingConfig();
        idle(50);

        // The search service runs its phenotype worker once no client is attached any more.
        SearchService service = Robolectric.buildService(SearchService.class).create().get();
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, SearchService.class),
                service.onBind(new Intent()));
        SearchServiceClient client = new SearchServiceClient(app, new NoOpSearchServiceUiCallback(), new ClientConfig(0L, "test"));
        client.connect();
        shadowOf(Looper.getMainLooper()).idle();
        client.start(new Bundle(), 0);
        idle(20);
        client.disconnect();
        idle(50);
        prefs.edit().putBoolean("pending_phenotype_config", false).commit();

        // Play services gets the package's flags from its server and tells the app.
        com.google.android.gms.phenotype.Phenotype.PhenotypeApi.serve(app.getPackageName(),
                new Configuration(new Object[] {new Flag("1118", 2L), new Flag("922", true)}));
        app.sendBroadcast(new Intent("com.google.android.gms.phenotype.UPDATE").setPackage(app.getPackageName()));
        // The worker stores the snapshot's token, then clears the pending mark once its commit returns.
        for (int i = 0; i < 1000 && (prefs.getBoolean("pending_phenotype_config", true)
                || !prefs.getString("experiment_server_token", "").startsWith("snapshot-")); i++) {
            idle(1);
        }
        assertFalse(prefs.getBoolean("pending_phenotype_config", true));
        assertTrue(prefs.getString("experiment_server_token", "").startsWith("snapshot-"));

        // The next start of the app reads the committed flags.
        ConfigProvider nextStart = new ConfigProvider(app, TaskDispatcher.createDefault(new SystemClock(app),
                Looper.getMainLooper().getQueue()), null, null);
        GsaConfigFlags flags = new GsaConfigFlags(nextStart, Collections.emptySet(), null);
        assertTrue(flags.getBoolean(922));
    }
}
