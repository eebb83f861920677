package com.google.android.apps.gsa.searchbox.ui.suggestions.views;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.android.apps.gsa.shared.searchbox.Suggestion;
import com.google.android.apps.gsa.shared.util.ImageLoader;

/**
 * One row of the suggestions list. A renderer fills it with up to two lines of text and two icon
 * slots (0 at the start, 1 at the end); the rows are reused, so {@link #setSuggestion} clears what
 * the previous suggestion left. Subclasses that build their own content override
 * {@link #wireAndInitializeView}, {@link #bindSuggestion} and {@link #getSuggestionIcon}.
 */
public class SuggestionView extends RelativeLayout {
  /** The view type of this row (1: one line, 2: two lines, others: special rows). */
  protected int suggestionType;
  /** The suggestion the row shows. */
  protected Suggestion query;

  private LinearLayout textContainer;
  private TextView lineOne;
  private TextView lineTwo;
  private final SuggestionIcon[] icons = new SuggestionIcon[2];

  public SuggestionView(Context context) {
    this(context, null);
  }

  public SuggestionView(Context context, AttributeSet attrs) {
    super(context, attrs);
    this.suggestionType = 1;
  }

  /** Makes the row take clicks and focus; subclasses add their children after calling this. */
  protected void wireAndInitializeView() {
    setClickable(true);
    setFocusable(true);
    setLongClickable(true);
  }

  public int getType() {
    return suggestionType;
  }

  public Suggestion getSuggestion() {
    return query;
  }

  /** Binds the row to a suggestion and clears the lines and icons of the last one. */
  public void setSuggestion(Suggestion suggestion) {
    this.query = suggestion;
    if (lineOne != null) {
      lineOne.setText(null);
    }
    if (lineTwo != null) {
      lineTwo.setText(null);
      lineTwo.setVisibility(View.GONE);
    }
    for (SuggestionIcon icon : icons) {
      if (icon != null) {
        icon.clear();
      }
    }
  }

  /** Tells the row where it stands in its group (first, last, ...), e.g. to hide a divider. */
  public final void setPosition(boolean first, boolean last, boolean aboveSelected,
      boolean belowSelected) {
    onPositionChanged(first, last, aboveSelected, belowSelected);
  }

  protected void onPositionChanged(boolean first, boolean last, boolean aboveSelected,
      boolean belowSelected) {}

  /**
   * Builds the row from a server payload keyed by key; rows without such content return false,
   * so the renderer's own render is used.
   */
  public boolean bindSuggestion(String payload, String key, int fallbackIconResId,
      ImageLoader imageLoader) {
    return false;
  }

  /** Whether this row can show a suggestion of the given view type. */
  public boolean transitionTo(int viewType) {
    return viewType == suggestionType;
  }

  public SuggestionIcon getSuggestionIcon(int index) {
    if (index < 0 || index >= icons.length) {
      throw new IllegalArgumentException("No suggestion icon " + index);
    }
    if (icons[index] == null) {
      ImageView imageView = new ImageView(getContext());
      imageView.setId(View.generateViewId());
      int size = (int) (40 * getResources().getDisplayMetrics().density);
      RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(size, size);
      params.addRule(RelativeLayout.CENTER_VERTICAL);
      params.addRule(index == 0 ? RelativeLayout.ALIGN_PARENT_START : RelativeLayout.ALIGN_PARENT_END);
      imageView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
      imageView.setVisibility(View.GONE);
      addView(imageView, params);
      icons[index] = new SuggestionIcon(imageView);
      if (textContainer != null) {
        anchorText();
      }
    }
    return icons[index];
  }

  public void setLineOne(CharSequence text) {
    setLineOne(text, 1);
  }

  public void setLineOne(CharSequence text, int maxLines) {
    ensureText();
    setLine(lineOne, text, maxLines);
  }

  public void setLineTwo(CharSequence text) {
    setLineTwo(text, 1);
  }

  public void setLineTwo(CharSequence text, int maxLines) {
    ensureText();
    setLine(lineTwo, text, maxLines);
    lineTwo.setVisibility(TextUtils.isEmpty(text) ? View.GONE : View.VISIBLE);
  }

  public CharSequence getLineOne() {
    return lineOne == null ? null : lineOne.getText();
  }

  public CharSequence getLineTwo() {
    return lineTwo == null || lineTwo.getVisibility() != View.VISIBLE ? null : lineTwo.getText();
  }

  private static void setLine(TextView view, CharSequence text, int maxLines) {
    view.setText(text);
    view.setSingleLine(maxLines <= 1);
    view.setMaxLines(Math.max(1, maxLines));
    view.setEllipsize(TextUtils.TruncateAt.END);
  }

  private void ensureText() {
    if (textContainer != null) {
      return;
    }
    textContainer = new LinearLayout(getContext());
    textContainer.setOrientation(LinearLayout.VERTICAL);
    textContainer.setGravity(Gravity.CENTER_VERTICAL);
    lineOne = new TextView(getContext());
    lineTwo = new TextView(getContext());
    lineTwo.setVisibility(View.GONE);
    textContainer.addView(lineOne);
    textContainer.addView(lineTwo);
    addView(textContainer, new RelativeLayout.LayoutParams(
        RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT));
    anchorText();
  }

  /** Places the text between the icon slots that exist. */
  private void anchorText() {
    RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) textContainer.getLayoutParams();
    params.addRule(RelativeLayout.CENTER_VERTICAL);
    if (icons[0] != null) {
      params.addRule(RelativeLayout.END_OF, icons[0].getView().getId());
    }
    if (icons[1] != null) {
      params.addRule(RelativeLayout.START_OF, icons[1].getView().getId());
    }
    textContainer.setLayoutParams(params);
  }
}
