package com.google.android.apps.gsa.now.shared.ui;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.ImageView;
import com.google.android.apps.gsa.shared.util.AsyncResult;
import com.google.android.apps.gsa.shared.util.ImageLoader;

/**
 * An image view that shows the image at a uri: a web image fetched by the loader's http engine,
 * or a resource or content uri that the loader reads. The drawable is set when the load ends.
 */
public class WebImageView extends ImageView {
    /** Whether a loaded drawable mirrors in right-to-left layouts. */
    public boolean autoMirror;
    /** Whether the view hides when a load ends without a drawable. */
    public boolean hideWhenEmpty;
    /** The load under way, or null. */
    public AsyncResult pendingRequest;
    /** Told each loaded drawable, or null. */
    public DrawableListener drawableListener;
    private Uri imageUri;

    public WebImageView(Context context) {
        super(context);
    }

    public WebImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public WebImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setImageUrl(String url, ImageLoader imageLoader) {
        setImageUri(TextUtils.isEmpty(url) ? null : Uri.parse(url), imageLoader);
    }

    /** Starts loading the image at uri; a null uri clears the view. */
    public void setImageUri(Uri uri, ImageLoader imageLoader) {
        if (uri != null && uri.equals(this.imageUri) && this.pendingRequest != null) {
            return;
        }
        this.imageUri = uri;
        this.pendingRequest = null;
        setImageDrawable(null);
        if (uri == null) {
            if (this.hideWhenEmpty) {
                setVisibility(GONE);
            }
            return;
        }
        AsyncResult request = imageLoader.loadImage(uri, false);
        if (!request.isDone()) {
            this.pendingRequest = request;
        }
        request.addCallback(new WebImageDrawableCallback(this));
    }

    /** Called after a loaded drawable is set; subclasses adjust to it. */
    protected void onDrawableSet() {
    }
}
