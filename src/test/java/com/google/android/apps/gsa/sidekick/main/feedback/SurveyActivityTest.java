/*
 * Drives SurveyActivity through Robolectric. start() launches it with a type-126 lure entry,
 * wrapped as a ProtoParcelable under the survey_lure_entry extra. card() makes tutorial cards to
 * pass to showCards. The tests click the buttons and answer views, then read the pager position,
 * the finishing state and the toasts. Order matters: cards must be supplied before continue is
 * clicked, and each answer click moves the pager on until the last card's answer finishes the
 * activity.
 */
package com.google.android.apps.gsa.sidekick.main.feedback;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.CardView;
import android.view.View;
import android.view.ViewGroup;

import com.google.android.apps.gsa.shared.proto.io.ProtoParcelable;
import com.google.android.apps.gsa.sidekick.shared.cards.Card2;
import com.google.android.apps.gsa.sidekick.shared.cards.TutorialCard;
import com.google.android.googlequicksearchbox.R;
import com.google.protos.sidekick.cards.SurveyLureEntry;
import com.google.protos.sidekick.entries.Entry;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/**
 * The survey that a lure card opens: an intro page, then one page a card with the answers below,
 * and thanks after the last answer; without a lure it closes at once.
 */
@RunWith(RobolectricTestRunner.class)
public class SurveyActivityTest {
    private static SurveyActivity start() {
        Entry lure = new Entry();
        lure.type = 126;
        lure.surveyLureEntry = new SurveyLureEntry();
        lure.surveyLureEntry.title = "Quick survey";
        Intent intent = new Intent().putExtra("survey_lure_entry", ProtoParcelable.fromProto(lure));
        // setup() takes the activity through create, start, resume and visible, so its views exist
        // before the tests look them up.
        return Robolectric.buildActivity(SurveyActivity.class, intent).setup().get();
    }

    private static Card2 card(int id) {
        Entry entry = new Entry();
        entry.type = 67;
        entry.entryId = id;
        return new TutorialCard(entry);
    }

    @Test
    public void theIntroLeadsThroughTheCardsAndTheLastAnswerEndsTheSurvey() {
        SurveyActivity activity = start();
        ViewGroup choices = (ViewGroup) activity.findViewById(R.id.answer_choices_container);
        // All three answer views exist from the start; the tests click the last one and then the
        // first, and each click counts as an answer.
        assertEquals(3, choices.getChildCount());
        // The intro page is up and no answer is asked for yet.
        assertEquals(View.GONE, choices.getVisibility());
        assertNotNull(activity.findViewById(R.id.survey_continue_button));

        // With two cards the pager holds the intro at item 0 and the cards at items 1 and 2, so
        // continue lands on item 1 and reveals the answers.
        activity.showCards(Arrays.asList(card(1), card(2)));
        activity.findViewById(R.id.survey_continue_button).performClick();

        assertEquals(1, activity.pager.getCurrentItem());
        assertEquals(View.VISIBLE, choices.getVisibility());
        SingleCardFrameLayout container = (SingleCardFrameLayout) activity.findViewById(R.id.single_card_container);
        assertTrue(container.cardView instanceof CardView);

        // Answering the first card moves on to item 2 without finishing, because one card is still
        // left.
        choices.getChildAt(2).performClick();
        assertEquals(2, activity.pager.getCurrentItem());
        assertFalse(activity.isFinishing());

        // Answering on the last card finishes the activity and shows the thanks string as a toast.
        choices.getChildAt(0).performClick();
        assertTrue(activity.isFinishing());
        assertEquals(activity.getString(R.string.survey_end_thanks), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void notNowClosesAndNoCardsMeansContinueEndsAtOnce() {
        SurveyActivity activity = start();
        // Idling the main looper lets work posted during setup run before not now is clicked.
        shadowOf(Looper.getMainLooper()).idle();
        activity.findViewById(R.id.survey_not_now_button).performClick();
        assertTrue(activity.isFinishing());
        // Not now closes the survey without showing any toast.
        assertTrue(ShadowToast.shownToastCount() == 0);

        SurveyActivity empty = start();
        // This activity never receives cards, so continue ends it at once, and exactly one toast
        // has been shown by then.
        empty.findViewById(R.id.survey_continue_button).performClick();
        assertTrue(empty.isFinishing());
        assertEquals(1, ShadowToast.shownToastCount());

        // Without the lure extra, the activity finishes during setup itself.
        SurveyActivity noLure = Robolectric.buildActivity(SurveyActivity.class, new Intent()).setup().get();
        assertTrue(noLure.isFinishing());
    }
}
