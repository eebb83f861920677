/*
 * ArrayAdapter that shows each item's toString in the title TextView. When highlightText is set,
 * it styles the first occurrence of that text with a match appearance and the rest with a no-match
 * appearance. Matching runs on the item text lowercased in the default locale, while the original
 * casing is displayed.
 */
package com.google.android.apps.gsa.search.shared.ui;

import android.content.Context;
import android.text.SpannableStringBuilder;
import android.text.style.CharacterStyle;
import android.text.style.TextAppearanceSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.google.android.googlequicksearchbox.R;

import java.util.List;
import java.util.Locale;

public class SuggestionAdapter extends ArrayAdapter {
    /**
     * Compared as given against lowercased item text, so uppercase letters in it never match. null
     * turns highlighting off.
     */
    public String highlightText;
    private final CharacterStyle matchStyle;
    /**
     * Prefix and suffix need separate span objects, because setting the same span instance twice
     * on one Spannable moves it instead of adding a second.
     */
    private final CharacterStyle prefixStyle;
    private final CharacterStyle suffixStyle;

    public SuggestionAdapter(Context context, List suggestions) {
        this(context, R.layout.simple_repeated_preference, suggestions);
    }

    public SuggestionAdapter(Context context, int resource, List suggestions) {
        super(context, resource, android.R.id.title, suggestions);
        this.prefixStyle = new TextAppearanceSpan(context, R.style.SuggestionFilter_NoMatch);
        this.suffixStyle = new TextAppearanceSpan(context, R.style.SuggestionFilter_NoMatch);
        this.matchStyle = new TextAppearanceSpan(context, R.style.SuggestionFilter_Match);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View baseView = super.getView(position, convertView, parent);
        Object item = getItem(position);
        // Without highlightText, the view ArrayAdapter filled with plain text is returned
        // unchanged.
        if (this.highlightText != null && item != null) {
            TextView text = (TextView) baseView.findViewById(android.R.id.title);
            CharSequence content = item.toString();
            String highlight = this.highlightText;
            int pos = content.toString().toLowerCase(Locale.getDefault()).indexOf(highlight);
            SpannableStringBuilder sb = new SpannableStringBuilder(content);
            if (pos >= 0) {
                // Example: item "New York" with highlight "york" gives pos 4 and end 8. So 0..4
                // gets prefixStyle, 4..8 gets matchStyle, and the empty range 8..8 gets
                // suffixStyle.
                int end = pos + highlight.length();
                sb.setSpan(this.prefixStyle, 0, pos, 0);
                sb.setSpan(this.matchStyle, pos, end, 0);
                sb.setSpan(this.suffixStyle, end, content.length(), 0);
            } else {
                // No match, so the whole text takes the no-match style.
                sb.setSpan(this.prefixStyle, 0, content.length(), 0);
            }
            text.setText(sb);
        }
        return baseView;
    }
}
