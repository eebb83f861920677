package com.google.android.apps.gsa.searchbox.ui.suggestions.views;

import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.UserHandle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.google.android.apps.gsa.shared.util.ImageLoader;
import com.google.android.apps.gsa.shared.util.ResultCallback;

/**
 * One icon slot of a suggestion view (slot 0 at the start, slot 1 at the end). Setting an icon
 * shows the slot; {@link #clear} hides it again when the view is reused for another suggestion.
 */
public class SuggestionIcon {
  private final ImageView imageView;
  /** Whether the icon was set as an action icon, whose clicks go to the renderer. */
  private boolean actionIcon;

  public SuggestionIcon(ImageView imageView) {
    this.imageView = imageView;
  }

  public ImageView getView() {
    return imageView;
  }

  public boolean isActionIcon() {
    return actionIcon;
  }

  /** Shows the drawable resource tinted with color; clickable makes the slot take clicks. */
  public void set(int resId, int color, boolean clickable) {
    show(resId, color);
    imageView.setContentDescription(null);
    imageView.setClickable(clickable);
    actionIcon = clickable;
  }

  /**
   * Shows the drawable with a content description; clickable makes the slot take clicks. The
   * alignment argument only says on which side the caller places the icon.
   */
  public void setWithDescription(
      int resId, boolean leftAligned, int color, boolean clickable, String description) {
    show(resId, color);
    imageView.setContentDescription(description);
    imageView.setClickable(clickable);
    actionIcon = clickable;
  }

  /** Like setWithDescription, for an icon whose click acts on the suggestion (e.g. remove). */
  public void setActionIcon(
      int resId, boolean leftAligned, int color, boolean clickable, String description) {
    setWithDescription(resId, leftAligned, color, clickable, description);
    actionIcon = true;
  }

  /**
   * Loads the icon from url through the image loader (falling back to fallbackUrl when url is
   * empty). The slot shows once the image arrives; a failed load leaves it hidden.
   */
  public void setFromUrl(String url, String fallbackUrl, ImageLoader imageLoader,
      boolean tintIcon, boolean clickable, UserHandle userHandle, boolean keepAspect) {
    String source = TextUtils.isEmpty(url) ? fallbackUrl : url;
    imageView.setImageDrawable(null);
    imageView.setColorFilter(null);
    imageView.setVisibility(View.INVISIBLE);
    imageView.setClickable(clickable);
    imageView.setAdjustViewBounds(keepAspect);
    actionIcon = false;
    if (TextUtils.isEmpty(source) || imageLoader == null) {
      return;
    }
    imageView.setTag(source);
    final String expected = source;
    imageLoader.loadImage(Uri.parse(source), false).addCallback(new ResultCallback() {
      @Override
      public boolean onResult(Object result) {
        // A view reused for another suggestion meanwhile keeps its new icon.
        if (result instanceof Drawable && expected.equals(imageView.getTag())) {
          imageView.setImageDrawable((Drawable) result);
          imageView.setVisibility(View.VISIBLE);
        }
        return true;
      }
    });
  }

  /** Hides the slot and drops its drawable, description and click handling. */
  public void clear() {
    imageView.setImageDrawable(null);
    imageView.setContentDescription(null);
    imageView.setClickable(false);
    imageView.setTag(null);
    imageView.setVisibility(View.GONE);
    actionIcon = false;
  }

  private void show(int resId, int color) {
    imageView.setTag(null);
    imageView.setImageResource(resId);
    imageView.setColorFilter(color, PorterDuff.Mode.SRC_IN);
    imageView.setVisibility(View.VISIBLE);
  }
}
