/*
 * An empty, non-final public class with no members or behavior.
 */
package com.google.android.apps.gsa.injection;

public class ModuleBase {}
