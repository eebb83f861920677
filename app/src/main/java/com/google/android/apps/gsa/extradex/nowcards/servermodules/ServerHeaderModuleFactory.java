package com.google.android.apps.gsa.extradex.nowcards.servermodules;

/**
 * The factory of a server card's header module.
 */
public class ServerHeaderModuleFactory {
}
