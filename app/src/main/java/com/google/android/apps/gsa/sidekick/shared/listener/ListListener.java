/*
 * Callback pair that reports list changes, each call carrying the affected items as a List.
 */
package com.google.android.apps.gsa.sidekick.shared.listener;

import java.util.List;

public abstract interface ListListener
{
    public abstract void onItemsAdded(final List items);
    
    public abstract void onItemsRemoved(final List items);
}
