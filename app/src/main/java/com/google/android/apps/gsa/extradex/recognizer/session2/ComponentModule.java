/*
 * Empty module class with no members, fields or state.
 */
package com.google.android.apps.gsa.extradex.recognizer.session2;

public class ComponentModule {
}
