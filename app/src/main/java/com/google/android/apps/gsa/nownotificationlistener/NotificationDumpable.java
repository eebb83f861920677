/*
 * Dumpable specialisation for notification state; adds no members of its own.
 */
package com.google.android.apps.gsa.nownotificationlistener;

import com.google.android.apps.gsa.shared.util.debug.dump.Dumpable;

public interface NotificationDumpable extends Dumpable {
}
