package com.google.android.apps.gsa.extradex.nowcards.servermodules;

/**
 * The factory of a server card's text module.
 */
public class ServerTextModuleFactory {
}
