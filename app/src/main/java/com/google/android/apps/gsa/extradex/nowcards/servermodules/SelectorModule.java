/*
 * Presents a selector card module that shows the chosen option of the card's Selector and lets the
 * user pick another from a popup. bindViews binds the optional metadata line, finds the selected
 * index from selector.selectedValue, shows that option's label, and installs
 * SelectorModuleClickListener on the trigger. That listener opens a ListPopupWindow over
 * SelectorModuleAdapter, and SelectorModuleItemClickListener applies the choice. popupWindow and
 * entriesReceiver are shared with those listeners and released in onViewDetachedFromWindow.
 */
package com.google.android.apps.gsa.extradex.nowcards.servermodules;

import android.content.Context;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListPopupWindow;
import android.widget.TextView;

import com.google.android.apps.gsa.extradex.nowcards.ui.MetadataLineView;
import com.google.android.apps.gsa.extradex.nowcards.ui.MetadataRenderer;
import com.google.android.apps.gsa.shared.text.resolver.TextResolver;
import com.google.android.apps.gsa.sidekick.shared.cards.actions.CardActionListener;
import com.google.android.apps.gsa.sidekick.shared.helper.CardHelper;
import com.google.android.apps.gsa.sidekick.shared.ui.quickpanel.ModulePresenter;
import com.google.android.googlequicksearchbox.R;
import com.google.protos.now.cards.Selector;
import com.google.protos.now.cards.SelectorOption;

public class SelectorModule extends ModulePresenter {
	private final TextResolver urlResolver;
	/**
	 * The popup currently shown; set by the click listener and cleared whenever it is dismissed.
	 */
	ListPopupWindow popupWindow;
	/**
	 * Index into selectorOptions of the displayed option. It survives rebinding unless a matching
	 * selectedValue replaces it.
	 */
	int selectedIndex = 0;
	SelectorOption[] selectorOptions;
	/**
	 * Created and registered lazily on the first selection that triggers a refresh; a non-null
	 * value means it is currently registered.
	 */
	EntriesUpdatedReceiver entriesReceiver;
	/**
	 * Found by ID in whichever of inflateView or createView built the view; null until one of them
	 * runs.
	 */
	private MetadataLineView metadataLineView;

    SelectorModule(Context context, CardActionListener cardActionListener, CardHelper cardHelper, TextResolver TextResolver) {
        super(context, cardActionListener, cardHelper);
        this.urlResolver = TextResolver;
    }

    protected final View inflateView(LayoutInflater layoutInflater) {
        View inflate = layoutInflater.inflate(R.layout.qp_selector_module, getModularCard(), false);
        findMetadataView(inflate);
        return inflate;
    }

	/**
	 * Inflates the same layout as inflateView, but into the caller's parent and with layoutState's
	 * inflater. Both paths call findMetadataView so that bindViews and clearBackground see the new
	 * view's metadata line.
	 */
	@Override
    public final View createView(int i, ViewGroup viewGroup) {
        View inflate = this.layoutState.mLayoutInflater.inflate(R.layout.qp_selector_module,
                viewGroup, false);
        findMetadataView(inflate);
        return inflate;
    }

    private final void findMetadataView(View view) {
        // content_container in qp_selector_module must be a MetadataLineView, or this cast throws.
        this.metadataLineView =
                (MetadataLineView) view.findViewById(R.id.content_container);
    }

	@Override
	public final void clearBackground() {
		super.clearBackground();
		// The null check covers a call made before any view has been created.
		if (this.metadataLineView != null) {
			this.metadataLineView.reset();
		}
	}

	@Override
    protected final void bindViews() {
        Selector selector = this.card.selector;
		MetadataRenderer helper = new MetadataRenderer(this.mContext, this.layoutState.mLayoutInflater,
				null, this.accountState.getRenderingContext(), this.accountState.getCardEnvironment().imageLoader,
                this.urlResolver);
        View view = this.mView;
        // The metadata line is optional; without one, that part of the view is left as inflated.
        if (selector.metadataLine != null) {
            this.metadataLineView.bind(helper, selector.metadataLine);
        }
        this.selectorOptions = selector.optionGroup.options;
        // The first option whose value equals selectedValue wins. If selectedValue is empty or
        // matches nothing, selectedIndex keeps its current value, which is 0 on a new presenter.
        // For example, values [a, b, b] with selectedValue b give index 1.
        if (!TextUtils.isEmpty(selector.selectedValue)) {
            String str = selector.selectedValue;
            for (int i = 0; i < this.selectorOptions.length; i++) {
                if (str.equals(this.selectorOptions[i].value)) {
                    this.selectedIndex = i;
                    break;
                }
            }
        }
        showSelectedValue();
        view.findViewById(R.id.selector_trigger)
                .setOnClickListener(new SelectorModuleClickListener(this));
        // Tints every non-null compound drawable of selector_value with qp_text_b2.
        int color = view.getResources().getColor(R.color.qp_text_b2);
        for (Drawable drawable : ((TextView) view.findViewById(R.id.selector_value))
                .getCompoundDrawables()) {
            if (drawable != null) {
                drawable.setColorFilter(color, PorterDuff.Mode.SRC_ATOP);
            }
        }
    }

    /**
     * Requires a non-empty selectorOptions with selectedIndex inside it, or it throws
     * ArrayIndexOutOfBoundsException. It is called at the end of binding and after each new
     * selection.
     */
    final void showSelectedValue() {
        ((TextView) this.mView.findViewById(R.id.selector_value)).setText(
                this.selectorOptions[this.selectedIndex].label);
    }

    /**
     * Returns the widest row. Each adapter row is measured with UNSPECIFIED specs
     * (makeMeasureSpec(0, 0)) so it takes its natural width, and the previous row view is passed
     * back as convertView, so one view is reused. Rows of widths 120, 200 and 90 give 200; an
     * empty adapter gives 0.
     */
    final int measureMaxWidth(ArrayAdapter arrayAdapter, ViewGroup viewGroup) {
        int makeMeasureSpec =
                View.MeasureSpec.makeMeasureSpec(0, 0);
        int makeMeasureSpec2 = View.MeasureSpec.makeMeasureSpec(0, 0);
        int i = 0;
        View view = null;
        for (int i2 = 0; i2 < arrayAdapter.getCount(); i2++) {
            view = arrayAdapter.getView(i2, view, viewGroup);
            if (view != null) {
                view.measure(makeMeasureSpec, makeMeasureSpec2);
                i = Math.max(i, view.getMeasuredWidth());
            }
        }
        return i;
    }

	@Override
    public void onViewDetachedFromWindow(View view) {
        super.onViewDetachedFromWindow(view);
        // Dismissed and cleared so that a detached view leaves no popup on screen.
        if (this.popupWindow != null) {
            this.popupWindow.dismiss();
            this.popupWindow = null;
        }
        // Matches the lazy registration in the item click listener; clearing the field lets a
        // later selection register again.
        if (this.entriesReceiver != null) {
            this.mContext.unregisterReceiver(this.entriesReceiver);
            this.entriesReceiver = null;
        }
    }
}
