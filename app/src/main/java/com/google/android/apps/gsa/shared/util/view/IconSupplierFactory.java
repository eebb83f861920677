package com.google.android.apps.gsa.shared.util.view;

import android.graphics.drawable.Drawable;

import com.google.common.base.Supplier;

/** Makes suppliers of bitmaps drawn from icons, for views that show an icon as a bitmap. */
public interface IconSupplierFactory {
    /** A supplier of a bitmap of the drawable. */
    Supplier createBitmapSupplier(Drawable drawable);
}
