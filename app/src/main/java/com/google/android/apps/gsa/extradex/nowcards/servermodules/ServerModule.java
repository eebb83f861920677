package com.google.android.apps.gsa.extradex.nowcards.servermodules;

import com.google.android.apps.gsa.extradex.nowcards.module.CardModuleFactory;

/**
 * The module factory of a module that the server describes; it gets its base dependency and text
 * resolver injected (ServerModuleMembersInjector) and is contributed to the server module set.
 */
public abstract class ServerModule extends CardModuleFactory {
}
