/*
 * Checks ActionPrompts.buildPrompt. It takes a Prompt (its default and timeout PromptSets, format
 * arguments and item count), an AttemptState and the eyes-free mode. From these it builds a
 * PromptResult with display text, spoken text and whether a reply is expected. setUp makes the
 * Resources and a GsaConfigFlags on a real ConfigProvider running on the main looper, and the
 * build helper passes both into every call. The tests cover the first ask, a time-out, the choice
 * of entry by item count, attempts past the last entry, and a prompt that no entry fits.
 */
package com.google.android.apps.gsa.extradex.actions.carddecision;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.content.Context;
import android.content.res.Resources;
import android.os.Looper;

import com.google.android.apps.gsa.search.core.config.ConfigProvider;
import com.google.android.apps.gsa.search.core.config.GsaConfigFlags;
import com.google.android.apps.gsa.shared.util.concurrent.executors.TaskDispatcher;
import com.google.android.googlequicksearchbox.R;
import com.google.android.libraries.clock.impl.SystemClock;

import java.util.Arrays;
import java.util.Collections;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Which prompt text an action card shows and speaks, by attempt, time-out and item count. */
@RunWith(RobolectricTestRunner.class)
public class ActionPromptsTest {
    private Resources res;
    private GsaConfigFlags flags;

    @Before
    public void setUp() {
        Context context = RuntimeEnvironment.getApplication();
        res = context.getResources();
        // The same TaskDispatcher serves both the ConfigProvider and the flags, so both schedule
        // work on the main looper's queue.
        TaskDispatcher runner = TaskDispatcher.createDefault(new SystemClock(context), Looper.getMainLooper().getQueue());
        flags = new GsaConfigFlags(new ConfigProvider(context, runner, null, null), Collections.emptySet(), runner);
    }

    private PromptResult build(boolean eyesFree, AttemptState state, Prompt prompt) {
        // The one Resources object is passed for both resource arguments of buildPrompt, because
        // the test has only the app's own resources.
        return ActionPrompts.buildPrompt(res, res, eyesFree, state, prompt, flags);
    }

    @Test
    public void firstAskNamesTheCandidatesAndWaitsForAReply() {
        Prompt prompt = ActionPrompts.smsPromptBundle.namedPrompt.forNames("Anna", Arrays.asList("Anna Lee", "Anna Ray"), flags);
        // A null AttemptState gives the first ask. The display text names only the query name,
        // while the spoken text lists both candidates and a reply is expected.
        PromptResult result = build(false, null, prompt);
        assertEquals("Which Anna?", result.getDisplayPrompt());
        assertEquals("Which Anna: Anna Lee and Anna Ray?", result.getSpokenPrompt());
        assertTrue(result.expectsReply);
    }

    @Test
    public void timeOutUsesTheTimeoutTextsWhichSpeakOnlyEyesFree() {
        Prompt prompt = ActionPrompts.callPromptBundle.namedPrompt.forNames("Anna", Arrays.asList("Anna Lee", "Anna Ray"), flags);
        // Only the third argument differs from the AttemptState used below, and setting it true
        // makes buildPrompt read getTimeoutSets instead of the default sets.
        AttemptState timedOut = new AttemptState(1, 2, true);
        // When not eyes-free, the timeout entry yields no spoken text, so getSpokenPrompt returns
        // null rather than an empty string.
        assertNull(build(false, timedOut, prompt).getSpokenPrompt());
        assertEquals("Say which Anna, or say cancel.", build(true, timedOut, prompt).getSpokenPrompt());
        // Without time-out the same attempt takes the default texts.
        assertEquals("Which Anna: Anna Lee and Anna Ray?", build(false, new AttemptState(1, 2, false), prompt).getSpokenPrompt());
    }

    @Test
    public void fourOrMoreItemsTakeTheNumberedEntry() {
        // With four names the numbered text that ends in "Say a number" is chosen, and the items
        // are joined as "1: a, 2: b, 3: c and 4: d". With two names the shorter numbered question
        // is used.
        Prompt prompt = ActionPrompts.smsPromptBundle.namedPrompt.forNames("Al", Arrays.asList("a", "b", "c", "d"), flags);
        assertEquals("Sorry, which Al? Say a number: 1: a, 2: b, 3: c and 4: d.",
                build(true, new AttemptState(1, 2, false), prompt).getSpokenPrompt());
        Prompt few = ActionPrompts.smsPromptBundle.namedPrompt.forNames("Al", Arrays.asList("a", "b"), flags);
        assertEquals("Sorry, which Al: 1: a and 2: b?", build(true, new AttemptState(1, 2, false), few).getSpokenPrompt());
    }

    @Test
    public void attemptsPastTheLimitGiveTheLastTextWhichEndsTheConversation() {
        Prompt prompt = ActionPrompts.contactCancelPrompt;
        // AttemptState(4, 0, false) lies past the prompt's entries, so the last text is returned
        // and expectsReply is false, which closes the exchange.
        PromptResult result = build(false, new AttemptState(4, 0, false), prompt);
        assertEquals("Sorry, I could not find that contact.", result.getSpokenPrompt());
        assertFalse(result.expectsReply);
    }

    @Test
    public void promptWithFewerItemsThanEveryEntryNeedsIsRefused() {
        // The entry's last argument, 2, is above the item count of 1 that getItemCount reports
        // below, and buildPrompt is expected to refuse such a prompt.
        final PromptSet set = new PromptSet(new PromptEntry[] {
            new PromptEntry(R.string.person_disambig_title, R.string.person_disambig_tts, R.string.person_disambig_tts, 0, 2)
        });
        Prompt prompt = new Prompt() {
            @Override
            public PromptSet getDefaultSets() {
                return set;
            }

            @Override
            public PromptSet getTimeoutSets() {
                return null;
            }

            @Override
            public Object[] getFormatArgs(Resources cardResources) {
                return new Object[0];
            }

            @Override
            public int getItemCount() {
                return 1;
            }
        };
        try {
            build(false, null, prompt);
            // Reached only if buildPrompt returned normally instead of throwing
            // IllegalArgumentException.
            fail();
        } catch (IllegalArgumentException expected) {
        }
        // A time-out with no timeout set gives no prompt at all.
        assertNull(build(false, new AttemptState(1, 2, true), prompt));
    }
}
