/*
 * Registers the query box presenter under module type 77. Each createPresenter call builds a
 * QueryBoxModule with this factory's cardHelper and urlResolver, so urlResolver has to be injected
 * first, or the module's submit handler would dereference null.
 */
package com.google.android.apps.gsa.extradex.nowcards.servermodules;

import android.content.Context;

import com.google.android.apps.gsa.extradex.nowcards.module.CardModuleFactory;
import com.google.android.apps.gsa.shared.text.resolver.TextResolver;
import com.google.android.apps.gsa.sidekick.shared.cards.actions.CardActionListener;
import com.google.android.apps.gsa.sidekick.shared.ui.quickpanel.ModulePresenter;

public class QueryBoxModuleFactory extends CardModuleFactory {
	TextResolver urlResolver;

	@Override
    public final ModulePresenter createPresenter(Context context, CardActionListener cardActionListener) {
        return new QueryBoxModule(context, cardActionListener, this.cardHelper, this.urlResolver);
    }

	@Override
    public final int[] getModuleTypes() {
        return new int[]{77};
    }
}
