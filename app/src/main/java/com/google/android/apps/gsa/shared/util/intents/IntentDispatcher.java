/*
 * An empty class with no fields, methods or behaviour of its own.
 */
package com.google.android.apps.gsa.shared.util.intents;

public class IntentDispatcher {
}
