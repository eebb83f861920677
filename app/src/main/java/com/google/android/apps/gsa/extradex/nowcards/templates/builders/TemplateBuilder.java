package com.google.android.apps.gsa.extradex.nowcards.templates.builders;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import com.google.android.apps.gsa.sidekick.shared.helper.ImageUriHelper;
import com.google.android.apps.sidekick.modular.proto.CardModule;
import com.google.android.apps.sidekick.modular.proto.TemplateModule;
import com.google.android.apps.sidekick.proto.cards.Photo;
import com.google.android.apps.sidekick.render.proto.ImageBlock;
import com.google.android.googlequicksearchbox.R;
import com.google.protos.sidekick.entries.Entry;

/**
 * Builds a template module: a title with an image beside it (format 52) or without one (format
 * 54), and the sections that the callback builds for that format.
 */
public class TemplateBuilder {
    /** Whether the secondary text is a review score. */
    public boolean hasScores;
    /** Shown under the title when set; the sections callback may set it. */
    public String secondaryText;
    private final Context context;
    private final String title;
    private final Entry entry;
    private ImageBlock image;

    public TemplateBuilder(Context context, String title, Entry entry) {
        this.context = context;
        this.title = title;
        this.entry = entry;
    }

    /** Shows the photo beside the text, unless the loader finds no image to show at poster size. */
    public TemplateBuilder setImage(Photo photo, ImageUriHelper imageLoader) {
        Uri uri = imageLoader.getImageUri(this.context, photo, R.dimen.movie_poster_width, R.dimen.movie_poster_height);
        if (uri == null) {
            this.image = null;
        } else {
            this.image = new ImageBlock().setImageUrl(uri.toString());
            this.image.clickAction = photo.clickAction;
            if (photo.hasWidth()) {
                this.image.setWidth(photo.width);
            }
            if (photo.hasHeight()) {
                this.image.setHeight(photo.height);
            }
        }
        return this;
    }

    public CardModule build(SectionsCallback callback) {
        int format = this.image != null ? 52 : 54;
        TemplateModule template = new TemplateModule();
        template.sections = callback.buildSections(format, this);
        if (!TextUtils.isEmpty(this.title)) {
            template.setTitle(this.title);
        }
        if (!TextUtils.isEmpty(this.secondaryText)) {
            template.setSecondaryText(this.secondaryText);
            template.scoreShown = this.hasScores;
        }
        template.image = this.image;
        CardModule module = new CardModule().setType(format);
        module.entry = this.entry;
        module.template = template;
        return module;
    }
}
