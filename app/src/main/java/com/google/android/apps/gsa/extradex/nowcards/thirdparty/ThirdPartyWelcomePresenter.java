/*
 * Shows the welcome data built by ThirdPartyInfoCard. The layout is inflated against the modular
 * card without being attached to it. bindViews then fills the title and description, binds the
 * learn-more button to a URL action and makes the settings button open the interest launcher. The
 * settings click goes through a LoggingClickListener given the card's entry and the shared account
 * state.
 */
package com.google.android.apps.gsa.extradex.nowcards.thirdparty;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import com.google.android.apps.gsa.sidekick.shared.cards.actions.CardActionListener;
import com.google.android.apps.gsa.sidekick.shared.helper.ActionHelperSpec;
import com.google.android.apps.gsa.sidekick.shared.helper.InterestLauncherHelper;
import com.google.android.apps.gsa.sidekick.shared.ui.LoggingClickListener;
import com.google.android.apps.gsa.sidekick.shared.ui.quickpanel.CardActionBuilder;
import com.google.android.apps.gsa.sidekick.shared.ui.quickpanel.ModulePresenter;
import com.google.android.apps.gsa.sidekick.shared.util.CardViewUtil;
import com.google.android.apps.sidekick.proto.module.ClientAction;
import com.google.android.apps.sidekick.modular.proto.ThirdPartyWelcomeData;
import com.google.android.googlequicksearchbox.R;

public class ThirdPartyWelcomePresenter extends ModulePresenter {
    ThirdPartyWelcomePresenter(Context context, CardActionListener requestSender, ActionHelperSpec executorTags) {
        super(context, requestSender, executorTags);
    }

    protected final View inflateView(LayoutInflater inflater) {
        // Passing false leaves attaching to the card container, while the parent still supplies
        // the layout params.
        return inflater.inflate(R.layout.third_party_welcome, getModularCard(), false);
    }

    protected final void bindViews() {
        View view = this.mView;
        ThirdPartyWelcomeData extendedIntro = this.card.thirdPartyWelcome;
        CardViewUtil.setText(view, R.id.title, extendedIntro.title);
        CardViewUtil.setText(view, R.id.description, extendedIntro.description);
        ClientAction cardAction = new CardActionBuilder(266).buildWithUrl(extendedIntro.learnMoreUrl, null);
        bindAction(view.findViewById(R.id.learn_more), cardAction);
        view.findViewById(R.id.settings).setOnClickListener(
                new LoggingClickListener(this.accountState, this.card.entry, 267) {
            // Opens the interest launcher from the settings button.
            protected final void onViewClicked(View view) {
                // A new helper is created and initialised on each click from the services of the
                // shared account state, so no helper is kept between clicks.
                InterestLauncherHelper helper = new InterestLauncherHelper(
                        ThirdPartyWelcomePresenter.this.accountState.getServices());
                helper.init();
                Context context = ThirdPartyWelcomePresenter.this.mContext;
                InterestLauncherHelper.Options options = new InterestLauncherHelper.Options();
                options.sourceType = 7;
                helper.launch(context, options);
            }
        });
    }
}
