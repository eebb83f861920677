/*
 * An empty type; LoggerModule's factory makes a new one on each get.
 */
package com.google.android.apps.gsa.shared.api;

public class Logger {
}
