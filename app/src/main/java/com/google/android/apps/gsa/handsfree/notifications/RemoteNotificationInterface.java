/*
 * Common type for remote notifications that can be parceled and dumped.
 */
package com.google.android.apps.gsa.handsfree.notifications;

import android.os.Parcelable;

import com.google.android.apps.gsa.shared.util.debug.dump.Dumpable;

public abstract interface RemoteNotificationInterface
  extends Parcelable, Dumpable
{}
