/*
 * Declares an empty interface with no methods or constants.
 */
package com.google.android.apps.gsa.reflection.backup;

public abstract interface BackupSpec {}
