package com.google.android.apps.gsa.extradex.nowcards.servermodules;

/**
 * The factory of a server card's image module.
 */
public class ServerImageModuleFactory {
}
