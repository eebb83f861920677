/*
 * Matches the candidate actions of an ActionRequest against what the device can run, turning each
 * candidate into a MatchingProviderInfo of ActionEntry providers. matchAction drives the flow: it
 * settles an action key from the component, picks the main candidate through matchProviders, may
 * fall back to a named action via pickFallbackAction, then matches the error list and four
 * optional candidate lists with that same key. matchProviders sorts candidates by priority and
 * calls matchCandidate on each. matchCandidate dispatches to a media browser service lookup, a
 * single default action, or intent resolution followed by exclusion filtering. The Context,
 * PackageManager, ArgumentFactory and IntentResolver are set once in the constructor and shared by
 * every call.
 */
package com.google.android.apps.gsa.extradex.actions.matching;

import com.google.common.collect.Maps;
import android.annotation.TargetApi;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.os.Build;
import android.text.TextUtils;
import android.util.Pair;

import com.google.android.apps.gsa.search.shared.actions.modular.Component;
import com.google.android.apps.gsa.search.shared.actions.modular.ModularActionMatchingProviderInfo;
import com.google.android.apps.gsa.search.shared.actions.modular.ModularActionTrace;
import com.google.android.apps.gsa.search.shared.actions.modular.arguments.ArgumentFactory;
import com.google.android.apps.gsa.search.shared.actions.modular.arguments.ArgumentValue;
import com.google.android.apps.gsa.search.shared.actions.modular.arguments.ArgumentsProvider;
import com.google.android.apps.gsa.search.shared.actions.util.ActionUtil;
import com.google.android.apps.gsa.search.shared.actions.util.MatchingProviderInfo;
import com.google.android.apps.gsa.search.shared.actions.util.MatchingProviderInfos;
import com.google.common.collect.Lists;
import com.google.common.collect.Sets;
import com.google.protos.actions.nano.ActionArgs;
import com.google.protos.actions.nano.ActionCandidate;
import com.google.protos.actions.data.ActionEntry;
import com.google.protos.actions.arguments.ActionHolder;
import com.google.protos.actions.modular.ActionReference;
import com.google.protos.actions.nano.ActionRequest;
import com.google.protos.actions.nano.CandidateList;
import com.google.protos.actions.modular.ExcludedAction;
import com.google.protos.actions.nano.IntentSpec;
import com.google.protos.actions.modular.MediaBrowserSpec;

