/*
 * Loads the IPA plugin on demand, builds an IpaSearchService over it, and runs IPA queries against
 * that service off the UI thread. initService starts the plugin load once and chains service
 * creation onto it. fetchIpaResponse chains each query onto the resulting service future, and
 * releaseService tears the chain down so the next initService starts over. The futures, the loaded
 * module and the API proxy are shared state guarded by the instance monitor. setTaskRunner must be
 * called before initService or fetchIpaResponse, since both use taskRunner directly.
 */
package com.google.android.apps.gsa.extradex.searchboxroot.ipa;

import com.google.common.base.Preconditions;
import javax.inject.Provider;
import com.google.android.apps.gsa.search.calypso.ipa.IpaSearchApi;
import com.google.android.apps.gsa.search.calypso.ipa.IpaSearchEntryPoint;
import com.google.android.apps.gsa.search.calypso.ipa.IpaSearchService;
import com.google.android.apps.gsa.search.calypso.ipa.proto.IpaRequest;
import com.google.android.apps.gsa.shared.searchbox.components.DisposableComponent;
import com.google.android.apps.gsa.shared.searchbox.components.TaskRunnerAware;
import com.google.android.apps.gsa.shared.util.common.Logger2;
import com.google.android.apps.gsa.shared.util.concurrent.NamedFunction;
import com.google.android.apps.gsa.shared.util.concurrent.TaskRunner;
import com.google.android.apps.gsa.shared.util.concurrent.TaskExecutor;
import com.google.android.apps.gsa.shared.velour.VelourManager;
import com.google.android.apps.gsa.shared.velour.proxy.ApiProxyFactory;
import com.google.android.apps.gsa.shared.velour.proxy.ApiProxyHandler;
import com.google.android.libraries.velour.api.FeatureHandle;
import com.google.android.libraries.velour.dynloader.LoadedPlugin;
import com.google.common.util.concurrent.ListenableFuture;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protos.ipa.search.service.response.model.IpaResponse;

import java.util.concurrent.CancellationException;
import java.util.concurrent.ExecutionException;

public class IpaSearchComponent implements DisposableComponent, TaskRunnerAware {
    /**
     * Non-null exactly while a load has been started and not released. It is the marker
     * initService checks and the identity that createService compares against.
     */
    private ListenableFuture entryPointFuture;
    /**
     * Future of the service built from the loaded plugin; it is set together with entryPointFuture
     * and cleared by releaseService.
     */
    private ListenableFuture serviceFuture;
    private final Provider velourProvider;
    final ApiProxyFactory velourBinder;
    final IpaSearchState state;
    /**
     * Set only once the plugin has loaded and that load is still current. releaseService uses null
     * here to tell a load in flight from a finished one.
     */
    FeatureHandle velourModule;
    IpaSearchApi ipaSearchApi;
    TaskRunner taskRunner;

    public IpaSearchComponent(Provider provider, ApiProxyFactory apiProxyFactory,
                              IpaSearchState ipaSearchState) {
        this.velourProvider = provider;
        this.velourBinder = apiProxyFactory;
        this.state = ipaSearchState;
    }

    /**
     * Serializes the query into an IpaRequest, makes sure the service is being created, and
     * returns a future that queries it on a non-UI thread. Query or decode failures are logged and
     * yield an empty IpaResponse, so in those cases the future completes with an empty response
     * rather than failing.
     */
    final ListenableFuture fetchIpaResponse(String input) {
        final byte[] queryBytes;
        IpaRequest ipainput = new IpaRequest();
        ipainput.query = input;
        queryBytes = IpaRequest.toByteArray(ipainput);

        synchronized (this) {
            // This is a nested call on the same monitor, and it starts a load only if none is
            // active, so repeated queries reuse one service.
            initService();
            Preconditions.checkNotNull(serviceFuture);
            return taskRunner.transformFutureNonUi(serviceFuture, new NamedFunction("fetchingIpaResponse", 1, 8) {
                @Override
                public Object apply(Object ipaSearchService) {
                    return this.queryService((IpaSearchService) ipaSearchService);
                }

                public final IpaResponse queryService(IpaSearchService ipaSearchService) {
                    byte[] responseBytes;
                    try {
                        // Blocks the worker thread until the service answers; this runs inside the
                        // non-UI transform, not on the caller's thread.
                        responseBytes = (byte[]) ipaSearchService.queryIpa(queryBytes).get();
                    } catch (InterruptedException|ExecutionException interruptedException) {
                        Logger2.e("IpaResponseFetcher", "cannot query IPA", interruptedException);
                        return new IpaResponse();
                    }
                    IpaResponse ipaResponse;
                    try {
                        ipaResponse = MessageNano.mergeFrom(new IpaResponse(), responseBytes);
                    } catch (InvalidProtocolBufferNanoException e) {
                        Logger2.e("IpaResponseFetcher", "unrecognized IPA response format", e);
                        ipaResponse = new IpaResponse();
                    }
                    return ipaResponse;
                }
            });
        }
    }

