/*
 * Renders a launcher icon bitmap on demand. It keeps a drawable's constant state, and on each get
 * it creates a fresh drawable from that state and converts it using the owning factory's context.
 */
package com.google.android.apps.gsa.search.gel;

import android.graphics.drawable.Drawable;

import com.android.launcher3.Utilities;
import com.google.common.base.Supplier;

class IconBitmapSupplier implements Supplier {
    final DrawableSupplierFactory owner;
    private final Drawable.ConstantState constantState;

    @Override
    public Object get() {
        return Utilities.createIconBitmap(
                constantState.newDrawable(), owner.mContext);
    }

    IconBitmapSupplier(
            DrawableSupplierFactory drawableSupplierFactory,
            Drawable.ConstantState constantState) {
        owner = drawableSupplierFactory;
        this.constantState = constantState;
    }
}
