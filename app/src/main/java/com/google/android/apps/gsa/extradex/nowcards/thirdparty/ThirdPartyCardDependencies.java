/*
 * Holder for one injected ScrollListener, filled by ThirdPartyCardDependenciesInjector.
 */
package com.google.android.apps.gsa.extradex.nowcards.thirdparty;

import com.google.android.apps.gsa.extradex.nowcards.module.ScrollListener;

public class ThirdPartyCardDependencies {
    public ScrollListener dependencies;
}
