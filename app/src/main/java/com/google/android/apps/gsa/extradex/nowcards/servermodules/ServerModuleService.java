package com.google.android.apps.gsa.extradex.nowcards.servermodules;

/**
 * The server module service that the cards holder is given.
 */
public class ServerModuleService {
}
