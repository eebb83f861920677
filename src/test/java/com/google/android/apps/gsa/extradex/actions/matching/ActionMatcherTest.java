/*
 * Checks ActionMatcher, which turns action candidates into a MatchingProviderInfo of provider
 * entries for a Component. matchProviders keeps the lowest-priority candidates, merges their
 * entries, and, given a key, returns the candidate that offers it. matchCandidate resolves one
 * candidate's intent spec against apps registered with Robolectric's package manager. matchAction
 * does this for a whole ActionRequest and uses the request's action names when the merge stays
 * unresolved. TestComponent is the Component passed to all of these, with a switchable constraint
 * result and a settable simple argument value.
 */
package com.google.android.apps.gsa.extradex.actions.matching;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.util.Pair;

import org.robolectric.RuntimeEnvironment;

import com.google.android.apps.gsa.search.shared.actions.modular.Component;
import com.google.android.apps.gsa.search.shared.actions.modular.ModularActionMatchingProviderInfo;
import com.google.android.apps.gsa.search.shared.actions.modular.ModularActionTrace;
import com.google.android.apps.gsa.search.shared.actions.modular.arguments.ArgumentFactory;
import com.google.android.apps.gsa.search.shared.actions.modular.arguments.ArgumentValue;
import com.google.android.apps.gsa.search.shared.actions.util.ActionUtil;
import com.google.android.apps.gsa.search.shared.actions.util.MatchingProviderInfo;
import com.google.protos.actions.arguments.ActionHolder;
import com.google.protos.actions.modular.ExcludedAction;
import com.google.protos.actions.nano.ActionArgs;
import com.google.protos.actions.nano.ActionCandidate;
import com.google.protos.actions.nano.ActionRequest;
import com.google.protos.actions.nano.IntentSpec;

import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** How ActionMatcher picks a candidate and its provider entries. */
@RunWith(RobolectricTestRunner.class)
public class ActionMatcherTest {
    private Context context;
    private ActionMatcher matcher;
    /**
     * Rebuilt in setUp, so fields a test changes on it do not carry over to the next test.
     */
    private TestComponent component;

    /** The action being matched: its constraints all hold and its request values are fixed. */
    private static final class TestComponent implements Component {
        ActionRequest request = new ActionRequest();
        /**
         * hasNoProviders returns this value as it is, and a test sets it false to make every
         * candidate fail.
         */
        boolean constraintsHold = true;
        /**
         * resolveSimple wraps this value, or returns ArgumentValue.EMPTY while it is null. A test
         * sets it to a package name so that an excluded action names that app.
         */
        String simpleValue;

        @Override public MatchingProviderInfo getMatchingInfo() { return null; }
        @Override public boolean hasNoProviders(List constraints) { return constraintsHold; }
        @Override public ArgumentValue resolveArguments(ArgumentFactory f, ActionArgs a, Context c) { return ArgumentValue.EMPTY; }
        @Override public boolean canResolve(ActionArgs actionArgs) { return false; }
        @Override public ArgumentValue resolveSimple(ActionArgs a) {
            return simpleValue == null ? ArgumentValue.EMPTY : new ArgumentValue(simpleValue);
        }
        /**
         * Returns the same request object on each call, so a test can fill its candidates and
         * names before matchAction reads them.
         */
        @Override public ActionRequest createRequest() { return request; }
        @Override public String getDefaultName() { return null; }
        @Override public ActionHolder getActionHolder(int id) { return null; }
        @Override public ModularActionTrace createTrace() { return new ModularActionTrace(); }
    }

    @Before
    public void setUp() {
        context = RuntimeEnvironment.getApplication();
        matcher = new ActionMatcher(context, context.getPackageManager(),
                new ArgumentFactory(context, context.getResources()), false, false);
        component = new TestComponent();
    }

    /**
     * Puts an IntentSpec with useDefault under INTENT_KEY. As the key assertions below show, such
     * a candidate yields an entry keyed by its name.
     */
    private static ActionCandidate named(String name, int priority) {
        ActionCandidate candidate = new ActionCandidate();
        candidate.name = name;
        candidate.priority = priority;
        IntentSpec spec = new IntentSpec();
        spec.useDefault = true;
        candidate.setExtension(IntentSpec.INTENT_KEY, spec);
        return candidate;
    }

    /**
     * The spec sits under INTENT_FALLBACK_KEY with data geo:0,0, the same data installHandler
     * registers, so an app installed for the action resolves it. The id 7 reappears as the entry's
     * entityId.
     */
    private ActionCandidate intentCandidate(String action) {
        ActionCandidate candidate = new ActionCandidate();
        candidate.id = 7;
        IntentSpec spec = new IntentSpec();
        spec.action = action;
        spec.data = "geo:0,0";
        candidate.setExtension(IntentSpec.INTENT_FALLBACK_KEY, spec);
        return candidate;
    }

