package com.google.android.apps.gsa.legacyui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import com.google.android.apps.gsa.shared.ui.header.LogoHeaderView;
import com.google.android.apps.gsa.shared.util.layout.SizeListener;

import java.util.ArrayList;
import java.util.List;
import com.google.android.apps.gsa.shared.ui.header.HeightListener;

/**
 * The main container of the legacy search screen: the scrolling content with the logo header
 * (inflated on first use, just before headerAnchor), the search plate and the corpus bar over it.
 * Its size listeners are told each new size.
 */
public class VelvetMainContainer extends FrameLayout {
    public final List<SizeListener> sizeListeners = new ArrayList<>();
    /** The logo header once inflated. */
    public LogoHeaderView logoHeader;
    /** The child that the logo header is inserted before (the search plate). */
    public View headerAnchor;

    public VelvetMainContainer(Context context) {
        super(context);
    }

    public VelvetMainContainer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        headerAnchor = findViewById(com.google.android.googlequicksearchbox.R.id.velvet_search_plate);
        View header = findViewById(com.google.android.googlequicksearchbox.R.id.logo_header);
        if (header instanceof LogoHeaderView) {
            logoHeader = (LogoHeaderView) header;
            logoHeader.addHeightListener(new HeaderHeightListener(this));
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        for (SizeListener listener : new ArrayList<>(sizeListeners)) {
            listener.setSize(w, h);
        }
    }

    /** Lays the main container out again when the logo header changes height. */
    static final class HeaderHeightListener implements HeightListener {
        private final VelvetMainContainer container;

        HeaderHeightListener(VelvetMainContainer container) {
            this.container = container;
        }

        @Override
        public void onHeightChanged(int headerHeight) {
            container.requestLayout();
        }
    }
}
