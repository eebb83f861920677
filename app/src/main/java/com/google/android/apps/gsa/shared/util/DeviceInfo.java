package com.google.android.apps.gsa.shared.util;

/**
 * What an action controller factory depends on of the host; ActionsUiFactory.createControllerFactory
 * takes it.
 */
public interface DeviceInfo {
}
