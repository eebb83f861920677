/*
 * Shows a card that invites the user to a survey, using the title and text of the entry's survey
 * lure. A click builds one explicit Intent to SurveyActivity, carries the whole entry as a
 * parcelable extra, and sends it through the listener's IntentDispatcher. Before it sends, the
 * click checks that the entry has type 126 and still has a survey lure.
 */
package com.google.android.apps.gsa.sidekick.shared.cards;

import com.google.common.base.Preconditions;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.google.android.apps.gsa.shared.proto.io.ProtoParcelable;
import com.google.android.apps.gsa.shared.util.intent.IntentDispatcher;
import com.google.android.apps.gsa.sidekick.shared.cards.actions.CardActionListener;
import com.google.android.apps.gsa.sidekick.shared.client.CardContainer;
import com.google.android.apps.gsa.sidekick.shared.util.CardViewUtil;
import com.google.android.googlequicksearchbox.R;
import com.google.protos.sidekick.entries.Entry;
import com.google.protos.sidekick.cards.SurveyLureEntry;

public class SurveyLureCard extends BaseCard {
    private final SurveyLureEntry surveyLure;

    public SurveyLureCard(Entry entry) {
        super(entry, null);
        // Taken once at construction; a later change to the entry's field does not reach the view
        // built from this copy.
        this.surveyLure = entry.surveyLureEntry;
    }

    @Override
    protected final View buildView(CardContainer container) {

        View view = container.inflate(R.layout.survey_lure_card);
        CardViewUtil.setText(view, R.id.title, surveyLure.title);
        CardViewUtil.setText(view, R.id.text, surveyLure.text);
        return view;
    }

    @Override
    protected final void handleClick(Context context, CardActionListener listener) {

        IntentDispatcher dispatcher = listener.getIntentDispatcher();
        Intent[] intentArray = new Intent[1];

        Entry entry = this.cardData;

        // checkArgument throws IllegalArgumentException, so a click on a card whose entry has
        // another type, or has no lure, dispatches nothing.
        Preconditions.checkArgument(entry.type == 126);
        Preconditions.checkArgument(entry.surveyLureEntry != null);

        Intent intent = new Intent();
        // An explicit component, given as package and class name, so only that activity can
        // receive the intent.
        intent.setClassName("com.skt.rsm.navibox", "com.google.android.apps.gsa.sidekick.main.feedback.SurveyActivity");
        // The full Entry is sent, not just the lure, under the key "survey_lure_entry", which the
        // receiving activity must read.
        intent.putExtra("survey_lure_entry", ProtoParcelable.fromProto(entry));
        intentArray[0] = intent;
        // The dispatcher takes an array of intents; here it holds exactly one.
        dispatcher.dispatch(intentArray);
    }
}
