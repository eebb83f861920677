/*
 * Presents a type 53 TvProgramModule by inflating the generic TV program layout and filling it in
 * bindViews. Each field is bound only when its presence bit, as set by TvProgramCard, is on: 1
 * title, 2 subtitle, 8 image, 0x10 cast label, with the description checked through
 * hasDescription. Each cast member is inflated into its own row and appended to the cast holder in
 * array order.
 */
package com.google.android.apps.gsa.extradex.nowcards.media;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.google.android.apps.gsa.sidekick.shared.helper.ActionHelperSpec;
import com.google.android.apps.gsa.sidekick.shared.cards.actions.CardActionListener;
import com.google.android.apps.gsa.sidekick.shared.ui.quickpanel.ModulePresenter;
import com.google.android.apps.gsa.sidekick.shared.util.ViewUtil;
import com.google.android.apps.sidekick.protos.modules.CastMemberModule;
import com.google.android.apps.sidekick.protos.modules.TvProgramModule;
import com.google.android.googlequicksearchbox.R;

public class TvProgramView extends ModulePresenter {
    TvProgramView(Context context, CardActionListener listener, ActionHelperSpec state) {
        super(context, listener, state);
    }

    @Override
    protected final View inflateView(LayoutInflater inflater) {
        // Inflated against the modular card for layout parameters but not attached, since the
        // third argument is false.
        return inflater.inflate(R.layout.qp_generic_tv_program, getModularCard(), false);
    }

    @Override
    protected final void bindViews() {
        ViewGroup mView = (ViewGroup) this.mView;
        TvProgramModule program = super.card.tvProgram;
        if ((program.bitField & 1) != 0) {
            ViewUtil.setText(mView, R.id.title, program.title);
        }
        if ((program.bitField & 2) != 0) {
            ViewUtil.setText(mView, R.id.subtitle, program.subtitle);
        }
        if ((program.bitField & 8) != 0) {
            // Only the program image gets a photo listener; cast photos do not.
            setupWebIcon(mView, R.id.image, program.imageUrl);
            setPhotoListener(R.id.image);
        }
        if (program.hasDescription() || program.castMembers != null) {
            // Visibility 0 is View.VISIBLE; the separator shows whenever there is a description or
            // any cast array, including an empty one.
            mView.findViewById(R.id.separator).setVisibility(0);
        }
        if (program.hasDescription()) {
            ViewUtil.setText(mView, R.id.description, program.description);
        }
        if (program.castMembers != null) {
            LayoutInflater inflater = this.layoutState.mLayoutInflater;
            ViewGroup castHolder = (ViewGroup) mView.findViewById(R.id.cast_member_holder);
            castHolder.setVisibility(0);
            boolean firstCast = true;
            for (CastMemberModule cast : program.castMembers) {
                View castView = inflater.inflate(R.layout.qp_tv_cast_member_item, mView, false);
                // Only the first cast row carries the cast label
                if (firstCast) {
                    if ((program.bitField & 0x10) != 0) {
                        ViewUtil.setText(castView, R.id.cast_label, program.castLabel);
                    }
                    firstCast = false;
                }
                // Bits on each cast entry: 1 name, 2 character, 4 photo URL.
                if ((cast.bitField & 1) != 0) {
                    ViewUtil.setText(castView, R.id.cast_member_name, cast.name);
                }
                if ((cast.bitField & 2) != 0) {
                    ViewUtil.setText(castView, R.id.cast_member_character, cast.character);
                }
                if ((cast.bitField & 4) != 0) {
                    setupWebIcon(castView, R.id.photo, cast.photoUrl);
                }
                if (cast.action != null) {
                    applyBackgroundDrawable(castView, cast.action);
                }
                castHolder.addView(castView);
            }
        }
    }
}
