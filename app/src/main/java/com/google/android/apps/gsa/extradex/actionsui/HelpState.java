package com.google.android.apps.gsa.extradex.actionsui;

import android.text.TextUtils;

import com.google.android.apps.gsa.extradex.actions.core.HelpAction;
import com.google.protos.actions.model.HelpExample;

import java.util.List;

/**
 * What the help card shows of a HelpAction and which example is on screen. Help without examples
 * is footer-only. An example shows its action and its query, inside its sentence when it has text
 * around the query, and its detail line when it has one; on the first run the examples also show
 * their subtitles, which explain them.
 */
final class HelpState {
    final String title;
    final String footerQuery;
    final List examples;
    final boolean footerOnly;
    final boolean firstRun;

    /** The view that shows the examples; set when the card is filled. */
    HelpCallback callback;

    int exampleIndex;

    HelpState(HelpAction action, boolean firstRun) {
        this.title = action.title;
        this.footerQuery = action.footerQuery;
        this.examples = action.examples;
        this.footerOnly = action.examples.isEmpty();
        this.firstRun = firstRun;
    }

    void showExample(HelpExample example) {
        callback.setAction(example.actionName);
        if (firstRun) {
            callback.setSubtitle(example.subtitle);
        }
        if (TextUtils.isEmpty(example.textPrefix) && TextUtils.isEmpty(example.textSuffix)) {
            callback.setQuery(example.query);
        } else {
            callback.setExampleText(example.query, example.textPrefix, example.textSuffix);
        }
        if (!TextUtils.isEmpty(example.detailLabel)) {
            callback.setDetail(example.detailLabel, example.detailQuery);
        }
    }
}
