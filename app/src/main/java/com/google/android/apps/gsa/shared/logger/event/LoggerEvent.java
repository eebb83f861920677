/*
 * Declares no members; the card EventLogger hands one to its listener.
 */
package com.google.android.apps.gsa.shared.logger.event;

public class LoggerEvent {
}
