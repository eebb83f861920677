/*
 * create is the only way to make a row, since the constructor is private. It builds a horizontal
 * row holding an image and a vertical column with the name and an optional description, then marks
 * the row selected or not. getItem returns the entity that was given to create. The parent only
 * supplies the context; create does not add the row to it.
 */
package com.google.android.apps.gsa.extradex.actionsui.modular;

import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.apps.gsa.extradex.actionsui.DisambiguationItemView;
import com.google.android.apps.gsa.search.shared.actions.modular.arguments.EntityArgument;
import com.google.android.apps.gsa.search.shared.ui.actions.ActionCallback;
import com.google.android.apps.gsa.shared.util.ImageLoader;

/**
 * The row of one candidate entity in an entity disambiguation: its image (loaded by the image
 * loader, or the placeholder), its name and its description. A click on it hands back the entity.
 */
final class EntitySelectItem extends LinearLayout implements DisambiguationItemView {
    private final EntityArgument.Entity entity;

    private EntitySelectItem(ViewGroup parent, EntityArgument.Entity entity) {
        super(parent.getContext());
        this.entity = entity;
        setOrientation(HORIZONTAL);
    }

    @Override
    public Object getItem() {
        return this.entity;
    }

    static View create(EntityArgument.Entity entity, LayoutInflater inflater, ViewGroup parent, ImageLoader imageLoader,
            ActionCallback callback, Drawable placeholder, boolean selected) {
        EntitySelectItem item = new EntitySelectItem(parent, entity);
        final ImageView image = new ImageView(parent.getContext());
        // The placeholder shows while the image loads, and it stays when there is no image loader
        // or no image URI.
        image.setImageDrawable(placeholder);
        if (imageLoader != null && entity.imageUri != null) {
            // When the load completes, the loaded drawable replaces the placeholder in the same
            // ImageView.
            imageLoader.loadImage(Uri.parse(entity.imageUri), false).addCallback(value -> {
                image.setImageDrawable((Drawable) value);
                return true;
            });
        }
        item.addView(image);
        LinearLayout texts = new LinearLayout(parent.getContext());
        texts.setOrientation(VERTICAL);
        TextView name = new TextView(parent.getContext());
        name.setText(entity.name);
        texts.addView(name);
        // Without a description, the column holds only the name.
        if (entity.description != null) {
            TextView description = new TextView(parent.getContext());
            description.setText(entity.description);
            texts.addView(description);
        }
        item.addView(texts);
        item.setSelected(selected);
        return item;
    }
}
