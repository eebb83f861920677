/*
 * Callback interface that receives a drawable once its load finishes.
 */
package com.google.android.apps.gsa.now.shared.ui;

import android.graphics.drawable.Drawable;

public interface DrawableListener {
    void onDrawableLoaded(Drawable drawable);
}
