package com.google.android.apps.gsa.extradex.actionsui;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.apps.gsa.extradex.actions.core.util.ExampleContact;
import com.google.android.googlequicksearchbox.R;

/**
 * The help card's layout, built in code: a rounded card with a header, the example on screen (its
 * action, icon, query or sentence, subtitle and detail line), a footer, and the button that moves
 * to the next example. Tapping a query shown on the card hands it to queryCallback. A view whose
 * text is unset stays hidden.
 */
public class HelpCardLayout extends FrameLayout {
    final TextView headerView;
    final TextView actionView;
    final ImageView iconView;
    final TextView queryView;
    final TextView subtitleView;
    final TextView detailView;
    final TextView footerView;
    final TextView nextExampleButton;

    /** Told the query that the user tapped; may be null, then taps do nothing. */
    QueryCallback queryCallback;

    ExampleContact exampleContact;

    private final GradientDrawable background = new GradientDrawable();

    public HelpCardLayout(Context context) {
        super(context);
        background.setColor(0xFFFFFFFF);
        setBackground(background);
        LinearLayout column = new LinearLayout(context);
        column.setOrientation(LinearLayout.VERTICAL);
        int padding = (int) (16 * getResources().getDisplayMetrics().density);
        column.setPadding(padding, padding, padding, padding);
        addView(column);
        headerView = addText(column, 20);
        iconView = new ImageView(context);
        iconView.setVisibility(GONE);
        column.addView(iconView);
        actionView = addText(column, 14);
        queryView = addText(column, 18);
        subtitleView = addText(column, 14);
        detailView = addText(column, 14);
        footerView = addText(column, 14);
        nextExampleButton = addText(column, 14);
        nextExampleButton.setText(R.string.help_next_example);
        nextExampleButton.setVisibility(VISIBLE);
    }

    private TextView addText(LinearLayout column, int sizeSp) {
        TextView view = new TextView(getContext());
        view.setTextSize(sizeSp);
        view.setTextColor(0xFF212121);
        view.setVisibility(GONE);
        column.addView(view);
        return view;
    }

    public final void setRadius(float radius) {
        background.setCornerRadius(radius);
    }

    public final void setCardElevationPx(int elevation) {
        setElevation(elevation);
    }

    public final void setCardColor(int color) {
        background.setColor(color);
    }

    final void setHeader(String header) {
        show(headerView, header);
    }

    final void setSubtitle(String subtitle) {
        show(subtitleView, subtitle);
    }

    final void setAction(String actionName) {
        show(actionView, actionName);
    }

    final void setQuery(String query) {
        show(queryView, query);
        runsQuery(queryView, query);
    }

    /** Shows the query inside its sentence: prefix, the quoted query, suffix. */
    final void setExampleText(String query, String prefix, String suffix) {
        show(queryView, nonNull(prefix) + "\u201c" + nonNull(query) + "\u201d" + nonNull(suffix));
        runsQuery(queryView, query);
    }

    final void setDetail(String label, String query) {
        show(detailView, label);
        runsQuery(detailView, query);
    }

    /** Footer-only help: the footer replaces the examples and the next button. */
    final void setFooter(String label, String query) {
        show(footerView, label);
        runsQuery(footerView, query);
        nextExampleButton.setVisibility(GONE);
    }

    final void setIcon(int drawableId) {
        if (drawableId != 0) {
            iconView.setImageResource(drawableId);
            iconView.setVisibility(VISIBLE);
        } else {
            iconView.setVisibility(GONE);
        }
    }

    final void setExample(ExampleContact exampleContact) {
        this.exampleContact = exampleContact;
    }

    private static String nonNull(String text) {
        return text == null ? "" : text;
    }

    private static void show(TextView view, String text) {
        view.setText(text);
        view.setVisibility(TextUtils.isEmpty(text) ? GONE : VISIBLE);
    }

    private void runsQuery(TextView view, final String query) {
        if (TextUtils.isEmpty(query)) {
            view.setOnClickListener(null);
            return;
        }
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (queryCallback != null) {
                    queryCallback.onQuery(query);
                }
            }
        });
    }
}