    private void installHandler(String action, String packageName) {
        ResolveInfo info = new ResolveInfo();
        info.activityInfo = new ActivityInfo();
        info.activityInfo.packageName = packageName;
        info.activityInfo.name = packageName + ".Main";
        info.activityInfo.applicationInfo = new ApplicationInfo();
        info.activityInfo.applicationInfo.packageName = packageName;
        info.nonLocalizedLabel = "App " + packageName;
        // Registers the app for exactly this action and data. The package becomes the entry key
        // and nonLocalizedLabel becomes the entry label.
        shadowOf(context.getPackageManager()).addResolveInfoForIntent(
                new Intent(action, Uri.parse("geo:0,0")), info);
    }

    @Test
    public void lowestPriorityWithEntriesWinsAndSameKeysMergeOnce() {
        // Three candidates share priority 1, and the two named a give the same key, so the merge
        // ends with two entries, a and b, not three.
        ActionCandidate[] candidates = {named("c", 2), named("a", 1), named("b", 1), named("a", 1)};
        Pair<ActionCandidate, MatchingProviderInfo> result = matcher.matchProviders(candidates, component, null);
        // The first candidate of the lowest priority is kept; c, of a higher priority, is not merged.
        assertSame(candidates[1], result.first);
        assertEquals(2, result.second.providers.entries.size());
        // a and b resolve to different keys, so nothing stays selected.
        assertFalse(result.second.providers.isResolved());
        // The caller's array keeps its order.
        assertEquals("c", candidates[0].name);
    }

    @Test
    public void aKeyPicksTheCandidateThatOffersIt() {
        ActionCandidate[] candidates = {named("a", 1), named("b", 1)};
        // With key b, the second candidate is returned, and its entry becomes the selected one.
        Pair<ActionCandidate, MatchingProviderInfo> result = matcher.matchProviders(candidates, component, "b");
        assertSame(candidates[1], result.first);
        assertEquals("b", ActionUtil.getKey(result.second.getEntry()));
        // No candidate offers z: the candidate is null but the entries are still merged.
        result = matcher.matchProviders(candidates, component, "z");
        assertNull(result.first);
        assertEquals(2, result.second.providers.entries.size());
    }

    @Test
    public void candidatesWhoseConstraintsFailOrAreRestrictedMatchNothing() {
        component.constraintsHold = false;
        // With constraints off, even a plain named candidate has no match.
        assertTrue(matcher.matchCandidate(component, named("a", 0)).hasNoMatch());
        component.constraintsHold = true;
        ActionCandidate restricted = intentCandidate("test.SHOW");
        // The flag is set on the same spec object matchCandidate reads. With a handler installed,
        // the lack of a match comes from the flag alone.
        restricted.getExtension(IntentSpec.INTENT_FALLBACK_KEY).restricted = true;
        installHandler("test.SHOW", "com.example.maps");
        assertTrue(matcher.matchCandidate(component, restricted).hasNoMatch());
        // Without any intent spec there is nothing to match.
        assertTrue(matcher.matchCandidate(component, new ActionCandidate()).hasNoMatch());
    }

    @Test
    public void intentResolvesToTheAppsThatHandleItMinusExcludedOnes() {
        installHandler("test.SHOW", "com.example.maps");
        ActionCandidate candidate = intentCandidate("test.SHOW");
        MatchingProviderInfo info = matcher.matchCandidate(component, candidate);
        assertEquals(1, info.providers.entries.size());
        // The only app is preselected, keyed by its package and labelled by the app.
        assertEquals("com.example.maps", ActionUtil.getKey(info.getEntry()));
        assertEquals("App com.example.maps", info.getEntry().label);
        assertEquals(7, info.getEntry().entityId);

        // An excluded key drops that app and with it the selection.
        candidate.getExtension(IntentSpec.INTENT_FALLBACK_KEY).excludedActions = new ExcludedAction[] {new ExcludedAction()};
        // The exclusion's value comes from the component's resolveSimple. Here that is the package
        // of the only handler, so that app is dropped and no entries remain.
        component.simpleValue = "com.example.maps";
        info = matcher.matchCandidate(component, candidate);
        assertTrue(info.hasNoMatch());
        assertNull(info.getEntry());

        // An intent that no app handles matches nothing.
        assertTrue(matcher.matchCandidate(component, intentCandidate("test.NONE")).hasNoMatch());
    }

    @Test
    public void requestNamesSelectAFallbackEntry() {
        // Both main candidates have priority 1 and different keys, so merging them leaves nothing
        // selected, as in the first test.
        component.request.mainCandidates = new ActionCandidate[] {named("a", 1), named("b", 1)};
        component.request.actionNames = new ActionRequest.ActionNames();
        // x matches no candidate, while b selects the second candidate and its entry.
        component.request.actionNames.names = new String[] {"x", "b"};
        ModularActionMatchingProviderInfo info = matcher.matchAction(component, component.request, false);
        // The unresolved merge is matched again with the name the request gives.
        assertSame(component.request.mainCandidates[1], info.matchedCandidate);
        assertEquals("b", ActionUtil.getKey(info.getEntry()));
    }
}
