/*
 * Checks PreferenceChangeListener.decide, which turns an action into a CardDecision that carries
 * the TTS text, whether the action runs by itself, and its countdown. Each test builds the
 * listener through decisions, which wraps a RefreshListener whose supplier returns null and whose
 * settings are off. Most other constructor arguments there are false, null or zero, and only the
 * Query varies. Agenda, punt and sound-search actions go in, and the spoken text or auto-execution
 * that comes out is compared with app string resources.
 */
package com.google.android.apps.gsa.extradex.actions.carddecision;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import org.robolectric.RuntimeEnvironment;
import com.google.android.apps.gsa.extradex.actions.core.AgendaAction;
import com.google.android.apps.gsa.search.shared.actions.PuntAction;
import com.google.android.apps.gsa.search.shared.actions.SoundSearchResult;
import com.google.android.apps.gsa.search.shared.actions.util.CardDecision;
import com.google.android.apps.gsa.search.shared.actions.util.TtsRequest;
import com.google.android.apps.gsa.shared.search.Query;
import com.google.android.googlequicksearchbox.R;
import com.google.protos.assistant.actions.AgendaEntry;
import java.util.Arrays;
import java.util.Collections;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The card decisions of the actions plug-in's own and shared actions. */
@RunWith(RobolectricTestRunner.class)
public class PreferenceChangeListenerTest {
    private Context context;

    @Before
    public void setUp() {
        context = RuntimeEnvironment.getApplication();
    }

    private PreferenceChangeListener decisions(Query query) {
        RefreshListener shared = new RefreshListener(context, () -> null, new RefreshListener.Settings(false));
        // Only the query differs between tests. An eyes-free flag on it changes how the punt
        // decision runs.
        return new PreferenceChangeListener(shared, false, false, query, null, 0L, false, false, false, false, null);
    }

    private static AgendaEntry event(String title, String spokenText) {
        // Every event made here has kind 2 and a title. Callers pass "old" as spokenText, so the
        // assertions show that the title template, not this text, is what gets spoken.
        AgendaEntry entry = new AgendaEntry();
        entry.kind = 2;
        entry.details = new AgendaEntry.Details();
        entry.details.title = title;
        entry.spokenText = spokenText;
        return entry;
    }

    private static String spoken(Object decision) {
        // decide returns an Object, so the cast is needed. A decision of another type fails the
        // test with ClassCastException.
        return ((CardDecision) decision).ttsRequest.getText();
    }

    @Test
    public void agendaSpeaksItsNoResultsTextOrTheCalendarTemplateOfItsFirstEvent() {
        PreferenceChangeListener decisions = decisions(Query.EMPTY);
        // With no events, an empty text falls back to no_agenda_results, and a non-empty text is
        // spoken as given.
        assertEquals(context.getString(R.string.no_agenda_results),
                spoken(decisions.decide(new AgendaAction(Collections.emptyList(), null, "", false))));
        assertEquals("Nothing today.",
                spoken(decisions.decide(new AgendaAction(Collections.emptyList(), null, "Nothing today.", false))));

        // A single calendar event is spoken with the single-result template, whatever it carried.
        assertEquals(context.getString(R.string.agenda_calendar_single_template_no_date_time, "Dentist"),
                spoken(decisions.decide(new AgendaAction(Arrays.asList(event("Dentist", "old")), null, null, false))));
        // With several, the first event's text for one of several results is spoken.
        assertEquals(context.getString(R.string.agenda_calendar_template_no_date_time, "Dentist"),
                spoken(decisions.decide(new AgendaAction(
                        Arrays.asList(event("Dentist", "old"), event("Lunch", "old")), null, null, false))));
    }

    @Test
    public void puntRunsAtOnceOnlyForAnEyesFreeQuery() {
        // An empty anonymous subclass; only its ttsRequest is set, and it is swapped later in the
        // test.
        PuntAction punt = new PuntAction() {};
        punt.ttsRequest = new TtsRequest("Opening maps");
        CardDecision eyesFree = (CardDecision) decisions(
                Query.EMPTY.toBuilder().addFlags(Query.FLAG_EYES_FREE).build()).decide(punt);
        assertEquals("Opening maps", eyesFree.ttsRequest.getText());
        assertTrue(eyesFree.autoExecute);
        // Eyes-free, the punt's own text is spoken and it executes at once with a zero countdown.
        assertEquals(0L, eyesFree.countdownMs);

        assertFalse(((CardDecision) decisions(Query.EMPTY).decide(punt)).autoExecute);

        punt.ttsRequest = new TtsRequest("");
        // An empty TTS text gives the shared NO_PROMPT instance, checked by identity rather than
        // by equality.
        assertSame(CardDecision.NO_PROMPT, decisions(Query.EMPTY).decide(punt));
    }

    @Test
    public void soundSearchNamesTheArtistOnlyWhenKnown() {
        PreferenceChangeListener decisions = decisions(Query.EMPTY);
        // A non-empty artist takes the two-argument artist template. An empty artist string takes
        // the title-only template.
        assertEquals(context.getString(R.string.message_sound_search_result_with_artist_tts, "Help!", "The Beatles"),
                spoken(decisions.decide(new SoundSearchResult("Help!", "The Beatles"))));
        assertEquals(context.getString(R.string.message_sound_search_result_tts, "Help!"),
                spoken(decisions.decide(new SoundSearchResult("Help!", ""))));
    }
}
