/*
 * List adapter that draws a card's ActionOption choices, one row per option. Each row shows a
 * label, an optional accessibility description and at most one icon. It reads its inflater,
 * context, text resolver and image loader from the shared ActionCardHost, so the host's inflater
 * must be set before a row is first inflated.
 */
package com.google.android.apps.gsa.extradex.nowcards.module;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.apps.gsa.extradex.nowcards.render.CardIconResolver;
import com.google.android.apps.gsa.now.shared.ui.WebImageView;
import com.google.android.googlequicksearchbox.R;
import com.google.common.base.Preconditions;
import com.google.protos.now.entries.ActionOption;
import com.google.protos.now.entries.FormattedText;

public class CardActionAdapter extends ArrayAdapter {
    final ActionCardHost host;

    public CardActionAdapter(ActionCardHost host, Context context, ActionOption[] options) {
        super(context, 0, options);
        this.host = host;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ActionOption option = (ActionOption) getItem(position);
        boolean hasImageView = false;
        boolean hasForegroundImageView = false;
        View view = convertView;
        if (view == null) {
            // Throws NullPointerException if the host has no layout inflater yet.
            Preconditions.checkNotNull(this.host.mLayoutInflater);
            view = this.host.mLayoutInflater.inflate(R.layout.card_action, parent, false);
        }
        TextView labelTextView = (TextView) view.findViewById(R.id.label);
        labelTextView.setText(option.label);
        FormattedText description = option.contentDescription;
        // The description is cleared when absent, because a recycled row may still hold the
        // previous option's description.
        if (description != null) {
            labelTextView.setContentDescription(this.host.textResolver.resolve(this.host.mContext, description, null));
        } else {
            labelTextView.setContentDescription(null);
        }
        WebImageView webImageView = (WebImageView) view.findViewById(R.id.icon_web);
        ImageView imageView = (ImageView) view.findViewById(R.id.icon);
        // A URL icon takes priority over an icon type. An icon type that maps to resource 0 shows
        // no icon.
        if (option.icon != null) {
            if (option.icon.hasImageUrl()) {
                webImageView.setImageUrl(option.icon.imageUrl, this.host.actionHandler.getRemoteClient().imageLoader);
                webImageView.setVisibility(View.VISIBLE);
                hasImageView = true;
            } else if (option.icon.hasIconType()) {
                view.getContext();
                int iconResId = CardIconResolver.getIconResId(option.icon.iconType);
                if (iconResId != 0) {
                    imageView.setImageResource(iconResId);
                    imageView.setVisibility(View.VISIBLE);
                    hasForegroundImageView = true;
                }
            }
        }
        // A recycled row can keep a visible icon from an earlier option, so each unused icon view
        // is hidden explicitly (8 is View.GONE).
        if (!hasImageView) {
            webImageView.setVisibility(View.GONE);
        }
        if (!hasForegroundImageView) {
            imageView.setVisibility(8);
        }
        return view;
    }

    @Override
    public boolean hasStableIds() {
        // Ids are positions, so they stay stable only while the option array does not change.
        return true;
    }

    @Override
    public long getItemId(int position) {
        return (long) position;
    }
}
