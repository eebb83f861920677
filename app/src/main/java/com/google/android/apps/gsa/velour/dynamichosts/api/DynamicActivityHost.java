/*
 * Exposes the search overlay as a DynamicActivityApi: the class adds no behavior of its own and
 * only forwards its construction arguments to SearchOverlayImpl.
 */
package com.google.android.apps.gsa.velour.dynamichosts.api;

import android.widget.FrameLayout;

import com.google.android.apps.gsa.search.shared.multiuser.WorkDataConnection;
import com.google.android.apps.gsa.search.shared.overlay.SearchOverlayParams;
import com.google.android.apps.gsa.search.shared.service.ClientConfig;
import com.google.android.apps.gsa.shared.logger.EventLogger2;
import com.google.android.apps.gsa.shared.util.concurrent.TaskExecutor;
import com.google.android.apps.gsa.shared.util.intent.IntentDispatcher;
import com.google.android.libraries.velour.api.DynamicActivityApi;

class DynamicActivityHost extends com.google.android.apps.gsa.search.shared.overlay.SearchOverlayImpl
        implements DynamicActivityApi {
    /**
     * Package-private, so instances are built only from this package; every argument is handed
     * unchanged to the superclass.
     */
    DynamicActivityHost(FrameLayout layout, TaskExecutor taskExecutor, EventLogger2 eventLogger2,
                        IntentDispatcher intentStarter, WorkDataConnection workDataConnection,
                        ClientConfig clientConfig, SearchOverlayParams listener) {
        // The fixed string is inserted between clientConfig and listener to fill the superclass's
        // extra parameter.
        super(layout, taskExecutor, eventLogger2, intentStarter, workDataConnection,
              clientConfig, "gsa-dynamic-activity", listener);
    }
}
