package com.google.android.apps.gsa.shared.velour;

import com.google.android.libraries.velour.dynloader.exceptions.PluginRuntimeException;

/**
 * Thrown when a feature has no jar mapping or the plugin connection fails.
 */
public class PluginLoadException extends PluginRuntimeException {

	/** Creates the exception with the given message. */
	public PluginLoadException(String message) {
	    super(message);
	}
}
