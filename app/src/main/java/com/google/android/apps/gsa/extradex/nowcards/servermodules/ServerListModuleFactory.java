package com.google.android.apps.gsa.extradex.nowcards.servermodules;

/**
 * The factory of a server card's list module.
 */
public class ServerListModuleFactory {
}
