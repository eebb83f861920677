/*
 * Keeps a weak reference to a TextViewWithImages, so a drawable that arrives later can be put into
 * one of its image spans without keeping the view alive. onDrawableReady casts the delivered value
 * to Drawable and passes it to applyDrawable, which updates the span.
 */
package com.google.android.apps.gsa.extradex.nowcards.ui;

import android.graphics.drawable.Drawable;
import android.text.Spannable;
import android.text.style.ImageSpan;

import com.google.android.apps.gsa.shared.util.Callback;

import java.lang.ref.WeakReference;

/**
 * Puts a loaded drawable into an image span of a {@link TextViewWithImages}, as long as the view
 * is still alive.
 */
class ImageSpanCallback implements Callback {
  
  private final WeakReference imagesRef;
  private final ImageSpan imageSpan;
  private final Spannable spannable;

  ImageSpanCallback(
      ImageSpan imageSpan, Spannable spannable, TextViewWithImages textViewWithImages) {
    this.imageSpan = imageSpan;
    this.spannable = spannable;
    this.imagesRef = new WeakReference(textViewWithImages);
  }

  /**
   * Returns true only when the view is still reachable and the drawable is non-null. If the view
   * has been collected or the drawable is null, the span is left untouched and the result is
   * false.
   */
  public final boolean applyDrawable(Drawable resolveImage) {
    boolean isPaused = true;
    TextViewWithImages tvi = (TextViewWithImages)imagesRef.get();
    if (tvi != null && resolveImage != null) {
      tvi.updateImageSpan(imageSpan, resolveImage, spannable);
    } else {
      isPaused = false;
    }
    return isPaused;
  }

  @Override
  public final boolean onDrawableReady(Object value) {
    return applyDrawable((Drawable) value);
  }

}
