/*
 * Handles submission from a query box's text field. On a search action or an Enter key release, it
 * resolves the QueryBox URL template with the typed text, logs the resulting URL against the
 * card's entry, and opens it through the module's CardHelper.
 */
package com.google.android.apps.gsa.extradex.nowcards.servermodules;

import android.net.Uri;
import android.view.KeyEvent;
import android.widget.TextView;

import com.google.android.apps.sidekick.cards.proto.QueryBox;
import com.google.android.sidekick.shared.remoteapi.LoggingRequest;
import com.google.proto.now.messages.LogDetails;

class QueryBoxEditorActionListener implements TextView.OnEditorActionListener {
    final QueryBox queryModel;
    final QueryBoxModule module;

    QueryBoxEditorActionListener(QueryBoxModule queryBoxModule, QueryBox queryBox) {
        this.module = queryBoxModule;
        this.queryModel = queryBox;
    }

    public boolean onEditorAction(TextView textView, int i, KeyEvent keyEvent) {
        // 3 is EditorInfo.IME_ACTION_SEARCH. Otherwise only an Enter key (keycode 66) release
        // (action 1) triggers, so the matching key-down returns false and is left to default
        // handling.
        if (i == 3 || (keyEvent != null && keyEvent.getAction() == 1 && keyEvent.getKeyCode() == 66)) {
            String url = this.module.urlResolver.resolve(this.module.mContext, this.queryModel.urlTemplate, textView.getText().toString());
            Uri parse = Uri.parse(url);
            QueryBoxModule queryBoxModule = this.module;
            LogDetails logDetails = new LogDetails();
            logDetails.setUrl(url);
            queryBoxModule.accountState.sendLoggingRequest(LoggingRequest.create(queryBoxModule.card.entry, 383, logDetails));
            this.module.cardHelper.openUri(this.module.mContext, parse, null, false, true);
            // Returning true marks the action as consumed, so the text view does no further
            // handling.
            return true;
        }
        return false;
    }
}
