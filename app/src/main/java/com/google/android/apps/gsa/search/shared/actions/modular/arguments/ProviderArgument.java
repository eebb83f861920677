/*
 * Wraps a list of provider entries and their selection as an action argument, loaded from and
 * written back to a provider extension on an ActionHolder and parcelled through that same proto.
 * Once the argument is attached to an action, the action's requests and its person argument narrow
 * which entries are offered. getDisambiguation, transform and toProto pass entries through
 * filterByPerson, and needsDisambiguation uses the same person matching. That matching keeps
 * entries whose contact type and endpoint agree with the person's contacts, and falls back to the
 * whole list when none do. All state lives in providerData, which stays null until entries exist.
 */
package com.google.android.apps.gsa.search.shared.actions.modular.arguments;

import com.google.common.base.Preconditions;
import com.google.common.collect.ImmutableMap;
import com.google.common.collect.Maps;
import android.content.res.Resources;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.google.android.apps.gsa.search.shared.actions.modular.ModularAction;
import com.google.android.apps.gsa.search.shared.contact.Contact;
import com.google.android.apps.gsa.search.shared.contact.ContactType;
import com.google.android.apps.gsa.search.shared.contact.Disambiguation;
import com.google.android.apps.gsa.search.shared.contact.PersonDisambiguation;
import com.google.android.apps.gsa.shared.proto.io.ProtoParcelable;
import com.google.common.base.Function;
import com.google.protobuf.nano.MessageNano;
import com.google.protos.actions.nano.ActionArgs;
import com.google.protos.actions.nano.ActionCandidate;
import com.google.protos.actions.data.ActionEntry;
import com.google.protos.actions.arguments.ActionHolder;
import com.google.protos.actions.nano.ActionRequest;
import com.google.protos.actions.arguments.AppEndpoint;
import com.google.protos.actions.arguments.EndpointInfo;
import com.google.protos.actions.arguments.PromptItem;
import com.google.protos.actions.arguments.ProviderArgumentData;
import com.google.protos.actions.arguments.ProviderPromptData;
import com.google.protos.actions.nano.SelectionEntry;
import com.google.protos.actions.nano.StateChange;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class ProviderArgument extends Argument implements Parcelable {
    /**
     * Rebuilds the argument from the ActionHolder proto that writeToParcel writes, so a parcel
     * round trip keeps only what toProto emits.
     */
    public static final Parcelable.Creator CREATOR = new Parcelable.Creator() {
        @Override
        public final Object createFromParcel(Parcel parcel) {
            return new ProviderArgument(parcel);
        }

        @Override
        public final Object[] newArray(int i) {
            return new ProviderArgument[i];
        }
    };
    /**
     * Entries plus selection, or null when the proto carried no entries; getDisambiguation
     * dereferences it without a check, so its callers must make sure it is non-null.
     */
    public com.google.android.apps.gsa.search.shared.actions.util.SelectionList providerData;

    @Override
    public final Argument copyToGroup(int i) {
        return new ProviderArgument(this, i);
    }

    /**
     * Requires the provider extension on the holder, and checkNotNull throws NullPointerException
     * when it is absent; a missing entries array leaves providerData null.
     */
    public ProviderArgument(ActionHolder actionHolder) {
        super(actionHolder);
        ProviderArgumentData protoArgument = actionHolder.getExtension(ProviderArgumentData.providerArgument);
        Preconditions.checkNotNull(protoArgument);
        if (protoArgument.entries == null) {
            providerData = null;
        } else {
            providerData = new com.google.android.apps.gsa.search.shared.actions.util.SelectionList(protoArgument.entries, protoArgument.selection);
        }
    }

    public ProviderArgument(int i) {
        super(i, 14, 0);
        providerData = null;
    }

    /**
     * Copies another argument into the given group, taking providerData.copy() rather than the
     * same reference.
     */
    public ProviderArgument(ProviderArgument argument, int i) {
        super(argument, i);
        if (argument.providerData != null) {
            providerData = argument.providerData.copy();
        } else {
            providerData = null;
        }
    }

    public ProviderArgument(Parcel parcel) {
        this(ProtoParcelable.readProto(parcel, ActionHolder.class));
    }

    @Override
    public final boolean hasValue() {
        // True only with a non-null, non-empty provider list.
        return (providerData == null || providerData.providers.isEmpty()) ? false : true;
    }

    /**
     * Returns providerData.providers itself, not a copy, or null when there is no list.
     */
    public final List getArgumentList() {
        return providerData == null ? null : providerData.providers;
    }

    /** The argument's value: its provider list, null when it has none. */
    public final List getValue() {
        return getArgumentList();
    }

    /**
     * Null when there are no entries; otherwise whatever the selection list reports as selected,
     * cast to ActionEntry.
     */
    public final ActionEntry getSelectedEntry() {
        if (providerData == null) {
            return null;
        }
        return (ActionEntry) providerData.getSelected();
    }

    @Override
    public final boolean needsDisambiguation() {
        // Disambiguation is considered only when entries exist, the selection is unresolved and
        // the disambiguation does not hold exactly one candidate.
        if (hasValue() && (!providerData.isResolved() && getDisambiguation().candidates.size() != 1)) {
            ModularAction modularAction = this.action;
            boolean matched = true;
            // With no action or no person argument there is nothing to narrow by, so
            // disambiguation is needed.
            if (!(modularAction != null && modularAction.getPersonArgument() != null)) {
                return true;
            }
            List argumentList = getArgumentList();
            PersonArgument personArgument = modularAction.getPersonArgument();
            // If at least one entry matches the person the answer is true; if no entry matches,
            // the method returns false. Example: entries A and B where only B fits the chosen
            // contact gives true.
            Iterator it = argumentList.iterator();
            while (true) {
                if (!it.hasNext()) {
                    matched = false;
                    break;
                }
                ActionEntry actionEntry = (ActionEntry) it.next();
                if (matchesPerson(actionEntry, modularAction.findEntityById(actionEntry.entityId), personArgument)) {
                    break;
                }
            }
            if (matched) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final PromptItem[] getPrompts(StateChange stateChange) {
        ProviderPromptData promptData = stateChange.getExtension(ProviderPromptData.providerPrompt);
        // Returns prompts only when the step carries provider prompt data and the argument is
        // either empty or needs disambiguation. The count is the disambiguation candidate count,
        // or 0 when providerData is null, which also keeps getDisambiguation from running on a
        // null list.
        return (promptData == null || promptData.prompt == null || !(needsDisambiguation() || !hasValue())) ? null : com.google.android.apps.gsa.search.shared.actions.modular.ArgumentTransforms.createPrompts(promptData.prompt, providerData == null ? 0 : getDisambiguation().candidates.size());
    }

    @Override
    public final ArgumentValue transform(ArgumentFactory argumentFactory, ActionArgs actionArgs, Resources resources) {
        // Only value type 42 with a non-empty list transforms; each person-filtered entry becomes
        // its label, and a null entry becomes ArgumentValue.EMPTY.
        return hasValue() && actionArgs.valueType == 42 ? com.google.android.apps.gsa.search.shared.actions.modular.ArgumentTransforms.transformEach(filterByPerson(providerData.providers), actionArgs, new Function() {
            @Override
            public Object apply(Object obj) {
                ActionEntry actionEntry = (ActionEntry) obj;
                return actionEntry != null ? new ArgumentValue(actionEntry.label) : ArgumentValue.EMPTY;
            }
        }, null) : ArgumentValue.EMPTY;
    }

    @Override
    public final boolean supportsTransformation(int i) {
        // Matches the single type that transform handles.
        return i == 42;
    }

    @Override
    public final Object accept(ArgumentVisitor argumentVisitor) {
        return argumentVisitor.visitProvider(this);
    }

    @Override
    public final ActionHolder toProto() {
        ActionHolder proto = super.toProto();
        ProviderArgumentData protoArgument = new ProviderArgumentData();
        List list = providerData != null ? providerData.providers : null;
        // Entries and selection are written only for a non-empty list, but the extension is set
        // either way, so the holder always carries what the ActionHolder constructor requires.
        if (list != null && !list.isEmpty()) {
            protoArgument.entries = (ActionEntry[]) list.toArray(new ActionEntry[list.size()]);
            // Side effect: providerData records as unmatched the entries filterByPerson drops.
            // Example: entries A, B, C with only B matching give unmatched [A, C]; if nothing
            // matches, filterByPerson returns every entry and unmatched becomes empty.
            List arrayList = new ArrayList(list);
            arrayList.removeAll(filterByPerson(list));
            providerData.setUnmatched(new ArrayList(arrayList));
            if (providerData.selection != null) {
                protoArgument.selection = providerData.selection;
            }
        }
        proto.setExtension(ProviderArgumentData.providerArgument, protoArgument);
        return proto;
    }

    public static Map getArgumentMap(ActionHolder actionHolder) {
        // Returns a new mutable empty map when the holder or its extension is missing, otherwise
        // the immutable map from mapByEndpointId.
        return (actionHolder == null || actionHolder.getExtension(ProviderArgumentData.providerArgument) == null) ? Maps.newHashMap() : mapByEndpointId(Arrays.asList(actionHolder.getExtension(ProviderArgumentData.providerArgument).entries));
    }

    /**
     * Maps endpoint id to EndpointInfo for each entry whose AppEndpoint and EndpointInfo both have
     * their first presence bit set; entries lacking either are skipped, and a repeated endpoint id
     * keeps the last entry's info.
     */
    public static Map mapByEndpointId(List list) {
        Map map = Maps.newHashMap();
        Iterator it = list.iterator();
        while (it.hasNext()) {
            ActionEntry actionEntry = (ActionEntry) it.next();
            AppEndpoint endpoint = actionEntry.getExtension(AppEndpoint.appEndpoint);
            if (endpoint != null && (endpoint.bitField0 & 1) != 0) {
                EndpointInfo info = endpoint.getExtension(EndpointInfo.endpointInfo);
                if (info != null && (info.bitField0 & 1) != 0) {
                    // Fall back to the endpoint id when the info carries no key of its own.
                    if (info.endpointKey.isEmpty()) {
                        // The fallback writes into the EndpointInfo held by the entry itself and
                        // sets its second presence bit, so the input entries change, not just the
                        // returned map.
                        String str = endpoint.endpointId;
                        if (str == null) {
                            throw new NullPointerException();
                        }
                        info.endpointKey = str;
                        info.bitField0 |= 2;
                    }
                    map.put(endpoint.endpointId, info);
                }
            }
        }
        // ImmutableMap.copyOf rejects null keys and values, so an endpoint with a null id makes
        // this throw.
        return ImmutableMap.copyOf(map);
    }

    /**
     * Builds the candidate list shown to the user. With an attached action, an unresolved
     * selection and more than one candidate across all requests, it offers the picked entries
     * first, or else the entries matching request candidates, narrowed by person when a person
     * argument exists. Otherwise, or when that list comes out empty, it defers to
     * Disambiguation.create on the selection list.
     */
    public final Disambiguation getDisambiguation() {
        ModularAction modularAction = this.action;
        if (modularAction != null && !this.providerData.isResolved()) {
            // Only build an explicit list when the requests carry more than one candidate in total.
            Iterator it = this.action.getRequests().iterator();
            int candidateCount = 0;
            boolean multipleCandidates = false;
            // Sums candidate counts and stops once past one. Example: requests with 0, 1 and 3
            // candidates reach 1 and then 4, so the loop breaks on the third with
            // multipleCandidates true; requests with 0 and 1 leave it false.
            while (it.hasNext()) {
                candidateCount = ((ActionRequest) it.next()).candidates.length + candidateCount;
                if (candidateCount > 1) {
                    multipleCandidates = true;
                    break;
                }
            }
            if (multipleCandidates) {
                List idsPicked;
                if (this.providerData.selection != null && this.providerData.selection.entries != null) {
                    idsPicked = new ArrayList();
                    // Selection indices point into providers; negative indices are skipped, and an
                    // index beyond the list throws IndexOutOfBoundsException.
                    for (SelectionEntry selectedItem : this.providerData.selection.entries) {
                        if (selectedItem.index >= 0) {
                            idsPicked.add((MessageNano) this.providerData.providers.get(selectedItem.index));
                        }
                    }
                } else {
                    idsPicked = null;
                }
                List candidates;
                // An empty pick falls back to entity-id matching against the requests.
                if (idsPicked != null && !idsPicked.isEmpty()) {
                    candidates = unionWithArguments(idsPicked);
                } else {
                    candidates = getMatchingArguments();
                }
                if (modularAction.getPersonArgument() != null) {
                    candidates = filterByPerson(candidates);
                }
                if (!candidates.isEmpty()) {
                    List parcelableEntries = new ArrayList();
                    for (ActionEntry actionEntry : (List<ActionEntry>) candidates) {
                        parcelableEntries.add(ProtoParcelable.wrap(actionEntry));
                    }
                    // Each entry is wrapped with ProtoParcelable.wrap before being handed over,
                    // and the title is empty.
                    return new Disambiguation("", parcelableEntries, false);
                }
            }
        }
        return Disambiguation.create(this.providerData, this.providerData.indexOf(1) != -1);
    }

    /**
     * Returns the picked entries first in their own order, then the rest of the argument list,
     * with duplicates dropped as judged by the HashSet. Example: picked [B] with list [A, B, C]
     * gives [B, A, C].
     */
    private List unionWithArguments(List idsPicked) {
        Set seen = new HashSet();
        List result = new ArrayList();
        Iterator it = idsPicked.iterator();
        while (it.hasNext()) {
            ActionEntry actionEntry = (ActionEntry) it.next();
            result.add(actionEntry);
            seen.add(actionEntry);
        }
        Iterator it2 = getArgumentList().iterator();
        while (it2.hasNext()) {
            ActionEntry actionEntry2 = (ActionEntry) it2.next();
            if (!seen.contains(actionEntry2)) {
                result.add(actionEntry2);
                seen.add(actionEntry2);
            }
        }
        return result;
    }

    /**
     * Keeps request and candidate order: for each candidate it adds every entry whose entityId
     * equals the candidate id, each entry once. Example: candidates 7 then 3 with entries A(3) and
     * B(7) give [B, A].
     */
    private List getMatchingArguments() {
        Set seen = new HashSet();
        List result = new ArrayList();
        Iterator it = this.action.getRequests().iterator();
        while (it.hasNext()) {
            for (ActionCandidate actionCandidate : ((ActionRequest) it.next()).candidates) {
                Iterator it2 = getArgumentList().iterator();
                while (it2.hasNext()) {
                    ActionEntry actionEntry = (ActionEntry) it2.next();
                    if (!seen.contains(actionEntry) && actionEntry.entityId == actionCandidate.id) {
                        result.add(actionEntry);
                        seen.add(actionEntry);
                    }
                }
            }
        }
        return result;
    }

    /**
     * The result is empty only if providers itself is empty. With no attached action, no person
     * argument or no match, it returns all of providerData.providers, not the list passed in.
     */
    private List filterByPerson(List retainedOtherArgumentsList) {
        ModularAction modularAction = this.action;
        PersonArgument personArgument = modularAction == null ? null : modularAction.getPersonArgument();
        List result = new ArrayList();
        if (personArgument != null) {
            for (ActionEntry actionEntry : (List<ActionEntry>) retainedOtherArgumentsList) {
                if (matchesPerson(actionEntry, modularAction.findEntityById(actionEntry.entityId), personArgument)) {
                    result.add(actionEntry);
                }
            }
        }
        if (result.isEmpty()) {
            result.addAll(providerData.providers);
        }
        return result;
    }

    /**
     * False when the person has no value, is cancelled or has no contact list. The wanted contact
     * type comes from the entry's candidate and the person's group. A completed person is checked
     * only against its selected contact; otherwise any contact in the list may match.
     */
    private static boolean matchesPerson(ActionEntry entry, ActionCandidate actionCandidate, PersonArgument person) {
        if (!person.hasValue() || ((PersonDisambiguation) person.value).isCancelled()
                || ((PersonDisambiguation) person.value).contacts == null) {
            return false;
        } else {
            ContactType type = ContactTypes.forEntity(actionCandidate, person.group);
            if (((PersonDisambiguation) person.value).isCompleted()) {
                return contactMatches(((PersonDisambiguation) person.value).getSelectedContact(), type, entry);
            } else {
                Iterator it = ((PersonDisambiguation) person.value).contacts.iterator();
                while (it.hasNext()) {
                    if (contactMatches((Contact) it.next(), type, entry)) {
                        return true;
                    }
                }
                return false;
            }
        }
    }

    /**
     * The contact type must equal the wanted type. For APP_SPECIFIC_ENDPOINT_ID the contact's
     * endpoint id must also equal the entry's AppEndpoint id, with TextUtils.equals treating two
     * nulls as equal, and an entry without an AppEndpoint never matches. Any other type matches on
     * type alone.
     */
    private static boolean contactMatches(Contact contact, ContactType shapeToMatch, ActionEntry entry) {
        if (contact.type != shapeToMatch) {
            return false;
        } else if (shapeToMatch == ContactType.APP_SPECIFIC_ENDPOINT_ID) {
            boolean matched = false;
            AppEndpoint lastPersonDisambiguated = entry.getExtension(AppEndpoint.appEndpoint);
            if (lastPersonDisambiguated != null) {
                matched = TextUtils.equals(contact.endpointId, lastPersonDisambiguated.endpointId);
            }
            return matched;
        } else {
            return true;
        }
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        // Serialises via toProto, so parcelling also refreshes the unmatched list in providerData.
        ProtoParcelable.writeProto(toProto(), parcel);
    }
}
