package com.google.android.apps.gsa.velvet;

import android.app.Application;
import android.os.Looper;

import com.google.android.apps.gsa.di.AppComponent;
import com.google.android.apps.gsa.di.AppComponentModule;
import com.google.android.apps.gsa.di.ComponentGraph;
import com.google.android.apps.gsa.di.Provider;
import com.google.android.apps.gsa.search.shared.overlay.OverlayClientConfig;
import com.google.android.apps.gsa.shared.i.ContextConfig;
import com.google.android.apps.gsa.shared.util.concurrent.executors.TimerThreadFactory;
import com.google.android.apps.gsa.velvet.extradex.ExtraDexHostProvider;
import com.google.android.apps.gsa.velvet.extradex.ExtraDexService;
import com.google.android.apps.gsa.velvet.extradex.HostProviderInjector;
import com.google.android.apps.gsa.velvet.extradex.HostProviderMembersInjector;
import com.google.android.apps.gsa.velvet.extradex.ServiceInjector;
import com.google.android.apps.gsa.velvet.extradex.ServiceMembersInjector;
import com.google.android.libraries.gsa.module.GsaModule;

/**
 * The application named in the manifest. onCreate builds the app graph (AppComponent), which
 * activities and services reach by casting the application, directly or through
 * ComponentLocator. It is also each injector that ComponentLocator hands out: every inject call
 * fills its target through the target's members injector, over providers of the app graph.
 */
public class VelvetApplication extends Application
        implements Provider, ServiceInjector, HostProviderInjector {
    private AppComponent appComponent;

    @Override
    public void onCreate() {
        super.onCreate();
        // AppComponent reads each module field once in its constructor, so all four are set
        // first.
        AppComponentModule modules = new AppComponentModule();
        modules.gsaModule = new GsaModule();
        // true: the shared task runner keeps its timer thread.
        modules.systemModule = new ContextConfig(this, true);
        modules.executorModule = new TimerThreadFactory(Looper.getMainLooper().getQueue());
        modules.overlayModule = new OverlayClientConfig();
        this.appComponent = new AppComponent(modules);
    }

    @Override
    public ComponentGraph getComponentGraph() {
        return this.appComponent;
    }

    /** The app graph's extra-dex registry, which the extra-dex service and provider load with. */
    private javax.inject.Provider extraDexRegistryProvider() {
        return () -> this.appComponent.getTimeSource();
    }

    @Override
    public void inject(ExtraDexService service) {
        new ServiceMembersInjector(extraDexRegistryProvider()).injectMembers(service);
    }

    @Override
    public void inject(ExtraDexHostProvider provider) {
        new HostProviderMembersInjector(extraDexRegistryProvider()).injectMembers(provider);
    }
}
