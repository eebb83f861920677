/*
 * Tests the logging and state rules of AbstractVoiceAction through SearchError.
 * EventLogRegistry.INSTANCE is a shared singleton, so @Before empties it and each logging test
 * expects exactly one new entry. lastLoggedEventAfterWire round-trips that entry through nano
 * proto bytes, so only fields marked present in UN survive and the asserted bits show what
 * logAction marked. The other tests cover actionability under provider info and cancel, and voice
 * interaction read from an ActionEntry extension parsed from bytes.
 */
package com.google.android.apps.gsa.search.shared.actions;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.google.android.apps.gsa.search.shared.actions.errors.SearchError;
import com.google.android.apps.gsa.search.shared.actions.util.CardDecision;
import com.google.android.apps.gsa.search.shared.actions.util.MatchingProviderInfo;
import com.google.android.apps.gsa.shared.logger.EventLogRegistry;
import com.google.android.apps.gsa.shared.logger.LogEntry;
import com.google.android.apps.gsa.shared.search.Query;
import com.google.common.collect.ImmutableList;
import com.google.common.e.a.dg;
import com.google.protobuf.nano.MessageNano;
import com.google.protos.actions.data.ActionEntry;
import com.google.protos.actions.data.VoiceInteractionInfo;

import java.util.Arrays;
import java.util.Collections;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The action rules of AbstractVoiceAction, through SearchError, the action that a failed query shows. */
@RunWith(RobolectricTestRunner.class)
public class AbstractVoiceActionTest {

    @Before
    public void clearLog() {
        // newBatch hands back the pending entries and starts a new batch, so events from earlier
        // tests are discarded.
        EventLogRegistry.INSTANCE.newBatch();
    }

    private static dg lastLoggedEventAfterWire() throws Exception {
        ImmutableList<LogEntry> batch = EventLogRegistry.INSTANCE.newBatch();
        // logAction must log exactly one event; a second entry would fail here.
        assertEquals(1, batch.size());
        // Through the wire, as the batch is sent: the presence bits decide what is written.
        return dg.parseFrom(MessageNano.toByteArray(batch.get(0).logEvent));
    }

    @Test
    public void logAction_matchEventCarriesPromptTypeMatchCountAndError() throws Exception {
        SearchError action = new SearchError(Query.EMPTY, 1);
        ActionEntry a = new ActionEntry();
        ActionEntry b = new ActionEntry();
        // Two candidates with b as the preferred one, which yields a match count of 2.
        action.setProviderInfo(new MatchingProviderInfo(Arrays.asList(a, b), b, false));
        // A decision with a single prompt, "Call?", so this event has a prompt type to log.
        CardDecision decision = CardDecision.withPrompts("Call?", null, 0).build();

        // Event 4 ends up in eGI and the value 7 in valueNr.
        action.logAction(4, decision, 7);

        dg event = lastLoggedEventAfterWire();
        assertEquals(4, event.eGI);
        assertEquals(7, event.valueNr);
        // The value 0 alone cannot tell a logged field from a missing one, so bit 0x40000 of UN is
        // checked as well.
        assertEquals(0, event.hRD);
        assertTrue((event.UN & 0x40000) != 0);
        // Several candidates with a preferred one.
        assertEquals(2, event.hRF);
        assertTrue((event.UN & 0x80000) != 0);
    }

    @Test
    public void logAction_otherEventsLogNeitherPromptTypeNorMatches() throws Exception {
        SearchError action = new SearchError(Query.EMPTY, 1);
        action.setProviderInfo(new MatchingProviderInfo(Collections.<ActionEntry>emptyList(), null, false));

        // Event 9 is not a voice action event, so the decision is never read.
        action.logAction(9, null, 3);

        // Only valueNr, 3, comes through for this event.
        dg event = lastLoggedEventAfterWire();
        assertEquals(3, event.valueNr);
        // 0xC0000 is 0x40000 | 0x80000, so both bits checked in the first test are clear here.
        assertEquals(0, event.UN & 0xC0000);
    }

    @Test
    public void actionableUntilTerminalOrWithoutMatch() {
        SearchError action = new SearchError(Query.EMPTY, 1);
        // With no provider info set yet, the action counts as actionable.
        assertTrue(action.isActionable());
        action.setProviderInfo(new MatchingProviderInfo(Collections.<ActionEntry>emptyList(), null, false));
        // An empty match list makes it not actionable.
        assertFalse(action.isActionable());

        SearchError started = new SearchError(Query.EMPTY, 1);
        assertTrue(started.tryStart());
        assertTrue(started.cancel());
        // tryStart then cancel both succeed, leaving the action terminal.
        assertTrue(started.isTerminal());
        assertFalse(started.isActionable());
        // A canceled action does not complete.
        assertFalse(started.tryComplete());
    }

    @Test
    public void isVoiceInteraction_readsTheEntryExtensionFromTheWire() throws Exception {
        ActionEntry sent = new ActionEntry();
        VoiceInteractionInfo info = new VoiceInteractionInfo();
        info.voiceInteraction = true;
        // The extension is attached to the sent entry and then parsed back from bytes, so the
        // action reads it as it arrives over the wire.
        sent.a(VoiceInteractionInfo.extension, info);
        ActionEntry received = ActionEntry.parseFrom(MessageNano.toByteArray(sent));

        SearchError action = new SearchError(Query.EMPTY, 1);
        action.setProviderInfo(new MatchingProviderInfo(Collections.singletonList(received), null, true));
        assertTrue(action.isVoiceInteraction());

        SearchError plain = new SearchError(Query.EMPTY, 1);
        plain.setProviderInfo(new MatchingProviderInfo(Collections.singletonList(new ActionEntry()), null, true));
        // An entry without the extension reads as no voice interaction.
        assertFalse(plain.isVoiceInteraction());
    }
}
