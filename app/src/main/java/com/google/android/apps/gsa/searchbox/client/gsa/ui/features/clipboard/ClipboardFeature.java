/*
 * setup() registers one ClipboardRenderer. The renderer ignores the suggestion's own text and
 * reads the system clipboard afresh each time it describes, draws or handles a click on its row. A
 * missing clipboard, no primary clip or a clip with no items all read as null.
 */
package com.google.android.apps.gsa.searchbox.client.gsa.ui.features.clipboard;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;

import com.google.android.apps.gsa.searchbox.ui.UiComponentsBuilder;
import com.google.android.apps.gsa.searchbox.ui.suggestions.renderers.SuggestionRenderer;
import com.google.android.apps.gsa.searchbox.ui.suggestions.views.SuggestionView;
import com.google.android.apps.gsa.shared.searchbox.Suggestion;
import com.google.android.googlequicksearchbox.R;

/**
 * Offers the clipboard's text among the suggestions (suggest type 49): the row shows the copied
 * text, and a click puts it into the search box.
 */
public class ClipboardFeature {
  private final Context context;

  public ClipboardFeature(Context context) {
    this.context = context;
  }

  public void setup(UiComponentsBuilder builder) {
    builder.addSuggestionRenderer(new ClipboardRenderer(context));
  }

  /** The clipboard's text, or null when it holds none. */
  static CharSequence getClipboardText(Context context) {
    ClipboardManager clipboard =
        (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
    // getPrimaryClip() may still return null after hasPrimaryClip() is true, hence the second null
    // check below.
    if (clipboard == null || !clipboard.hasPrimaryClip()) {
      return null;
    }
    ClipData clip = clipboard.getPrimaryClip();
    if (clip == null || clip.getItemCount() == 0) {
      return null;
    }
    // Only the first item is read. coerceToText also yields text for items that hold a URI or an
    // intent rather than plain text.
    return clip.getItemAt(0).coerceToText(context);
  }

  static class ClipboardRenderer extends SuggestionRenderer {
    private final Context context;

    ClipboardRenderer(Context context) {
      this.context = context;
    }

    @Override
    public int getSuggestionType() {
      return 49;
    }

    @Override
    public int getViewType(Suggestion suggestion) {
      return 1;
    }

    @Override
    public String getContentDescription(Suggestion suggestion) {
      CharSequence text = getClipboardText(context);
      return text == null ? null : text.toString();
    }

    @Override
    public boolean render(Suggestion suggestion, SuggestionView suggestionView) {
      CharSequence text = getClipboardText(context);
      // An empty string is rejected here, while getContentDescription only rejects null. An empty
      // clip therefore gets an empty description but render() returns false.
      if (text == null || text.length() == 0) {
        return false;
      }
      suggestionView.setLineOne(text);
      suggestionView.getSuggestionIcon(0).set(R.drawable.ic_search, GREY, false);
      return true;
    }

    @Override
    public void handleClickInternal(SuggestionView suggestionView, Suggestion suggestion) {
      // Read again at click time, so the inserted text is whatever the clipboard holds now, which
      // can differ from what the row showed.
      CharSequence text = getClipboardText(context);
      if (text != null) {
        insertQueryText(text);
      }
    }
  }
}
