package com.google.android.apps.gsa.extradex.nowcards.ui;

import android.content.Context;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.View;
import android.widget.GridLayout;
import android.widget.ImageView;

import com.google.android.apps.gsa.now.shared.ui.WebImageView;
import com.google.android.apps.gsa.shared.util.ImageLoader;
import com.google.android.apps.gsa.sidekick.shared.cards.actions.CardActionListener;
import com.google.android.apps.gsa.sidekick.shared.helper.ActionHelperSpec;
import com.google.android.apps.gsa.sidekick.shared.ui.quickpanel.CardActionPresenter;
import com.google.android.apps.gsa.sidekick.shared.ui.quickpanel.ModulePresenter;
import com.google.android.apps.gsa.sidekick.shared.ui.quickpanel.QpCardController;
import com.google.android.apps.sidekick.proto.cards.Photo;
import com.google.protos.sidekick.entries.Entry;

import java.util.List;

/**
 * The grid of a photo grid module (PhotoGridModule fills its fields on bind). Before it is next
 * measured it shows one image a photo, square grids with as many columns as rows and others in
 * rows of three; a click on a photo runs the photo's click action through cardActionPresenter.
 */
public class PhotoGridView extends GridLayout {
    public ImageLoader imageLoader;
    public CardActionListener accountState;
    public Entry entry;
    public ModulePresenter presenter;
    public QpCardController host;
    public ActionHelperSpec cardHelper;
    public boolean squareLayout;
    /** The photos shown. */
    public Photo[] photos;
    /** The full images of all the card's photos, shown or not. */
    public List images;
    public CardActionPresenter cardActionPresenter;
    /** The photos that the child views show now. */
    private Photo[] shownPhotos;

    public PhotoGridView(Context context) {
        super(context);
    }

    public PhotoGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (this.photos != this.shownPhotos) {
            showPhotos(MeasureSpec.getSize(widthMeasureSpec));
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    private void showPhotos(int width) {
        this.shownPhotos = this.photos;
        removeAllViews();
        if (this.photos == null || this.photos.length == 0) {
            return;
        }
        int columns = this.squareLayout ? Math.max((int) Math.sqrt(this.photos.length), 1) : Math.min(this.photos.length, 3);
        setColumnCount(columns);
        int size = width > 0 ? width / columns : LayoutParams.WRAP_CONTENT;
        for (final Photo photo : this.photos) {
            WebImageView imageView = new WebImageView(getContext());
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            if (photo.url != null && !photo.url.isEmpty()) {
                imageView.setImageUri(Uri.parse(photo.url), this.imageLoader);
            }
            if (photo.contentDescription != null && !photo.contentDescription.isEmpty()) {
                imageView.setContentDescription(photo.contentDescription);
            }
            if (photo.clickAction != null) {
                imageView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        PhotoGridView.this.cardActionPresenter.performAction(photo.clickAction);
                    }
                });
            }
            LayoutParams params = new LayoutParams();
            params.width = size;
            params.height = size;
            addView(imageView, params);
        }
    }
}
