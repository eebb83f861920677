/*
 * Presents a query box card module. inflateView creates the query_box layout, and bindViews
 * configures its query_text EditText from the card's QueryBox. The stored urlResolver is read by
 * QueryBoxEditorActionListener when the user submits text.
 */
package com.google.android.apps.gsa.extradex.nowcards.servermodules;

import android.content.Context;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;

import com.google.android.apps.gsa.shared.text.resolver.TextResolver;
import com.google.android.apps.gsa.shared.util.layout.LayoutUtils;
import com.google.android.apps.gsa.sidekick.shared.cards.actions.CardActionListener;
import com.google.android.apps.gsa.sidekick.shared.helper.CardHelper;
import com.google.android.apps.gsa.sidekick.shared.ui.quickpanel.ModulePresenter;
import com.google.android.apps.sidekick.cards.proto.QueryBox;
import com.google.android.googlequicksearchbox.R;

public class QueryBoxModule extends ModulePresenter {
	/**
	 * Taken from the factory at construction; it is dereferenced on submit, so it must be non-null
	 * whenever a listener is attached.
	 */
	TextResolver urlResolver;

    QueryBoxModule(Context context, CardActionListener cardActionListener, CardHelper cardHelper, TextResolver urlResolver) {
        super(context, cardActionListener, cardHelper);
        this.urlResolver = urlResolver;
    }

    protected final View inflateView(LayoutInflater layoutInflater) {
        return layoutInflater.inflate(R.layout.query_box, getModularCard(), false);
    }

	@Override
    protected final void bindViews() {
        boolean bool;
        EditText editText = (EditText) this.mView.findViewById(R.id.query_text);
        QueryBox queryBox = this.card.queryBox;
        // The submit listener is attached only when the template is non-null and valid; otherwise
        // this code installs no editor action handling.
        if (queryBox.urlTemplate == null || !queryBox.urlTemplate.isValid()) {
            bool = false;
        } else {
            bool = true;
        }
        if (bool) {
            editText.setOnEditorActionListener(new QueryBoxEditorActionListener(this, queryBox));
        }
        editText.setHint(queryBox.hint);
        // inputType 1 switches the field to InputType.TYPE_CLASS_NUMBER (2); any other value keeps
        // the layout's input type.
        if (queryBox.inputType == 1) {
            editText.setInputType(2);
        }
        // An icon is shown only when bit value 2 of bitField0 is set, and iconResourceId must then
        // name a drawable, or getDrawable throws.
        if ((queryBox.bitField0 & 2) != 0) {
            bool = true;
        } else {
            bool = false;
        }
        if (bool) {
            Drawable drawable = this.mContext.getResources().getDrawable(queryBox.iconResourceId);
            // SRC_ATOP paints the qp_text_b3 color over the icon's opaque pixels, keeping its
            // shape.
            drawable.setColorFilter(this.mContext.getResources().getColor(R.color.qp_text_b3),
                    PorterDuff.Mode.SRC_ATOP);
            // The icon goes in the start slot, and the other three compound drawables are cleared
            // to null.
            LayoutUtils.setCompoundDrawablesRelative(editText, drawable, null, null, null);
        }
    }
}
