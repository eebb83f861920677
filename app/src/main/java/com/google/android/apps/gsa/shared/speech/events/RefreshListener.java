/*
 * An empty class that declares no fields, constructors or methods.
 */
package com.google.android.apps.gsa.shared.speech.events;

public class RefreshListener {
}
