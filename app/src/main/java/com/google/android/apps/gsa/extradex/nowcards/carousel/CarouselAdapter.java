package com.google.android.apps.gsa.extradex.nowcards.carousel;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.google.android.apps.gsa.extradex.nowcards.module.CardModuleFactory;
import com.google.android.apps.gsa.extradex.nowcards.servermodules.CardViewRenderer;
import com.google.android.apps.gsa.shared.util.layout.LayoutUtils;
import com.google.android.apps.gsa.sidekick.shared.cards.actions.CardActionListener;
import com.google.android.apps.gsa.sidekick.shared.ui.quickpanel.QpCardController;
import com.google.android.apps.sidekick.proto.cards.CardData;

import java.util.List;

/**
 * The rows of a CarouselRecyclerView: one card per carousel item from startIndex on, each made by
 * a renderer of the module factory and sized from the carousel dimensions. Every view made is
 * added to the carousel's list of views.
 */
class CarouselAdapter extends RecyclerView.Adapter {
    private final Context context;
    private final CardActionListener cardActionListener;
    private final CardModuleFactory moduleFactory;
    private final QpCardController moduleController;
    private final List<View> views;
    private final CarouselDimensions dimensions;
    CardData[] items;
    int startIndex;
    private CardData[] shown = new CardData[0];

    CarouselAdapter(Context context, CardActionListener cardActionListener, CardModuleFactory moduleFactory,
            QpCardController moduleController, List<View> views, CarouselDimensions dimensions) {
        this.context = context;
        this.cardActionListener = cardActionListener;
        this.moduleFactory = moduleFactory;
        this.moduleController = moduleController;
        this.views = views;
        this.dimensions = dimensions;
    }

    /** Takes the items from startIndex on as the rows, and forgets the views made before. */
    void refreshItems() {
        this.views.clear();
        if (this.items == null || this.startIndex >= this.items.length) {
            this.shown = new CardData[0];
            return;
        }
        this.shown = new CardData[this.items.length - this.startIndex];
        System.arraycopy(this.items, this.startIndex, this.shown, 0, this.shown.length);
    }

    @Override
    public int getItemCount() {
        return this.shown.length;
    }

    @Override
    public int getItemViewType(int position) {
        return position == this.shown.length - 1 ? 1 : 0;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new Holder(new FrameLayout(this.context));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        FrameLayout container = (FrameLayout) holder.itemView;
        for (int i = 0; i < container.getChildCount(); i++) {
            this.views.remove(container.getChildAt(i));
        }
        container.removeAllViews();
        CardViewRenderer renderer = (CardViewRenderer) this.moduleFactory.createPresenter(this.context, this.cardActionListener);
        // Items with no renderer stay empty.
        if (renderer == null) {
            return;
        }
        View view = renderer.createView(this.moduleController, this.shown[position]);
        container.addView(view);
        // Every item except the last gets the fixed width and the spacing after it, on the left in
        // right-to-left layouts.
        ViewGroup.MarginLayoutParams params = new ViewGroup.MarginLayoutParams(this.dimensions.mWidth, -1);
        if (position != this.shown.length - 1) {
            if (LayoutUtils.isRtl()) {
                params.setMargins(this.dimensions.itemSpacing, 0, 0, 0);
            } else {
                params.setMargins(0, 0, this.dimensions.itemSpacing, 0);
            }
            container.setLayoutParams(params);
        } else if (this.dimensions.resized) {
            container.setLayoutParams(params);
        }
        this.views.add(view);
    }

    private static final class Holder extends RecyclerView.ViewHolder {
        Holder(View itemView) {
            super(itemView);
        }
    }
}
