/*
 * Shows a confirmation screen for an entry before a URL is opened. onCreate reads an Entry and an
 * OpenUrlAction from the launching intent and fills the title, description, learn-more link and
 * two buttons from the entry's details. It closes itself when either extra or the details are
 * absent. The three click listeners read this activity's provider fields and call finish on it.
 * The yes and no buttons are matched by the action types the details name, and each is hidden when
 * no matching action exists.
 */
package com.google.android.apps.gsa.sidekick.main.actions;

import android.app.Activity;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.widget.Button;
import android.widget.TextView;

import javax.inject.Provider;
import com.google.android.apps.gsa.di.ComponentLocator;
import com.google.android.apps.gsa.shared.proto.io.ProtoParcelable;
import com.google.android.apps.gsa.sidekick.shared.util.ActionUtil;
import com.google.android.apps.sidekick.protos.actions.OpenUrlAction;
import com.google.android.googlequicksearchbox.R;
import com.google.protos.sidekick.entries.ActionInfo;
import com.google.protos.sidekick.entries.Entry;
import com.google.protos.sidekick.entries.EntryDetails;

public class ClickInterstitialActivity extends Activity {
    /**
     * Not used by this class itself; the click listeners call get() on these and cast each result
     * to the type they need.
     */
    Provider clientProvider;
    Provider gaiaProvider;
    Provider helperProvider;
    Provider loggerProvider;
    Provider settingsProvider;
    Provider taskRunnerProvider;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs before any view is wired, so the provider fields are set before a listener can
        // fire.
        ComponentLocator.get(getApplicationContext(), ActivityInjector.class).inject(this);
        setContentView(R.layout.click_interstitial);
        ProtoParcelable entryParcelable = (ProtoParcelable) getIntent().getParcelableExtra("extra_entry");
        ProtoParcelable openUrlActionParcelable = (ProtoParcelable) getIntent().getParcelableExtra("extra_open_url_action");
        // Without both extras there is nothing to show or open, so the screen closes at once.
        if (entryParcelable == null || openUrlActionParcelable == null) {
            finish();
        } else {
            Entry entry = entryParcelable.getProto(Entry.class);
            OpenUrlAction openUrlAction = openUrlActionParcelable.getProto(OpenUrlAction.class);
            EntryDetails entryDetails = entry.details;
            if (entryDetails == null) {
                finish();
            } else {
                TextView title = (TextView) findViewById(R.id.title);
                setTextOrHide(title, entryDetails.title);
                TextView description = (TextView) findViewById(R.id.description);
                setTextOrHide(description, entryDetails.description);
                TextView learnMore = (TextView) findViewById(R.id.learn_more);
                String learnMoreUrl = entryDetails.learnMoreUrl;
                if (TextUtils.isEmpty(learnMoreUrl)) {
                    // 8 is View.GONE, so the link takes no space in the layout.
                    learnMore.setVisibility(8);
                } else {
                    String str = "<u>";
                    String valueOf = String.valueOf(getString(R.string.learn_more));
                    // The capacity is the label length plus 7, the 3 characters of <u> and the 4
                    // of </u>; for a 10-character label the builder starts at 17.
                    learnMore.setText(Html.fromHtml(new StringBuilder(valueOf.length() + 7).append(str).append(valueOf).append("</u>").toString()));
                    learnMore.setOnClickListener(new FeedbackClickListener(this, learnMoreUrl));
                }
                // A null result hides the button, so an entry that names no matching yes action
                // shows only the no button, or neither.
                ActionInfo yesAction = ActionUtil.findAction(entry, entryDetails.yesActionType);
                Button yesButton = (Button) findViewById(R.id.yes_button);
                if (yesAction == null) {
                    yesButton.setVisibility(8);
                } else {
                    setTextOrHide(yesButton, yesAction.label);
                    yesButton.setOnClickListener(new YesClickListener(this, entry, yesAction, openUrlAction));
                }
                ActionInfo noAction = ActionUtil.findAction(entry, entryDetails.noActionType);
                Button noButton = (Button) findViewById(R.id.no_button);
                if (noAction == null) {
                    noButton.setVisibility(8);
                } else {
                    setTextOrHide(noButton, noAction.label);
                    noButton.setOnClickListener(new NoClickListener(this, entry, noAction));
                }
            }
        }
    }

    /**
     * Entry text is parsed as HTML, so tags in it render as styling; null or empty text hides the
     * view instead of leaving a blank line.
     */
    private final void setTextOrHide(TextView textView, String text) {
        if (TextUtils.isEmpty(text)) {
            textView.setVisibility(8);
        } else {
            textView.setText(Html.fromHtml(text));
        }
    }
}