    /**
     * Idempotent while a load is active. The first call starts loading the plugin and chains
     * service creation onto it; later calls return at once until releaseService clears
     * entryPointFuture.
     */
    final synchronized void initService() {
        if (this.entryPointFuture != null) {
            return;
        }
        this.entryPointFuture = ((VelourManager) this.velourProvider.get()).getPluginLoader().load(IpaSearchEntryPoint.class, "ipa");
        // Captures this load's future so createService can detect a release, or a release followed
        // by a new load, that happened before it ran.
        final ListenableFuture loadFuture = this.entryPointFuture;
        this.serviceFuture = this.taskRunner.transformFutureNonUi(this.entryPointFuture, new NamedFunction("createIpaSearchService", 1, 0) {
            @Override
            public Object apply(Object loadedPlugin) {
                return this.createService((LoadedPlugin) loadedPlugin);
            }

            public final IpaSearchService createService(LoadedPlugin loadedIpaSearchPlugin) {
                synchronized (IpaSearchComponent.this) {
                    if (IpaSearchComponent.this.entryPointFuture != loadFuture) {
                        // This load was released before this step ran; drop the loaded module.
                        loadedIpaSearchPlugin.descriptor.release();
                        // Throwing here means no service is ever built from the released module.
                        throw new CancellationException();
                    }
                    // Module and proxy are stored in one locked block, so releaseService sees
                    // either neither of them or both.
                    IpaSearchComponent.this.velourModule = loadedIpaSearchPlugin.descriptor;
                    Preconditions.checkNotNull(IpaSearchComponent.this.velourModule);
                    IpaSearchComponent.this.ipaSearchApi = (IpaSearchApi) IpaSearchComponent.this.velourBinder.createProxy(new ApiProxyHandler(IpaSearchComponent.this.velourModule));
                    IpaSearchEntryPoint ipaSearchEntryPoint = (IpaSearchEntryPoint) loadedIpaSearchPlugin.plugin;
                    Preconditions.checkNotNull(IpaSearchComponent.this.ipaSearchApi);
                    return ipaSearchEntryPoint.createIpaSearchService(IpaSearchComponent.this.ipaSearchApi);
                }
            }
        });
    }

    @Override
    public void start() {
    }

    @Override
    public void stop() {
    }

    @Override
    public void dispose() {
        this.releaseService();
    }

    /**
     * Undoes initService: a load still in flight is cancelled, a finished one has its module
     * released, and the API proxy binding is destroyed. Clearing entryPointFuture lets the next
     * initService start a fresh load. Any createService still pending sees the mismatch and
     * releases its own module. Does nothing when no load is active.
     */
    final synchronized void releaseService() {
        if (this.entryPointFuture == null) {
            return;
        }
        if (this.velourModule == null) {
            // If the load already finished but createService has not yet run, cancel has no
            // effect, and createService's identity check releases the module instead.
            this.entryPointFuture.cancel(false);
        } else {
            this.velourModule.release();
            this.velourModule = null;
        }
        this.entryPointFuture = null;
        if (this.ipaSearchApi != null) {
            this.ipaSearchApi.getBinding().destroy();
            this.ipaSearchApi = null;
        }
        this.serviceFuture = null;
    }

    @Override
    public final void setTaskRunner(TaskExecutor taskRunner2) {
        this.taskRunner = taskRunner2;
    }
}