import java.util.Arrays;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class ActionMatcher {
    /**
     * When false, matchCandidate gives no match for any intent spec marked restricted, unless that
     * spec uses the default action.
     */
    public final boolean allowRestricted;
    public final ArgumentFactory argumentFactory;
    public final Context mContext;
    public final IntentResolver intentResolver;
    public final PackageManager mPackageManager;

    public ActionMatcher(Context context, PackageManager packageManager, ArgumentFactory argumentFactory, boolean allowRestricted, boolean resolverFlag) {
        this.mContext = context;
        this.mPackageManager = packageManager;
        // The resolver gets the same PackageManager and Context, and resolverFlag is only passed
        // through to it.
        this.intentResolver = new IntentResolver(packageManager, context, resolverFlag);
        this.argumentFactory = argumentFactory;
        this.allowRestricted = allowRestricted;
    }

    public final ModularActionMatchingProviderInfo matchAction(final Component component, ActionRequest request, boolean signal) {
        // An empty main list is reported on the component's trace, but matching still goes on;
        // matchProviders then returns a null candidate and an info with no entries.
        if (request.mainCandidates.length == 0) {
            component.createTrace().reportError("No execute execution info", null);
        }

        // Find the name to execute
        MatchingProviderInfo matchingInfo;
        // The key comes first from the component's default name, else from the entry its own
        // matching info has resolved; a missing or unresolved info leaves it null.
        String defaultName = component.getDefaultName();
        boolean isFallback = false;
        if (defaultName == null) {
            matchingInfo = component.getMatchingInfo();
            if (matchingInfo == null || !matchingInfo.providers.isResolved()) {
                defaultName = null;
            } else {
                defaultName = ActionUtil.getKey(matchingInfo.getEntry());
                isFallback = matchingInfo.isFallback();
            }
        } else {
            isFallback = false;
        }
        Pair<ActionCandidate, MatchingProviderInfo> bestForMainCandidates = matchProviders(request.mainCandidates, component, defaultName);
        // This runs only when no key was found up front. If the merged main info is unresolved,
        // pickFallbackAction may select one of the request's named actions, and a non-exact result
        // is matched again with that name so the main candidate is one that offers it.
        if (defaultName == null) {
            String actionName = pickFallbackAction(component, bestForMainCandidates.second, signal);
            if (actionName != null) {
                isFallback = bestForMainCandidates.second.isFallback();
                if (!bestForMainCandidates.second.isExact()) {
                    bestForMainCandidates = matchProviders(request.mainCandidates, component, actionName);
                }
            }
        }
        ActionCandidate mainCandidate = bestForMainCandidates.first;
        MatchingProviderInfo mainInfo = bestForMainCandidates.second;
        // A fallback result has its current entry selected again with the flag set to true,
        // whether the fallback came from the component's info or from the fallback pick.
        if (isFallback) {
            mainInfo.selectEntry(mainInfo.getEntry(), true);
        }
        // The secondary candidates are matched against the arguments of the original component.
        ArgumentsProvider argumentsProvider = new ArgumentsProvider() {
            @Override
            public boolean hasNoProviders(List argsList) {
                return component.hasNoProviders(argsList);
            }

            @Override
            public ArgumentValue resolveSimple(ActionArgs actionArgs) {
                return component.resolveSimple(actionArgs);
            }

            @Override
            public ArgumentValue resolveArguments(ArgumentFactory factory, ActionArgs childArgs, Context packageContext) {
                return component.resolveArguments(factory, childArgs, packageContext);
            }

            public boolean canResolve(ActionArgs actionArgs) {
                return component.canResolve(actionArgs);
            }

            public ActionRequest createRequest() {
                return component.createRequest();
            }

            public String getDefaultName() {
                return component.getDefaultName();
            }

            public ActionHolder getActionHolder(int i) {
                return component.getActionHolder(i);
            }

            public ModularActionTrace createTrace() {
                return component.createTrace();
            }
        };
        // Reuses the key settled by the main match; for example, if the main info resolved to
        // entry X, each secondary list picks its candidate by looking for X among its entries.
        defaultName = (defaultName == null && mainInfo.providers.isResolved()) ? ActionUtil.getKey(mainInfo.getEntry()) : defaultName;
        // Only the chosen candidate of each secondary list is kept and its merged entries are
        // dropped; a null CandidateList yields a null candidate.
        ActionCandidate errorCandidate = matchProviders(request.errorCandidates, argumentsProvider, defaultName).first;
        ActionCandidate extractedEntitiesCandidate = matchProviders(getCandidates(request.extractedEntitiesCandidates), argumentsProvider, defaultName).first;
        ActionCandidate entityCorpusCandidate = matchProviders(getCandidates(request.entityCorpusCandidates), argumentsProvider, defaultName).first;
        ActionCandidate punchCandidate = matchProviders(getCandidates(request.punchCandidates), argumentsProvider, defaultName).first;
        ActionCandidate historyCandidate = matchProviders(getCandidates(request.historyCandidates), argumentsProvider, defaultName).first;
        return new ModularActionMatchingProviderInfo(mainInfo, mainCandidate, errorCandidate, extractedEntitiesCandidate, entityCorpusCandidate, punchCandidate, historyCandidate);
    }

    /**
     * With no candidates or no match, the returned candidate is null and the info holds an empty
     * entry list with no selected entry.
     */
    public final Pair<ActionCandidate, MatchingProviderInfo> matchProviders(ActionCandidate[] actionCandidateArr, ArgumentsProvider argumentsProvider, String key) {
        // Candidates are tried in priority order. An exact match of the first matching priority
        // is returned as is; otherwise the entries of all matching candidates of that priority
        // are merged. 'key' is the already selected action, if any.
        ActionCandidate[] copy = Arrays.copyOf(actionCandidateArr, actionCandidateArr.length);
        // Arrays.sort on objects is stable, so candidates of equal priority keep their input
        // order, and lower priority values are tried first.
        Arrays.sort(copy, new Comparator<ActionCandidate>() {
            @Override
            public int compare(ActionCandidate actionCandidate, ActionCandidate two) {
                if (actionCandidate.priority == two.priority) {
                    return 0;
                }
                return actionCandidate.priority < two.priority ? -1 : 1;
            }
        });
        Map<String, ActionEntry> newEntries = Maps.newLinkedHashMap();
        ActionEntry entryMatch = null;
        ActionCandidate candidate = null;
        int priority = 0;
        // Once some entries are collected, the first candidate with a higher priority value ends
        // the loop, so only one priority level contributes; e.g. priorities 1, 1, 2 with both 1s
        // matching merge those two and never try the 2.
        for (ActionCandidate temp : copy) {
            if (!newEntries.isEmpty() && temp.priority > priority) {
                break;
            }
            MatchingProviderInfo providerInfo = matchCandidate(argumentsProvider, temp);
            if (!providerInfo.hasNoMatch()) {
                // The candidate is fixed by the first match that qualifies: with no key, the first
                // matching one; with a key, the first whose entries contain that key. Later
                // matches only add entries.
                if (candidate == null) {
                    if (key == null) {
                        if (providerInfo.providers.isResolved()) {
                            entryMatch = providerInfo.getEntry();
                        }
                        candidate = temp;
                    } else {
                        ActionEntry match = ActionUtil.findEntry(providerInfo.providers.entries, key);
                        if (match != null) {
                            candidate = temp;
                            entryMatch = match;
                        }
                    }
                }
                // An exact match returns at once only when it is the first match; after entries
                // exist, an exact match is merged like any other.
                if (newEntries.isEmpty()) {
                    priority = temp.priority;
                    if (providerInfo.isExact()) {
                        return new Pair<>(candidate, providerInfo);
                    }
                }
                // Without a key, the selected entry survives only while every merged match is
                // resolved to the same key; e.g. the first match resolves to X and the second to
                // Y, so nothing stays selected.
                if (key == null && entryMatch != null && (!providerInfo.providers.isResolved()
                        || !TextUtils.equals(ActionUtil.getKey(entryMatch), ActionUtil.getKey(providerInfo.getEntry())))) {
                    entryMatch = null;
                }
                // Entries are deduplicated by key: the first occurrence wins, and the
                // LinkedHashMap keeps them in first-seen order.
                for (ActionEntry newEntry : (List<ActionEntry>) (List) providerInfo.providers.entries) {
                    String id = ActionUtil.getKey(newEntry);
                    if (!newEntries.containsKey(id)) {
                        newEntries.put(id, newEntry);
                    }
                }
            }
        }
        MatchingProviderInfo newInfo = new MatchingProviderInfo(Lists.newArrayList(newEntries.values()), entryMatch, false);
        return new Pair<>(candidate, newInfo);
    }

    private static ActionCandidate[] getCandidates(CandidateList candidateList) {
        // A missing list is treated as empty, which matchProviders turns into a null candidate.
        return candidateList == null ? new ActionCandidate[0] : candidateList.candidates;
    }

    public MatchingProviderInfo matchCandidate(ArgumentsProvider argumentsProvider, ActionCandidate actionCandidate) {
        MatchingProviderInfo providerInfo;
        // The candidate is dropped when the provider's hasNoProviders returns false for its
        // required arguments.
        if (!argumentsProvider.hasNoProviders(Lists.newArrayList(actionCandidate.requiredArgs))) {
            return MatchingProviderInfos.empty();
        }
        // A media browser spec takes precedence over any intent spec, and the main intent spec is
        // preferred to the fallback one.
        if (actionCandidate.get(MediaBrowserSpec.MEDIA_BROWSER_KEY) != null) {
            return matchMediaBrowser(argumentsProvider, actionCandidate);
        }
        IntentSpec intentSpec;
        if (actionCandidate.get(IntentSpec.INTENT_KEY) != null) {
            intentSpec = actionCandidate.get(IntentSpec.INTENT_KEY);
        } else if (actionCandidate.get(IntentSpec.INTENT_FALLBACK_KEY) != null) {
            intentSpec = actionCandidate.get(IntentSpec.INTENT_FALLBACK_KEY);
        } else {
            return MatchingProviderInfos.empty();
        }
        // useDefault skips both the restriction check and intent resolution, giving one entry
        // named after the candidate.
        if (intentSpec.useDefault) {
            providerInfo = singleActionInfo(actionCandidate);
        } else if (intentSpec.restricted && !this.allowRestricted) {
            providerInfo = MatchingProviderInfos.empty();
        } else {
            // A null intent from the resolver gives no match.
            Intent resolveIntent = intentResolver.resolve(intentSpec, argumentsProvider, this.argumentFactory);
            if (resolveIntent != null) {
                providerInfo = MatchingProviderInfos.fromIntents(mContext, intentSpec.resultLabel, false, "", actionCandidate, resolveIntent);
                // Exclusions apply only to matches built from a resolved intent.
                if (intentSpec.excludedActions.length > 0) {
                    providerInfo = filterExcluded(providerInfo, intentSpec.excludedActions, argumentsProvider);
                }
            } else {
                providerInfo = MatchingProviderInfos.empty();
            }
        }
        return providerInfo;
    }

    @TargetApi(21)
    private final MatchingProviderInfo matchMediaBrowser(ArgumentsProvider argumentsProvider, ActionCandidate actionCandidate) {
        // Media browser services need API 21, so older platforms never match.
        if (Build.VERSION.SDK_INT < 21) {
            return MatchingProviderInfos.empty();
        }
        Intent intent = new Intent("android.media.browse.MediaBrowserService");
        MediaBrowserSpec mediaBrowserSpec = actionCandidate.get(MediaBrowserSpec.MEDIA_BROWSER_KEY);
        String resolvePackageName = resolvePackageName(argumentsProvider, mediaBrowserSpec);
        // A null name signals an argument error. An empty name means no package filter, so every
        // MediaBrowserService on the device is queried.
        if (resolvePackageName == null) {
            return MatchingProviderInfos.empty();
        }
        if (!resolvePackageName.isEmpty()) {
            intent.setPackage(resolvePackageName);
            try {
                PackageInfo packageInfo = mPackageManager.getPackageInfo(resolvePackageName, 0);
                // When bit 0 of flags is set, the named package needs a versionCode of at least
                // minVersion; e.g. minVersion 30 rejects version 29. A package that is not
                // installed fails in either case.
                if (((mediaBrowserSpec.flags & 1) == 1 ? 1 : 0) != 0 && packageInfo.versionCode < mediaBrowserSpec.minVersion) {
                    return MatchingProviderInfos.empty();
                }
            } catch (PackageManager.NameNotFoundException e) {
                return MatchingProviderInfos.empty();
            }
        }
        Context context = this.mContext;
        List<ResolveInfo> queryIntentServices = context.getPackageManager().queryIntentServices(intent, 0);
        if (queryIntentServices.isEmpty()) {
            return MatchingProviderInfos.empty();
        }
        List fromServices = MatchingProviderInfos.fromServices(queryIntentServices, false, intent, actionCandidate, context);
        // A single service is passed as the selected entry; with several services none is
        // selected.
        return new MatchingProviderInfo(fromServices, fromServices.size() == 1 ? (ActionEntry) fromServices.get(0) : null, false);
    }

    private final String resolvePackageName(ArgumentsProvider argumentsProvider, MediaBrowserSpec mediaBrowserSpec) {
        // No argument, or an argument that resolves to no value, yields the empty string; only an
        // IllegalArgumentException yields null, after it is logged on the trace.
        if (mediaBrowserSpec.argument != null) {
            try {
                ArgumentValue resolve = argumentFactory.resolve(mediaBrowserSpec.argument, argumentsProvider, true);
                if (resolve.isPresent()) {
                    return resolve.getString();
                }
            } catch (IllegalArgumentException e) {
                argumentsProvider.createTrace().logError(1, mediaBrowserSpec.argument, e);
                return null;
            }
        }
        return "";
    }

    public String pickFallbackAction(Component arguments, MatchingProviderInfo info, boolean forDebug) {
        // The request comes from a fresh createRequest call on the component, and its action names
        // are tried in order.
        ActionRequest request = arguments.createRequest();
        // An info that is already resolved is left alone and gives null.
        if (!info.providers.isResolved()) {
            if (request.actionNames != null) {
                for (String actionName : request.actionNames.names) {
                    if (tryAddAction(info, actionName, true)) {
                        return actionName;
                    }
                }
            }
            // With forDebug set and no named action found, the first entry is selected, so a key
            // comes back whenever any entries exist.
            if (forDebug && !info.providers.entries.isEmpty()) {
                ActionEntry entry = info.providers.entries.get(0);
                info.selectEntry(entry, true);
                return ActionUtil.getKey(entry);
            }
        }
        return null;
    }

    public static boolean tryAddAction(MatchingProviderInfo providerInfo, String key, boolean forDebug) {
        // Returns false and leaves the info untouched when no entry has the key; otherwise
        // forDebug becomes selectEntry's second argument.
        ActionEntry actionEntry = ActionUtil.findEntry(providerInfo.providers.entries, key);
        if (actionEntry == null) {
            return false;
        }
        if (forDebug) {
            providerInfo.selectEntry(actionEntry, true);
        } else {
            providerInfo.selectEntry(actionEntry, false);
        }
        return true;
    }

    private final MatchingProviderInfo filterExcluded(MatchingProviderInfo currentInfo, ExcludedAction[] excluded, ArgumentsProvider argumentsProvider) {
        Set<String> excludedIds = Sets.newHashSet();
        for (ExcludedAction exclusion : excluded) {
            try {
                // One failing exclusion logs the error and empties the whole match, rather than
                // skipping just that exclusion.
                ArgumentValue value = this.argumentFactory.resolve(exclusion, argumentsProvider, true);
                if (value.isPresent()) {
                    excludedIds.add(value.getString());
                }
            } catch (IllegalArgumentException e) {
                argumentsProvider.createTrace().logError(1, exclusion, e);
                return MatchingProviderInfos.empty();
            }
        }
        ActionEntry defaultProvider = currentInfo.getEntry();
        List<ActionEntry> newEntries = Lists.newArrayListWithCapacity(currentInfo.providers.entries.size());
        for (ActionEntry entry : (List<ActionEntry>) (List) currentInfo.providers.entries) {
            // Example: entries a, b, c with b selected and b excluded give a, c with nothing
            // selected.
            if (excludedIds.contains(ActionUtil.getKey(entry))) {
                if (entry == defaultProvider) {
                    defaultProvider = null;
                }
            } else {
                newEntries.add(entry);
            }
        }
        // When nothing was removed, the original info instance is returned unchanged.
        if (currentInfo.providers.entries.size() != newEntries.size()) {
            return new MatchingProviderInfo(newEntries, defaultProvider, false);
        }
        return currentInfo;
    }

    public static ActionEntry buildDefaultAction(ActionCandidate actionCandidate) {
        // The entry holds a new empty ActionReference and takes the candidate's name as its
        // default name.
        ActionEntry actionEntry = new ActionEntry();
        actionEntry.put(ActionReference.KEY, new ActionReference());
        actionEntry.setDefaultName(actionCandidate.name);
        return actionEntry;
    }

    public static MatchingProviderInfo singleActionInfo(ActionCandidate actionCandidate) {
        ActionEntry actionEntry = buildDefaultAction(actionCandidate);
        // The single entry is also passed as the selected entry.
        return new MatchingProviderInfo(Lists.newArrayList(actionEntry), actionEntry, false);
    }
}
