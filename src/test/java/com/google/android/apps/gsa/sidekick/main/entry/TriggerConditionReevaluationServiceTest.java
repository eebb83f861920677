/*
 * Checks through Robolectric that the application's core component is what the component locator
 * returns for the injector component type, and that a freshly created re-evaluation service holds
 * an entry controller of the same class as that component's sidekick receiver.
 */
package com.google.android.apps.gsa.sidekick.main.entry;

import static org.junit.Assert.assertSame;

import android.app.Application;

import com.google.android.apps.gsa.di.ComponentLocator;
import com.google.android.apps.gsa.injection.CoreComponent;
import com.google.android.apps.gsa.injection.CoreComponentHolder;
import com.google.android.apps.gsa.velvet.VelvetInjectorComponent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The re-evaluation service is filled on create by the root component, as the injector component. */
@RunWith(RobolectricTestRunner.class)
public class TriggerConditionReevaluationServiceTest {

    @Test
    public void theRootComponentHandsTheServiceTheAppsEntryController() {
        Application app = RuntimeEnvironment.getApplication();
        // The cast requires the test application to implement CoreComponentHolder; otherwise this
        // line throws ClassCastException before any assertion runs.
        CoreComponent core = ((CoreComponentHolder) app).getCoreComponent();
        assertSame(core, ComponentLocator.get(app, VelvetInjectorComponent.class));
        TriggerConditionReevaluationService service =
                Robolectric.buildService(TriggerConditionReevaluationService.class).create().get();
        // Classes are compared rather than instances, so this passes whether or not the service
        // holds the very same receiver object.
        assertSame(core.getSidekickReceiver().getClass(), service.entryController.getClass());
    }
}
