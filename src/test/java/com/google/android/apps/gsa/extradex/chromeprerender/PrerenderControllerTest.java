/*
 * Runs PrerenderController as the entry point builds it, with a proxy service component and a fake
 * Chrome Custom Tabs binder registered for Robolectric's bindService. A RefreshListener serves as
 * the prerender state: the test sets its request fields, and each onStateChanged carrying the
 * prerender flag acts on them. Attach binds to Chrome, which then receives warmup and newSession;
 * cancel sends mayLaunchUrl without a URI; detach unbinds. Background work runs inline through a
 * proxied TaskRunner, and the main looper is idled so that the service connection is delivered.
 */
package com.google.android.apps.gsa.extradex.chromeprerender;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;
import android.os.Looper;
import android.os.Parcel;

import com.google.android.apps.gsa.search.core.config.ConfigProvider;
import com.google.android.apps.gsa.search.core.config.GsaConfigFlags;
import com.google.android.apps.gsa.search.core.service.SearchServiceComponent;
import com.google.android.apps.gsa.search.core.state.RefreshListener;
import com.google.android.apps.gsa.search.core.state.StateEvent;
import com.google.android.apps.gsa.shared.util.concurrent.NonUiRunnable;
import com.google.android.apps.gsa.shared.util.concurrent.TaskRunner;
import com.google.android.apps.gsa.shared.util.concurrent.executors.TaskDispatcher;
import com.google.android.libraries.clock.impl.SystemClock;
import com.google.common.util.concurrent.Futures;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The Chrome prerender worker: requests in the prerender state reach Chrome's Custom Tabs service. */
@RunWith(RobolectricTestRunner.class)
public class PrerenderControllerTest {
    /**
     * Transaction codes in the order the service's methods are numbered: warmup first, then
     * newSession, then mayLaunchUrl.
     */
    private static final int WARMUP = IBinder.FIRST_CALL_TRANSACTION;
    private static final int NEW_SESSION = IBinder.FIRST_CALL_TRANSACTION + 1;
    private static final int MAY_LAUNCH_URL = IBinder.FIRST_CALL_TRANSACTION + 2;
    /**
     * The flag the worker acts on; an event without it, such as 1L below, leaves the requests
     * untouched.
     */
    private static final long PRERENDER_FLAG = 2097152L;

    private Application context;
    /**
     * Transaction codes received by the fake Chrome binder, in the order they arrive.
     */
    private final List<Integer> calls = new ArrayList<>();
    /** Whether the last mayLaunchUrl named a URI. */
    private boolean lastUriPresent;

    /** Chrome's side of the Custom Tabs service: it accepts every call and records it. */
    private final Binder chrome = new Binder() {
        @Override
        protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) {
            // Fails the call unless the caller wrote the Custom Tabs service descriptor first, as
            // generated AIDL proxies do.
            data.enforceInterface("android.support.customtabs.ICustomTabsService");
            calls.add(code);
            if (code == MAY_LAUNCH_URL) {
                // Skips the session callback binder to reach the Uri marker, which AIDL writes as
                // 0 for a null Parcelable and as 1 otherwise.
                data.readStrongBinder();
                lastUriPresent = data.readInt() != 0;
            }
            reply.writeNoException();
            // An int of 1 reads as true for the boolean that each of these calls returns.
            reply.writeInt(1);
            return true;
        }
    };

    @Before
    public void installChrome() {
        context = RuntimeEnvironment.getApplication();
        // Robolectric hands chrome to any bindService for this action and package, under the given
        // component name.
        shadowOf(context).setComponentNameAndServiceForBindServiceForIntent(
                new Intent("android.support.customtabs.action.CustomTabsService").setPackage("com.android.chrome"),
                new ComponentName("com.android.chrome", "CustomTabsService"), chrome);
    }

    /** Runs background tasks at once, on the calling thread. */
    private static TaskRunner inlineRunner() {
        return (TaskRunner) Proxy.newProxyInstance(TaskRunner.class.getClassLoader(),
                new Class<?>[] {TaskRunner.class}, (proxy, method, args) -> {
                    // Only runNonUiTask is allowed: it runs the task on the calling thread and
                    // returns a completed future, and any other method throws, so unexpected use
                    // shows up as a failure.
                    if (method.getName().equals("runNonUiTask")) {
                        ((NonUiRunnable) args[0]).run();
                        return Futures.immediateFuture(null);
                    }
                    throw new UnsupportedOperationException(method.getName());
                });
    }

    /** The service component, answering only the members that the entry point reads. */
    static SearchServiceComponent component(Map<String, Object> members) {
        return (SearchServiceComponent) Proxy.newProxyInstance(SearchServiceComponent.class.getClassLoader(),
                new Class<?>[] {SearchServiceComponent.class}, (proxy, method, args) -> {
                    // Unlisted members throw, while a key mapped to null returns null, which is
                    // how webViewRenderState and searchUrlHelper are supplied.
                    if (!members.containsKey(method.getName())) {
                        throw new UnsupportedOperationException(method.getName());
                    }
                    return members.get(method.getName());
                });
    }

    @Test
    public void attachBindsChromeThenCancelAndDetachReachIt() {
        TaskRunner runner = inlineRunner();
        TaskDispatcher dispatcher = TaskDispatcher.createDefault(new SystemClock(context), Looper.getMainLooper().getQueue());
        GsaConfigFlags flags = new GsaConfigFlags(new ConfigProvider(context, dispatcher, null, null),
                Collections.emptySet(), dispatcher);
        // Constructed with null; it serves as the prerender state whose request flags drive the
        // worker.
        RefreshListener prerenderState = new RefreshListener(null);
        Map<String, Object> members = new HashMap<>();
        members.put("context", context);
        members.put("gsaConfigFlags", flags);
        members.put("taskRunner", runner);
        members.put("refreshListener", prerenderState);
        members.put("webViewRenderState", null);
        members.put("searchUrlHelper", null);
        // The host builds the worker through the jar's entry point, handing it the service component.
        PrerenderController controller = (PrerenderController) new EntryPoint().createWorker(component(members));

        // An event without the prerender flag does nothing; the attach request waits.
        prerenderState.attachRequested = true;
        controller.onStateChanged(new StateEvent(1L));
        // Still true: an event without the flag does not consume the attach request.
        assertTrue(prerenderState.attachRequested);

        controller.onStateChanged(new StateEvent(PRERENDER_FLAG));
        // The flagged event consumes the request at once, while the binding completes later.
        assertFalse(prerenderState.attachRequested);
        // Idling delivers the service connection, after which Chrome has received warmup and then
        // newSession.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(List.of(WARMUP, NEW_SESSION), calls);
        assertEquals(1, shadowOf(context).getBoundServiceConnections().size());

        // Cancel tells Chrome that no page is likely any more; detach unbinds.
        prerenderState.cancelRequested = true;
        controller.onStateChanged(new StateEvent(PRERENDER_FLAG));
        assertEquals(List.of(WARMUP, NEW_SESSION, MAY_LAUNCH_URL), calls);
        // The Uri marker read by the fake binder was 0.
        assertFalse(lastUriPresent);
        prerenderState.detachRequested = true;
        controller.onStateChanged(new StateEvent(PRERENDER_FLAG));
        // No bound connection remains after the detach event.
        assertEquals(0, shadowOf(context).getBoundServiceConnections().size());
    }
}
