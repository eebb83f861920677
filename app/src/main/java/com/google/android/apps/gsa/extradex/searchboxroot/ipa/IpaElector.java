/*
 * Wires the IPA search pieces into a LocationOracle. Each attachComponents call builds a fresh
 * IpaSearchState and IpaSearchComponent, registers the component, then registers an
 * IpaSuggestSource that drives that same component. The injected session state, plugin provider,
 * proxy factory and config flags are only held here and passed on.
 */
package com.google.android.apps.gsa.extradex.searchboxroot.ipa;

import javax.inject.Provider;
import com.google.android.apps.gsa.extradex.searchboxroot.SearchSessionState;
import com.google.android.apps.gsa.search.core.config.GsaConfigFlags;
import com.google.android.apps.gsa.searchbox.root.LocationOracle;
import com.google.android.apps.gsa.searchbox.shared.component.Elector;
import com.google.android.apps.gsa.shared.velour.proxy.ApiProxyFactory;

public class IpaElector implements Elector {
    private final SearchSessionState ipaHelper;
    private final GsaConfigFlags configFlags;
    private final Provider velourProvider;
    private final ApiProxyFactory velourBinder;

    @Override
    public void setElections(Object locationOracle) {
        // The Elector contract passes an untyped object, so it must be a LocationOracle or the
        // cast throws ClassCastException.
        attachComponents((LocationOracle) locationOracle);
    }

    public IpaElector(SearchSessionState searchSessionState, Provider provider,
                            ApiProxyFactory apiProxyFactory, GsaConfigFlags gsaConfigFlags) {
        this.ipaHelper = searchSessionState;
        this.velourProvider = provider;
        this.velourBinder = apiProxyFactory;
        this.configFlags = gsaConfigFlags;
    }

    public final void attachComponents(LocationOracle locationOracle) {
        IpaSearchState ipaSearchState = new IpaSearchState();
        IpaSearchComponent searchComponent = new IpaSearchComponent(this.velourProvider, this.velourBinder, ipaSearchState);
        // The component is added before the suggest source, and the source is built around this
        // same instance, so both share one plugin load and one IpaSearchState.
        locationOracle.addComponent(searchComponent);
        locationOracle.addSuggestSource(new IpaSuggestSource(searchComponent, ipaHelper, configFlags));
    }
}
