package com.google.android.libraries.velour;

/**
 * The runtime of a plug-in that the main process hosts: like every plug-in runtime, what the
 * plug-in holds is registered here and destroyed together when the plug-in goes.
 */
public class VelourManager extends VelourRuntime {
}
