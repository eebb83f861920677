/*
 * Fills the fields of a GsaVoiceInteractionSession from fifteen providers handed to the
 * constructor, one provider per field. The constructor only stores them. injectMembers then casts
 * the target and rejects null. Nine fields take a value from their provider's get() right away.
 * The other six, the lazy fields, get their provider wrapped by DoubleCheck.lazy, so that value is
 * created on first use and then reused. One injector can fill many sessions, and the eager
 * providers are asked again on every call.
 */
package com.google.android.apps.gsa.assist;

import dagger.MembersInjector;
import dagger.internal.DoubleCheck;
import com.google.android.apps.gsa.search.core.OptInStrings;
import com.google.android.apps.gsa.search.core.config.GsaConfigFlags;
import com.google.android.apps.gsa.shared.extradex.ExtraDexRegistry;
import com.google.android.apps.gsa.shared.io.FileStore;
import com.google.android.apps.gsa.shared.util.concurrent.TaskRunner;
import com.google.android.apps.gsa.shared.util.debug.DumpableRegistry;

import javax.inject.Provider;

/**
 * Sets the fields of a GsaVoiceInteractionSession from the providers given to the constructor.
 */
public final class GsaVoiceInteractionSession_MembersInjector
    implements MembersInjector
{

    /**
     * Each provider field is set once by the constructor and read only in injectMembers.
     * ioProvider is the one whose name differs from its target: it fills extraDexRegistry.
     */
    private final Provider fileStoreProvider;
    private final Provider configFlagsProvider;
    private final Provider dumpableRegistryProvider;
    private final Provider ioProvider;
    private final Provider layerFactoryProvider;
    private final Provider optInStringsProvider;
    private final Provider screenshotManagerFactoryProvider;
    private final Provider taskRunnerProvider;
    private final Provider traceEventManagerProvider;
    private final Provider clientProvider;
    private final Provider controllerProvider;
    private final Provider managerProvider;
    private final Provider handlerProvider;
    private final Provider rendererProvider;
    private final Provider loaderProvider;

    /**
     * The parameter is Object, so the type is checked only by the cast below.
     */
    @Override
    public final void injectMembers(Object obj)
    {
        // The cast comes before the null check. Casting null succeeds, so a null target still
        // reaches the check. An object of another type throws ClassCastException here instead.
        GsaVoiceInteractionSession session = (GsaVoiceInteractionSession)obj;
        // A null target fails before any provider is touched.
        if(session == null)
        {
            throw new NullPointerException("Cannot inject members into a null reference");
        } else
        {
            // Fields are assigned one by one in this order. If a provider's get() throws, the
            // fields before it stay set and the ones after it keep their old values.
            session.configFlags = (GsaConfigFlags)configFlagsProvider.get();
            session.taskRunner = (TaskRunner)taskRunnerProvider.get();
            // The lazy fields get an DoubleCheck.lazy wrapper of the provider. The other
            // fields call get() here, during injection.
            session.lazyClient = DoubleCheck.lazy(clientProvider);
            // No controller is created here. It is built the first time the session calls get() on
            // lazyController.
            session.lazyController = DoubleCheck.lazy(controllerProvider);
            // ioProvider's value is cast to ExtraDexRegistry. Each provider must yield the type it
            // is cast to, or injection throws ClassCastException.
            session.extraDexRegistry = (ExtraDexRegistry)ioProvider.get();
            session.lazyManager = DoubleCheck.lazy(managerProvider);
            session.lazyHandler = DoubleCheck.lazy(handlerProvider);
            session.lazyRenderer = DoubleCheck.lazy(rendererProvider);
            session.assistLayerFactory = (AssistLayerFactory)layerFactoryProvider.get();
            session.screenshotManagerFactory = (ScreenshotManagerFactory)screenshotManagerFactoryProvider.get();
            session.lazyLoader = DoubleCheck.lazy(loaderProvider);
            session.optInStrings = (OptInStrings)optInStringsProvider.get();
            session.fileStore = (FileStore)fileStoreProvider.get();
            session.traceEventManager = (AssistClientTraceEventManager)traceEventManagerProvider.get();
            session.dumpableRegistry = (DumpableRegistry)dumpableRegistryProvider.get();
            // At this point all fifteen session fields have been assigned: nine hold values and
            // six hold lazy wrappers.
            return;
        }
    }

    /**
     * The parameter order differs from the field order. Callers must pass providers in this
     * parameter order, because swapped providers only fail at the casts in injectMembers.
     */
    public GsaVoiceInteractionSession_MembersInjector(Provider configFlagsProvider, Provider taskRunnerProvider,
    		                                          Provider clientProvider, Provider controllerProvider,
                                                      Provider ioProvider, Provider managerProvider,
                                                      Provider handlerProvider, Provider rendererProvider,
                                                      Provider layerFactoryProvider, Provider screenshotManagerFactoryProvider,
                                                      Provider loaderProvider, Provider optInStringsProvider,
                                                      Provider fileStoreProvider, Provider traceEventManagerProvider,
                                                      Provider dumpableRegistryProvider)
    {
        // Each argument is stored unchecked. A null provider only shows up once injectMembers
        // calls or wraps it.
        this.configFlagsProvider = configFlagsProvider;
        this.taskRunnerProvider = taskRunnerProvider;
        this.clientProvider = clientProvider;
        this.controllerProvider = controllerProvider;
        this.ioProvider = ioProvider;
        this.managerProvider = managerProvider;
        this.handlerProvider = handlerProvider;
        this.rendererProvider = rendererProvider;
        this.layerFactoryProvider = layerFactoryProvider;
        this.screenshotManagerFactoryProvider = screenshotManagerFactoryProvider;
        this.loaderProvider = loaderProvider;
        this.optInStringsProvider = optInStringsProvider;
        this.fileStoreProvider = fileStoreProvider;
        this.traceEventManagerProvider = traceEventManagerProvider;
        this.dumpableRegistryProvider = dumpableRegistryProvider;
    }
}
