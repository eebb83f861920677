/*
 * Callback that receives a header's new height whenever it changes.
 */
package com.google.android.apps.gsa.shared.ui.header;

public abstract interface HeightListener {
   public abstract void onHeightChanged(int height);
}
