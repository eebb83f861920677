package com.google.android.apps.gsa.shared.util.handler;

/**
 * What the Now overlay's cards are handed to route permission requests through; the screen's
 * PermissionsHandler is one.
 */
public interface HandlerFactory {
}
