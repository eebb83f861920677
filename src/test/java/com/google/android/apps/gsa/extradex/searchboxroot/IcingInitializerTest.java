/*
 * Checks that the initializer from IcingInitializerFactory leaves ApplicationLaunchReceiver at its
 * default enabled state until a listener is added to its sync manager, which then enables it. It
 * also checks that the receiver starts UpdateIcingCorporaService with the delta update extras.
 * Settings and strings come from the Robolectric application, and a proxy task runner runs the
 * setup inline.
 */
package com.google.android.apps.gsa.extradex.searchboxroot;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageManager;

import com.google.android.apps.gsa.search.core.OptInStrings;
import com.google.android.apps.gsa.search.core.config.PhenotypeSettings;
import com.google.android.apps.gsa.search.core.icingsync.ApplicationLaunchReceiver;
import com.google.android.apps.gsa.search.core.icingsync.UpdateIcingCorporaService;
import com.google.android.apps.gsa.shared.util.concurrent.NonUiRunnable;
import com.google.android.apps.gsa.shared.util.concurrent.TaskRunnerNonUi;

import java.lang.reflect.Proxy;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Icing's setup once Play services can be used, and the app launch receiver it turns on. */
@RunWith(RobolectricTestRunner.class)
public class IcingInitializerTest {
    private Application app;
    private ComponentName receiver;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        // Component whose enabled setting both checks read back from the package manager.
        receiver = new ComponentName(app, ApplicationLaunchReceiver.class);
    }

    @Test
    public void availableIcingSetsUpTheCorporaAndTurnsOnTheLaunchReceiver() {
        // The setup task runs at once on the calling thread.
        TaskRunnerNonUi runner = (TaskRunnerNonUi) Proxy.newProxyInstance(TaskRunnerNonUi.class.getClassLoader(),
                new Class<?>[] {TaskRunnerNonUi.class}, (proxy, method, args) -> {
                    // Only runNonUiTask with a NonUiRunnable is served; any other call throws, so
                    // the test fails if the initializer uses another runner method.
                    if (method.getName().equals("runNonUiTask") && args[0] instanceof NonUiRunnable) {
                        ((NonUiRunnable) args[0]).run();
                        return null;
                    }
                    throw new UnsupportedOperationException(method.getName());
                });
        // The fourth supplier yields null, and the cast requires the factory to return an
        // IcingInitializer.
        IcingInitializer initializer = (IcingInitializer) new IcingInitializerFactory(() -> new PhenotypeSettings(app),
                () -> new OptInStrings(app), () -> runner, () -> null, () -> app).get();
        // Building the initializer alone leaves the receiver's setting untouched.
        assertEquals(PackageManager.COMPONENT_ENABLED_STATE_DEFAULT,
                app.getPackageManager().getComponentEnabledSetting(receiver));

        // As the searchbox worker registers it: the current availability is handed over at once.
        initializer.icingSyncManager.addListener(new IcingInitializerCallback(initializer));
        assertEquals(PackageManager.COMPONENT_ENABLED_STATE_ENABLED,
                app.getPackageManager().getComponentEnabledSetting(receiver));
    }

    @Test
    public void anAppLaunchBringsTheCorporaUpToDate() {
        // An Intent with no action or extras is enough to start the update.
        new ApplicationLaunchReceiver().onReceive(app, new Intent());
        Intent started = shadowOf(app).getNextStartedService();
        assertNotNull(started);
        assertEquals(UpdateIcingCorporaService.class.getName(), started.getComponent().getClassName());
        // Extras are compared through toString because Bundle does not define value equality.
        assertEquals(UpdateIcingCorporaService.createDeltaUpdateIntent(app).getExtras().toString(),
                started.getExtras().toString());
    }
}
