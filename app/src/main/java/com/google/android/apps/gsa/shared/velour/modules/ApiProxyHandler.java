/*
 * A class with no fields, constructors or methods of its own.
 */
package com.google.android.apps.gsa.shared.velour.modules;

public class ApiProxyHandler {
}
