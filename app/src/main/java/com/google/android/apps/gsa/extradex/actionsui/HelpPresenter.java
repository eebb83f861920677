/*
 * Builds a HelpState from the HelpAction and fills the help view from it; start must run before
 * populateView, which reads that state.
 */
package com.google.android.apps.gsa.extradex.actionsui;

import com.google.android.apps.gsa.extradex.actions.core.HelpAction;
import com.google.android.apps.gsa.search.shared.ui.actions.ActionPresenterHost;
import com.google.protos.actions.model.HelpExample;

public class HelpPresenter extends ActionPresenter {
    HelpState helpState;
    private final boolean firstRun;

    public HelpPresenter(ActionPresenterHost presenter, boolean firstRun) {
        super(presenter);
        this.firstRun = firstRun;
    }

    public final void start() {
        helpState = new HelpState((HelpAction) this.action, this.firstRun);
        startPresenting();
    }

    public final void populateView() {
        HelpState helpState2 = helpState;
        HelpCallback helpCallback = (HelpCallback) getActionView();
        // Footer-only state shows just the title and footer query; no header, callback or example
        // is set.
        if (helpState2.footerOnly) {
            helpCallback.setFooter(helpState2.title, helpState2.footerQuery);
            return;
        }
        helpState2.callback = helpCallback;
        helpCallback.setHeader(helpState2.title);
        // Each population restarts at the first example, so the example list needs at least one
        // entry for get(0).
        helpState2.exampleIndex = 0;
        helpState2.showExample((HelpExample) helpState2.examples.get(helpState2.exampleIndex));
    }
}
