/*
 * SparseBooleanArray used as an int-keyed set of event codes.
 */
package com.google.android.apps.gsa.eventlogger;

import android.util.SparseBooleanArray;

public final class LoggableEventSet extends SparseBooleanArray {
}
