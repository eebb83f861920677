/*
 * Contract for objects that do their debug work when runDebug is called.
 */
package com.google.android.apps.gsa.devtools;

public interface Debuggable {
   void runDebug();
}
