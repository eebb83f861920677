package com.google.android.apps.gsa.extradex.nowcards.transit;

import com.google.android.apps.gsa.extradex.nowcards.module.CardModuleFactory;

/**
 * The module factory that hosts a now card in a transit card; it gets its card action listener and
 * helper factory injected (NowCardHostInjector) and is contributed to the now card host set.
 */
public abstract class NowCardHost extends CardModuleFactory {
}
