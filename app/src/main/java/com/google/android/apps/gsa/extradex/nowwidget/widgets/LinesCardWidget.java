package com.google.android.apps.gsa.extradex.nowwidget.widgets;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.widget.RemoteViews;

import com.google.android.apps.gsa.extradex.nowwidget.WidgetImageLoader;
import com.google.android.googlequicksearchbox.R;
import com.google.proto.sidekick.model.EntryTreeNode;
import com.google.protos.sidekick.entries.Entry;

/**
 * A widget card of a title line and a text line, with an image beside them when the card has
 * one. Its compact views show the title alone. A missing line is hidden.
 */
public abstract class LinesCardWidget extends RemoteViewsCard {
    private final WidgetImageLoader imageLoader;

    protected LinesCardWidget(Entry entry, WidgetImageLoader imageLoader) {
        super(entry);
        this.imageLoader = imageLoader;
    }

    protected LinesCardWidget(EntryTreeNode group, WidgetImageLoader imageLoader) {
        super(group);
        this.imageLoader = imageLoader;
    }

    protected abstract CharSequence getTitle(Context context);

    protected abstract CharSequence getText(Context context);

    /** The url of the card's image, or null for none. */
    protected String getImageUrl() {
        return null;
    }

    @Override
    public RemoteViews createViews(Context context) {
        return buildViews(context, true);
    }

    @Override
    public RemoteViews createCompactViews(Context context) {
        return buildViews(context, false);
    }

    private RemoteViews buildViews(Context context, boolean full) {
        String imageUrl = imageLoader != null ? getImageUrl() : null;
        RemoteViews views = new RemoteViews(context.getPackageName(),
                imageUrl != null ? R.layout.widget_card_image : R.layout.widget_card_three_line);
        setLine(views, R.id.line1, getTitle(context));
        setLine(views, R.id.line2, full ? getText(context) : null);
        if (imageUrl != null) {
            imageLoader.loadImage(views, R.id.image, Uri.parse(imageUrl), null);
        }
        return views;
    }

    private static void setLine(RemoteViews views, int id, CharSequence text) {
        views.setTextViewText(id, text);
        views.setViewVisibility(id, TextUtils.isEmpty(text) ? 8 : 0);
    }

    /** The first entry of the group of the given type, else the group's first entry, or null. */
    protected final Entry firstEntry(int type) {
        if (stockEntry == null) {
            return entry;
        }
        for (Entry child : stockEntry.entries) {
            if (child.type == type) {
                return child;
            }
        }
        return stockEntry.entries.length > 0 ? stockEntry.entries[0] : null;
    }

    /** The entry's title: that of its text, list, image or action content, else its entity's name. */
    protected static CharSequence titleOf(Entry entry) {
        if (entry == null) {
            return null;
        }
        if (entry.textCardData != null) {
            return entry.textCardData.title;
        }
        if (entry.listCardData != null) {
            return entry.listCardData.title;
        }
        if (entry.imageCardData != null) {
            return entry.imageCardData.title;
        }
        if (entry.actionCardData != null) {
            return entry.actionCardData.title;
        }
        return entry.entity != null ? entry.entity.name : null;
    }

    /** The entry's text: that of its text, image or action content, else its entity's description. */
    protected static CharSequence textOf(Entry entry) {
        if (entry == null) {
            return null;
        }
        if (entry.textCardData != null) {
            return entry.textCardData.text;
        }
        if (entry.imageCardData != null) {
            return entry.imageCardData.caption;
        }
        if (entry.actionCardData != null) {
            return entry.actionCardData.text;
        }
        return entry.entity != null ? entry.entity.description : null;
    }

    /** The texts joined by " · ", the empty ones left out; null when all are empty. */
    protected static CharSequence join(CharSequence... texts) {
        StringBuilder joined = new StringBuilder();
        for (CharSequence text : texts) {
            if (!TextUtils.isEmpty(text)) {
                joined.append(joined.length() > 0 ? " \u00b7 " : "").append(text);
            }
        }
        return joined.length() > 0 ? joined.toString() : null;
    }
}
