/*
 * Card that shows help examples for an action, forwarding each HelpCallback setter to a
 * HelpCardLayout it builds itself. createView must run before any setter, because every setter
 * writes to the layout it creates. The next-example button steps through the presenter's HelpState
 * examples in a cycle. setQuery also attaches the presenter's query callback to the layout before
 * it sets the query text.
 */
package com.google.android.apps.gsa.extradex.actionsui;

import com.google.common.base.Preconditions;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.google.android.apps.gsa.extradex.actions.core.util.ExampleContact;
import com.google.android.apps.gsa.shared.logger.views.ViewLogging;
import com.google.android.apps.gsa.shared.ui.ViewClickListener;
import com.google.android.googlequicksearchbox.R;
import com.google.protos.actions.model.HelpExample;

public class HelpCard extends ActionCard2 implements HelpCardView {
    /**
     * Created in createView; null until then, so a setter called earlier would throw
     * NullPointerException.
     */
    private HelpCardLayout helpCard;

    public HelpCard(Context context) {
        super(context, "HelpCard");
        ViewLogging.setLoggingId(this, R.integer.HelpCard);
    }

    @Override
    public final View createView(Context context, LayoutInflater inflater, ViewGroup parent) {
        this.helpCard = new HelpCardLayout(getContext());
        HelpCardLayout helpCardLayout = this.helpCard;
        // Corner radius, elevation and background color are read from dimension and color
        // resources rather than fixed in code.
        helpCardLayout.setRadius(helpCardLayout.getResources().getDimensionPixelSize(R.dimen.rounded_corner_radius));
        helpCardLayout.setCardElevationPx(helpCardLayout.getResources().getDimensionPixelSize(R.dimen.card_elevation));
        helpCardLayout.setCardColor(helpCardLayout.getResources().getColor(R.color.card_bg));
        this.helpCard.nextExampleButton.setOnClickListener(new ViewClickListener() {
            @Override
            protected final void onViewClicked(View view) {
                // State is read from the presenter on each click, so it is whichever HelpState the
                // presenter's start created most recently.
                HelpState helpState = ((HelpPresenter) HelpCard.this.getPresenter()).helpState;
                // Cycling only applies to full help; in a footer-only state the example list is
                // not used, so a click there fails this check.
                Preconditions.checkState(!helpState.footerOnly);
                // Cycle to the next example, wrapping around at the end.
                int i = helpState.exampleIndex + 1;
                helpState.exampleIndex = i;
                // Example: with 3 examples and index 2, the index becomes 3, which is not less
                // than 3, so it resets to 0.
                if (i >= helpState.examples.size()) {
                    helpState.exampleIndex = 0;
                }
                helpState.showExample((HelpExample) helpState.examples.get(helpState.exampleIndex));
            }
        });
        return this.helpCard;
    }

    @Override
    public final void setHeader(String header) {
        this.helpCard.setHeader(header);
    }

    @Override
    public final void setSubtitle(String subtitle) {
        this.helpCard.setSubtitle(subtitle);
    }

    @Override
    public final void setQuery(String query) {
        // The callback is attached before setQuery so the layout already holds it when it takes
        // the query.
        this.helpCard.queryCallback = ((HelpPresenter) getPresenter()).getQueryCallback();
        this.helpCard.setQuery(query);
    }

    @Override
    public final void setExample(ExampleContact exampleContact) {
        this.helpCard.setExample(exampleContact);
    }

    @Override
    public final void setExampleText(String query, String prefix, String suffix) {
        this.helpCard.setExampleText(query, prefix, suffix);
    }

    @Override
    public final void setDetail(String label, String query) {
        this.helpCard.setDetail(label, query);
    }

    @Override
    public final void setFooter(String label, String query) {
        this.helpCard.setFooter(label, query);
    }

    @Override
    public final void setIcon(int drawableId) {
        this.helpCard.setIcon(drawableId);
    }

    @Override
    public final void setAction(String actionName) {
        this.helpCard.setAction(actionName);
    }
}
