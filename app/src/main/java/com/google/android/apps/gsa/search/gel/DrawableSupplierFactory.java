/*
 * Turns a drawable into a deferred icon bitmap supplier. It hands the drawable's constant state
 * and this factory, whose context the supplier reads, to a new IconBitmapSupplier, so no bitmap is
 * rendered until get is called.
 */
package com.google.android.apps.gsa.search.gel;

import android.content.Context;
import android.graphics.drawable.Drawable;

import com.google.android.apps.gsa.shared.util.view.IconSupplierFactory;
import com.google.common.base.Supplier;

public class DrawableSupplierFactory implements IconSupplierFactory {
    final Context mContext;

    public DrawableSupplierFactory(Context context) {
        mContext = context;
    }

    @Override
    public final Supplier createBitmapSupplier(Drawable drawable) {
        return new IconBitmapSupplier(this, drawable.getConstantState());
    }
}
