/*
 * Builds ActionsComponent over an ActionsComponent2 holder whose appComponent is a dynamic proxy
 * of SearchServiceComponent. The proxy answers only the method names stored in members and throws
 * UnsupportedOperationException naming any other, so the test fails loudly if the component
 * reaches for something else. The test asks the component for a dynamic host for a feature
 * request. It then checks that the host hands back the request's query, jar and package name, and
 * a context that loads through the jar's class loader.
 */
package com.google.android.apps.gsa.extradex.actions;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.content.Context;
import org.robolectric.RuntimeEnvironment;
import com.google.android.apps.gsa.search.core.service.SearchServiceComponent;
import com.google.android.apps.gsa.shared.search.Query;
import com.google.android.apps.gsa.velour.dynamichosts.api.DynamicHostComponent;
import com.google.android.apps.gsa.velour.dynamichosts.api.DynamicHostRequest;
import com.google.android.libraries.velour.api.FeatureHandle;
import com.google.android.libraries.velour.api.JarHandle;
import java.lang.reflect.Proxy;
import java.util.HashMap;
import java.util.Map;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The actions plug-in's component, built over the search service's component. */
@RunWith(RobolectricTestRunner.class)
public class ActionsComponentTest {
    /**
     * Keys are proxy method names, and each value is returned whatever arguments the call carries.
     */
    private final Map<String, Object> members = new HashMap<>();
    private Context context;
    private ActionsComponent component;

    @Before
    public void setUp() {
        context = RuntimeEnvironment.getApplication();
        members.put("context", context);
        members.put("clientName", "com.skt.rsm.navibox");
        ActionsComponent2 holder = new ActionsComponent2();
        holder.appComponent = (SearchServiceComponent) Proxy.newProxyInstance(
                SearchServiceComponent.class.getClassLoader(), new Class<?>[] {SearchServiceComponent.class},
                (proxy, method, args) -> {
                    // containsKey rather than a null check, so a member stored as null would still
                    // be answered.
                    if (!members.containsKey(method.getName())) {
                        throw new UnsupportedOperationException(method.getName());
                    }
                    return members.get(method.getName());
                });
        component = new ActionsComponent(holder);
    }

    @Test
    public void dynamicHostServesTheFeatureAndQueryOfItsRequest() {
        // A fresh child class loader gives the jar a unique identity, so the final assertSame can
        // only pass if the host's context loads through this jar; the null arguments are left
        // unset.
        JarHandle jar = new JarHandle("actions", new ClassLoader(getClass().getClassLoader()) {}, null, null,
                context.getFilesDir(), null);
        Query query = Query.EMPTY.toBuilder().setQueryChars("call mom").build();
        DynamicHostComponent host = (DynamicHostComponent) component.createDynamicHost(
                new DynamicHostRequest(new FeatureHandle(jar, "actions", "com.skt.rsm.navibox"), query));

        assertSame(query, host.getCurrentQuery());
        assertSame(jar, host.jarHandle());
        // The host's package name is the one given to the FeatureHandle, the third argument of its
        // constructor.
        assertEquals("com.skt.rsm.navibox", host.hostPackageName());
        // The plug-in's context is the app's, loading classes through the feature's jar.
        assertSame(jar.getClassLoader(), host.velourApplicationContext().getClassLoader());
    }
}
