/*
 * Checks that creating ExtraDexService through Robolectric fills its moduleLoader field from the
 * app graph, with the very object the graph returns from getTimeSource.
 */
package com.google.android.apps.gsa.velvet.extradex;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;

import com.google.android.apps.gsa.di.ComponentLocator;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The extra-dex service is filled from the app graph when it starts. */
@RunWith(RobolectricTestRunner.class)
public class ExtraDexServiceTest {

    @Test
    public void onCreateInjectsTheAppGraphsExtraDexRegistry() {
        ExtraDexService service = Robolectric.buildService(ExtraDexService.class).create().get();
        assertNotNull(service.moduleLoader);
        // assertSame demands the graph's own instance; an equal copy would fail.
        assertSame(ComponentLocator.getComponentGraph(RuntimeEnvironment.getApplication()).getTimeSource(),
                service.moduleLoader);
    }
}
