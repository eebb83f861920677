package com.google.android.apps.gsa.shared.ui.drawer;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.apps.gsa.shared.util.ui.RootComponents2;
import com.google.android.googlequicksearchbox.R;

/**
 * A component that goes inside a {@code DrawerView}. It is composed of an icon {@code Drawable}
 * and a {@code TextView}
 */
public class DrawerEntry extends FrameLayout {
  private ImageView imageView;
  private TextView textView;

  public DrawerEntry(Context context) {
    super(context);
    init(null, 0, 0);
  }

  public DrawerEntry(Context context, AttributeSet attributeSet) {
    super(context, attributeSet);
    init(attributeSet, 0, 0);
  }

  public DrawerEntry(Context context, AttributeSet attributeSet, int i) {
    super(context, attributeSet, i);
    init(attributeSet, i, 0);
  }

  public DrawerEntry(Context context, AttributeSet attributeSet, int i, int j)
  {
    super(context, attributeSet, i, j);
    init(attributeSet, i, j);
  }

  /**
   * Shared by all constructors; the default style attribute and resource are passed through to the
   * attribute lookup.
   */
  private final void init(AttributeSet attrs, int i, int j) {
    LayoutInflater mLayoutInflater =
        (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    setBackgroundResource(R.drawable.drawer_entry_background);
    setClickable(true);

    // Inflated with this view as parent, so the image and text views exist before the lookups
    // below.
    mLayoutInflater.inflate(R.layout.drawer_entry, this);

    imageView = (ImageView) findViewById(R.id.drawer_image_view);
    textView = (TextView) findViewById(R.id.drawer_text_view);

    // Entries built in code have no attribute set and start with no icon or text until setIcon and
    // setText are called.
    if (attrs != null) {
      TypedArray a = getContext().obtainStyledAttributes(attrs, R.styleable.DrawerEntry, i, j);
      try {
        if (a.hasValue(R.styleable.DrawerEntry_imageSrc)) {
          // Icons given in XML are always tinted.
          setIcon(a.getDrawable(R.styleable.DrawerEntry_imageSrc), true);
        }
        if (a.hasValue(R.styleable.DrawerEntry_text)) {
          setText(a.getString(R.styleable.DrawerEntry_text));
        }
      } finally {
        // Recycled in finally so the TypedArray is returned even if reading an attribute throws.
        a.recycle();
      }
    }
  }

  /**
   * Sets the string as this entry's text.
   */
  public final void setText(CharSequence text) {
    textView.setText(text);
  }

  /**
   * Sets the {@code Drawable} as this entry's icon drawable.
   *
   * @param tintDrawable If {@code true}, it uses the color defined as {@code R.color.drawer_entry_icon_foreground} to tint the icon.
   */
  public final void setIcon(Drawable iconResId, boolean tintDrawable) {
    Drawable finalDrawable = iconResId;
    // Untinted icons are shown exactly as passed; tinted ones are wrapped in RootComponents2 with
    // the icon foreground color list.
    if (tintDrawable) {
      ColorStateList colorStateList =
          getContext().getResources().getColorStateList(R.color.drawer_entry_icon_foreground);
      finalDrawable = new RootComponents2(iconResId, colorStateList);
    }
    imageView.setImageDrawable(finalDrawable);
  }

}
