/*
 * Tags a query with a grammar tagger to pick an action parse. It then filters that parse against
 * an enabled-action bitmask, conversation state and contact data, and wraps the outcome in a
 * TaggerOutput. initializeAsync runs initialize on a non-UI task; initialize loads the assets,
 * builds the slot validators and registers them in the shared UserValidators, then moves initState
 * from 1 to 2. tag is the main entry: it tries the caller's frame, then the default frame 0, then
 * alternate query texts, and finally falls back to a synthesized follow-on action or a no-match
 * output. Every registration in the validator set and every tagger call that uses it happen while
 * holding validatorLock.
 */
package com.google.android.apps.gsa.extradex.pumpkin;

import com.google.common.base.Preconditions;
import com.google.common.collect.ImmutableList;
import android.content.Context;
import android.text.TextUtils;

import com.google.android.apps.gsa.actions.registry.ActionFlags;
import com.google.android.apps.gsa.actions.registry.ActionNames;
import com.google.android.apps.gsa.search.core.config.GsaConfigFlags;
import com.google.android.apps.gsa.search.core.service.SearchServiceFactory;
import com.google.android.apps.gsa.search.core.modular.actions.ModularActionFactory;
import com.google.android.apps.gsa.search.shared.actions.VoiceAction;
import com.google.android.apps.gsa.search.shared.actions.util.CardDecision;
import com.google.android.apps.gsa.search.shared.contact.Contact;
import com.google.android.apps.gsa.search.shared.contact.ContactStore;
import com.google.android.apps.gsa.search.shared.contact.ContactType;
import com.google.android.apps.gsa.search.shared.contact.Person;
import com.google.android.apps.gsa.search.shared.contact.PersonDisambiguation;
import com.google.android.apps.gsa.search.shared.stats.SearchStats;
import com.google.android.apps.gsa.shared.exception.GenericGsaError;
import com.google.android.apps.gsa.shared.logger.ErrorReporter;
import com.google.android.apps.gsa.shared.logger.EventLogger;
import com.google.android.apps.gsa.shared.search.Query;
import com.google.android.apps.gsa.shared.util.AndroidVersion;
import com.google.android.apps.gsa.shared.util.common.Logger2;
import com.google.android.apps.gsa.shared.util.concurrent.NamedCallable;
import com.google.android.apps.gsa.shared.util.concurrent.TaskRunner;
import com.google.android.apps.gsa.speech.contacts.ContactChecker;
import com.google.android.speech.embedded.TaggerResult;
import com.google.common.collect.Lists;
import com.google.common.e.a.cz;
import com.google.common.util.concurrent.ListenableFuture;
import com.google.protos.actions.common.ActionData;
import com.google.speech.grammar.pumpkin.ActionFrame;
import com.google.speech.grammar.pumpkin.Tagger;
import com.google.speech.grammar.pumpkin.UserValidators;
import com.google.speech.grammar.pumpkin.proto.ActionParse;
import com.google.speech.grammar.pumpkin.proto.ParseResult;
import com.google.speech.grammar.pumpkin.proto.SlotValue;

import java.io.IOException;
import java.util.List;
import java.util.Set;
import java.util.concurrent.atomic.AtomicInteger;
import dagger.Lazy;

public class PumpkinTagger {
    /**
     * Indexed by word count: index 0 serves null or empty queries, each further word moves one
     * step up, and the last entry serves nine or more words.
     */
    private static final float[] CONFIDENCE_THRESHOLDS = {0.0f, 0.91f, 0.92f, 0.93f, 0.94f, 0.95f, 0.96f, 0.97f, 0.98f, 0.99f};
    /**
     * Shared result returned when a query is blacklisted or its top action is disabled, so callers
     * see no usable parse.
     */
    private static final ParseResult EMPTY_PARSE_RESULT = new ParseResult();
    private final String accountId;
    private MusicValidator albumValidator;
    private AppValidator appValidator;
    private MusicValidator artistValidator;
    private ContactValidator contactValidator;
    private ModularActionFactory coreSession;
    final GsaConfigFlags configFlags;
    /**
     * Frames keyed by integer id 0 to 4, filled by initialize and loadActionFrame. tag treats key
     * 0 as the default frame and key 2 as the disambiguation frame, matching them by reference.
     */
    android.support.v4.util.SimpleArrayMap actionFrames = new android.support.v4.util.SimpleArrayMap();
    /**
     * Copied from the assets each time frame 0 is loaded. When it is false, tagQuery checks the
     * fixed list of music phrases.
     */
    boolean blacklistEnabled = false;
    /**
     * Starts at 0. initialize expects 1 and sets 2. tagQuery tags with a frame only in state 2,
     * returns an empty result in state 3, and throws in any other state.
     */
    AtomicInteger initState = new AtomicInteger(0);
    /**
     * Supplies the current SearchStats; every use re-reads it and checks for null where the code
     * needs it.
     */
    final Lazy conversationState;
    private final Lazy dataSource;
    final ContactStore contactStore;
    final boolean voiceEnabled;
    private Tagger tagger;
    private final ContactChecker personChecker;
    private final TaskRunner taskRunner;
    private PassthroughValidator passthroughValidator;
    private RelationshipValidator relationshipValidator;
    private MusicValidator songValidator;
    private final SearchServiceFactory sessionManager;
    final TaggerAssets assets;
    /**
     * Held around every addValidator call and around tagger.tag, so a tag call never runs while
     * the validator set is being changed.
     */
    private final Object validatorLock = new Object();
    private UserValidators validators;

    public PumpkinTagger(boolean voiceEnabled, TaskRunner taskRunner, TaggerAssets taggerAssets, ContactChecker contactChecker, GsaConfigFlags gsaConfigFlags, ContactStore contactStore, String accountId, SearchServiceFactory searchServiceFactory, Lazy conversationState, Lazy dataSource) {
        this.voiceEnabled = voiceEnabled;
        this.taskRunner = taskRunner;
        this.assets = taggerAssets;
        this.personChecker = contactChecker;
        this.configFlags = gsaConfigFlags;
        this.contactStore = contactStore;
        this.accountId = accountId;
        this.sessionManager = searchServiceFactory;
        this.conversationState = conversationState;
        this.dataSource = dataSource;
    }

    /**
     * Low-memory devices always get false; otherwise integer flag 5, checked for this account,
     * decides.
     */
    public static boolean isAvailable(Context context, GsaConfigFlags gsaConfigFlags, String accountId) {
        return AndroidVersion.isLowMemory(context) ? false : gsaConfigFlags.isEnabled(5, accountId);
    }

    /** Returns the confidence threshold for a query, rising with its word count. */
    public static float confidenceFor(String query) {
        // Words are counted by splitting on single spaces, so a double space adds an empty token.
        // "call mom" gives 2 and threshold 0.92, "call  mom" gives 3 and 0.93, and null or "" give
        // 0.
        int length = query != null ? query.length() != 0 ? query.split(" ").length : 0 : 0;
        float[] thresholds = CONFIDENCE_THRESHOLDS;
        // Clamped to the last index: a 12-word query uses min(12, 9) = 9, giving 0.99.
        return thresholds[Math.min(length, thresholds.length - 1)];
    }

    /**
     * Looks up the action's bit in ActionFlags.flagsByName and tests it against the mask. A name
     * with no entry is logged and treated as disabled.
     */
    static boolean isActionEnabled(String actionName, int enabledActions) {
        Integer flag = ActionFlags.flagsByName.get(actionName);
        if (flag == null) {
            String name = String.valueOf(actionName);
            Logger2.warn("PumpkinTagger", name.length() == 0 ? new String("isActionEnabled() - unknown, assuming false: ") : "isActionEnabled() - unknown, assuming false: ".concat(name));
            return false;
        }
        if ((enabledActions & flag.intValue()) != 0) {
            return true;
        }
        return false;
    }

    /**
     * Prefers the category stored in the first ActionData entry. Only when that entry or its info
     * is missing does it map the tagger's action name to a fixed category, and any unmapped name
     * gets 0.
     */
    static int getActionCategory(SearchStats searchStats, TaggerResult taggerResult, ActionData actionData) {
        if (actionData == null || actionData.entries == null || actionData.entries.length <= 0 || actionData.entries[0].info == null) {
            String actionName = taggerResult.actionName;
            if ("CallContact".equals(actionName) || "AmbiguousCommunicationAction".equals(actionName)) {
                return 10;
            }
            if ("CallNumber".equals(actionName)) {
                return 28;
            }
            if ("OpenApp".equals(actionName)) {
                return 3;
            }
            if ("SendTextToContact".equals(actionName)) {
                return 1;
            }
            if ("Undo".equals(actionName) || "Redo".equals(actionName)) {
                return 0;
            }
            if ("Cancel".equals(actionName)) {
                return 0;
            }
            // These names answer a dialog already in progress, so they reuse the category of the
            // valid voice action in SearchStats, or 0 without stats or a valid action.
            if ("Selection".equals(actionName) || "SelectRecipient".equals(actionName) || "ConfirmRelationship".equals(actionName) || "SetMessage".equals(actionName) || "Affirmative".equals(actionName) || "Negative".equals(actionName)) {
                if (searchStats == null) {
                    return 0;
                }
                VoiceAction voiceAction = searchStats.getVoiceAction();
                if (voiceAction != null && voiceAction.isValid()) {
                    return voiceAction.getCategory();
                }
                return 0;
            } else if ("AddRelationship".equals(actionName)) {
                return 46;
            } else {
                if ("RemoveRelationship".equals(actionName)) {
                    return 47;
                }
                String name = String.valueOf(actionName);
                Logger2.debug("PumpkinTagger", name.length() != 0 ? "Unknown action: ".concat(name) : new String("Unknown action: "));
                return 0;
            }
        } else {
            return actionData.entries[0].info.category;
        }
    }

    /**
     * A non-null result with zero parses also counts as no result.
     */
    final boolean hasResults(ParseResult result) {
        return result != null && result.actionParses.length > 0;
    }

    /**
     * The future resolves to this tagger. initialize needs initState already at 1 when the task
     * runs, and the checkState fails the task unless initialization reached state 2.
     */
    final ListenableFuture initializeAsync(ContactStore contactStore) {
        return this.taskRunner.runNonUiTask(new NamedCallable("Initializing Pumpkin", 1, 0) {
            @Override
            public final Object call() {
                PumpkinTagger.this.initialize(contactStore);
                Preconditions.checkState(PumpkinTagger.this.initState.get() == 2);
                return PumpkinTagger.this;
            }
        });
    }

    /**
     * TextUtils.equals treats two null ids as equal.
     */
    public final boolean matchesAccount(String accountId) {
        return TextUtils.equals(accountId, this.accountId);
    }

    /**
     * Throws IllegalStateException unless initState is 1. An asset I/O failure is rethrown as
     * IllegalStateException before the state changes, so it stays at 1.
     */
    final void initialize(ContactStore store) {
        Preconditions.checkState(this.initState.get() == 1);
        EventLogger.logEvent(337);
        try {
            this.assets.init();
            this.assets.loadAll();
            // Frame 0 is loaded here only when hasDefaultFrame reports false; otherwise
            // loadActionFrame(0) may load it later.
            if (!this.assets.hasDefaultFrame()) {
                ActionFrame loadFrame = this.assets.loadFrame(TaggerAssets.assetPath("action"));
                this.blacklistEnabled = this.assets.blacklistEnabled;
                this.actionFrames.put(0, loadFrame);
            }
        } catch (IOException e) {
            throw new IllegalStateException("Couldn't load configuration assets.", e);
        }
        this.tagger = this.assets.tagger;
        this.appValidator = new AppValidator(this.dataSource);
        this.contactValidator = new ContactValidator(store, this.personChecker);
        this.relationshipValidator = new RelationshipValidator(this.contactStore);
        // Bit 0x100000 of integer flag 584 gates all three music validators. The same flag word
        // also supplies the extended action mask in tag.
        boolean musicEnabled = (this.configFlags.getInteger(584) & 0x100000) != 0;
        if (musicEnabled) {
            this.albumValidator = new MusicValidator(this.dataSource, "MusicAlbum");
            this.artistValidator = new MusicValidator(this.dataSource, "MusicGroup");
            this.songValidator = new MusicValidator(this.dataSource, "MusicRecording");
        }
        this.passthroughValidator = new PassthroughValidator();
        synchronized (this.validatorLock) {
            this.validators = this.assets.validators;
            this.validators.addValidator("CONTACT", this.contactValidator);
            this.validators.addValidator("RELATIONSHIP", this.relationshipValidator);
            this.validators.addValidator("APP", this.appValidator);
            if (musicEnabled) {
                this.validators.addValidator("ALBUM", this.albumValidator);
                this.validators.addValidator("ARTIST", this.artistValidator);
                this.validators.addValidator("SONG", this.songValidator);
            }
        }
        EventLogger.logEvent(338);
        // Set last, so tagQuery's state check passes only after the validators are installed.
        this.initState.set(2);
    }

    /**
     * True only when stats exist with a decision, the voice action is valid and not completed, and
     * the decision is marked active.
     */
    final boolean hasActiveCard() {
        VoiceAction voiceAction;
        SearchStats searchStats = (SearchStats) this.conversationState.get();
        if (searchStats == null || searchStats.getDecision() == null || (voiceAction = searchStats.getVoiceAction()) == null || !voiceAction.isValid() || voiceAction.isCompleted()) {
            return false;
        }
        CardDecision decision = searchStats.getDecision();
        return decision.active;
    }

    /**
     * Returns EMPTY_PARSE_RESULT for a blacklisted phrase or a disabled top action, a new empty
     * ParseResult in state 3 or without a frame, and otherwise the tagger's parse.
     */
    public final ParseResult tagQuery(String query, int enabledActions, ActionFrame actionFrame, String requestId) {
        boolean blacklisted;
        if (this.blacklistEnabled) {
            blacklisted = false;
        } else {
            // Matches are exact and case-sensitive: "Play music" or "play music now" are not
            // caught.
            blacklisted = query.equals("play some music") || query.equals("play music") || query.equals("play songs") || query.equals("play song") || query.equals("play a song") || query.equals("play some songs") || query.equals("play some song");
            if (blacklisted) {
                new StringBuilder(String.valueOf(query).length() + 47).append("isActionBlacklisted: query = ").append(query).append(" matched blacklist");
            }
        }
        ParseResult result;
        if (blacklisted) {
            result = EMPTY_PARSE_RESULT;
        } else {
            int state = this.initState.get();
            // A null frame yields an empty result without any state check.
            if (state != 3 && actionFrame != null) {
                Preconditions.checkState(state == 2);
                EventLogger.logEvent(339);
                synchronized (this.validatorLock) {
                    result = this.tagger.tag(query, actionFrame, this.validators, 3);
                }
                if (hasResults(result)) {
                    EventLogger.log(EventLogger.createEvent(592).withRequestId(requestId));
                    // Only the top parse is checked against the mask; if its action is disabled,
                    // the lower-ranked parses are dropped too.
                    if (!isActionEnabled(result.actionParses[0].actionName, enabledActions)) {
                        result = EMPTY_PARSE_RESULT;
                    }
                }
                EventLogger.logEvent(340);
            } else {
                result = new ParseResult();
            }
        }
        return result;
    }

    /**
     * Builds selection vocabularies from a disambiguation list and registers them as SELECT_NAME
     * and SELECT_TYPE, replacing any earlier ones. It does nothing before initialization.
     */
    final void addUserValidators(PersonDisambiguation personDisambiguation, Set set) {
        if (this.initState.get() != 2) {
            Logger2.warn("PumpkinTagger", "addUserValidators(): Pumpkin not initialized");
            return;
        }
        List<Person> persons = personDisambiguation.persons;
        List names = Lists.newArrayListWithCapacity(persons.size());
        // Each full name and each space-separated part is added once, in first-seen order: "Ann
        // Lee" adds "Ann Lee", "Ann" and "Lee".
        for (Person person : persons) {
            if (person.hasName()) {
                String name = person.mName;
                if (name != null) {
                    if (!names.contains(name)) {
                        names.add(name);
                    }
                    for (String part : name.split(" ")) {
                        if (!names.contains(part)) {
                            names.add(part);
                        }
                    }
                }
            }
        }
        List addresses = Lists.newArrayList();
        // Addresses are skipped when the type set is empty or holds only PERSON, which leaves
        // SELECT_TYPE with an empty list.
        if (!set.isEmpty() && (set.size() != 1 || !set.contains(ContactType.PERSON))) {
            for (Person person : persons) {
                for (Contact contact : person.getContacts(set, (Set) null)) {
                    String address = contact.address;
                    if (address != null && !addresses.contains(address)) {
                        addresses.add(address);
                    }
                }
            }
        }
        synchronized (this.validatorLock) {
            this.validators.addValidator("SELECT_NAME", new SelectionValidator(names));
            this.validators.addValidator("SELECT_TYPE", new SelectionValidator(addresses));
        }
    }

    /**
     * Tags the query with contact and app slots accepted unchecked; only when that yields a call or
     * open-app action are the alternate queries tagged with the regular validators.
     */
    final ParseResult tagWithFallbacks(String query, ImmutableList alternates, int enabledActions, int maxAlternates, cz alternateInfo, ActionFrame actionFrame, String requestId) {
        ParseResult candidates;
        synchronized (this.validatorLock) {
            // PassthroughValidator stands in for CONTACT and APP during a single tagQuery, so
            // unknown names still parse. The real validators are put back right after.
            this.validators.addValidator("CONTACT", this.passthroughValidator);
            this.validators.addValidator("APP", this.passthroughValidator);
        }
        ParseResult result = tagQuery(query, enabledActions, actionFrame, requestId);
        synchronized (this.validatorLock) {
            this.validators.addValidator("CONTACT", this.contactValidator);
            this.validators.addValidator("APP", this.appValidator);
        }
        // The passthrough parse itself is never returned. The method returns null unless the top
        // action is CallContact or OpenApp, and then returns whatever tagCandidates finds among
        // the alternates.
        if (!hasResults(result)) {
            candidates = null;
        } else if (result.actionParses[0].actionName.equals("CallContact") || result.actionParses[0].actionName.equals("OpenApp")) {
            candidates = tagCandidates(alternates, enabledActions, maxAlternates, alternateInfo, actionFrame, requestId);
        } else {
            candidates = null;
        }
        return candidates;
    }

    /**
     * Returns null when maxAlternates is 0 or less or alternates is null. Otherwise it returns the
     * last attempted result, which may be empty. With maxAlternates 4 and two alternates, at most
     * two are tried.
     */
    final ParseResult tagCandidates(ImmutableList alternates, int enabledActions, int maxAlternates, cz alternateInfo, ActionFrame actionFrame, String requestId) {
        ParseResult result = null;
        if (maxAlternates > 0) {
            if (alternates != null) {
                int index = 0;
                // The loop stops at the first alternate that yields a parse.
                while (index < maxAlternates && index < alternates.size() && (result == null || result.actionParses.length == 0)) {
                    result = tagQuery((String) alternates.get(index), enabledActions, actionFrame, requestId);
                    if (hasResults(result)) {
                        // The value passed is index + 1, so the first alternate passes 1; tag
                        // passes 0 when the main query itself matched.
                        alternateInfo.np(index + 1);
                    }
                    index++;
                }
            }
        }
        return result;
    }

    /**
     * Loads each frame id from 0 to 4 from its asset once; a present key is never reloaded. An
     * unknown id or an I/O failure is logged and leaves the key absent, so a later call tries
     * again. Loading frame 0 also refreshes blacklistEnabled.
     */
    final void loadActionFrame(int frameId) {
        if (!this.actionFrames.containsKey(frameId)) {
            try {
                if (frameId == 0) {
                    ActionFrame loadFrame = this.assets.loadFrame(TaggerAssets.assetPath("action"));
                    this.blacklistEnabled = this.assets.blacklistEnabled;
                    this.actionFrames.put(0, loadFrame);
                } else if (frameId == 1) {
                    this.actionFrames.put(1, this.assets.loadFrame(TaggerAssets.assetPath("action_select_recipient")));
                } else if (frameId == 2) {
                    this.actionFrames.put(2, this.assets.loadFrame(TaggerAssets.assetPath("action_disambig")));
                } else if (frameId == 3) {
                    this.actionFrames.put(3, this.assets.loadFrame(TaggerAssets.assetPath("action_set_message")));
                } else if (frameId != 4) {
                    Logger2.error("PumpkinTagger", "Unknown action frame request: %d.", Integer.valueOf(frameId));
                } else {
                    this.actionFrames.put(4, this.assets.loadFrame(TaggerAssets.assetPath("action_confirmation")));
                }
            } catch (IOException e) {
                Logger2.errorWithCause("PumpkinTagger", e, "Couldn't load assets for action frame: %d.", Integer.valueOf(frameId));
            }
        }
    }

    public final TaggerOutput tag(Query query, ActionFrame actionFrame) {
        TaggerOutput output;
        try {
            int maxAlternates = this.configFlags.getInteger(6);
            String queryText = query.getQueryChars().toString();
            ImmutableList alternates = query.alternateQueries;
            int enabledActions;
            // Restricted queries use flag 419 as is. Extended queries use flag 584, copying bit
            // 0x40000 into 0x4000000 and 0x80000 into 0x8000000, so 0x40000 becomes 0x4040000. All
            // other queries use flag 7.
            if (query.usesRestrictedActions()) {
                enabledActions = this.configFlags.getInteger(419);
            } else {
                int actionFlags;
                if (query.usesExtendedActions()) {
                    actionFlags = this.configFlags.getInteger(584);
                    if ((0x40000 & actionFlags) != 0) {
                        actionFlags |= 0x4000000;
                    }
                    if ((0x80000 & actionFlags) != 0) {
                        actionFlags |= 0x8000000;
                    }
                } else {
                    actionFlags = this.configFlags.getInteger(7);
                }
                // Limited queries lose bits 0x400 and 0x800, so 0xC01 becomes 0x001; this step
                // does not apply to restricted queries.
                enabledActions = query.hasLimitedActions() ? actionFlags & ~0x400 & ~0x800 : actionFlags;
            }
            boolean suppressFollowOn = query.suppressesFollowOn();
            String requestId = query.getRequestIdString();
            cz alternateInfo = new cz();
            ParseResult result = tagQuery(queryText, enabledActions, actionFrame, requestId);
            // When the caller's frame is not frame 0, the text is retried with frame 0, then up to
            // four alternates are tried with the caller's frame. If frame 0 isn't loaded, the
            // retry gets a null frame and so an empty result.
            if (!hasResults(result)) {
                ActionFrame defaultFrame = (ActionFrame) this.actionFrames.get(0);
                if (!(defaultFrame != null && actionFrame == defaultFrame)) {
                    result = tagQuery(queryText, enabledActions, (ActionFrame) this.actionFrames.get(Integer.valueOf(0)), requestId);
                    if (!hasResults(result)) {
                        result = tagCandidates(alternates, enabledActions, 4, alternateInfo, actionFrame, requestId);
                    }
                } else if (maxAlternates > 0) {
                    result = tagWithFallbacks(queryText, alternates, enabledActions, maxAlternates, alternateInfo, (ActionFrame) this.actionFrames.get(Integer.valueOf(0)), requestId);
                }
            } else {
                alternateInfo.np(0);
            }
            if (hasResults(result)) {
                ParseResult checked = Preconditions.checkNotNull(result);
                SearchStats searchStats = (SearchStats) this.conversationState.get();
                String actionName = checked.actionParses[0].actionName;
                if (searchStats != null) searchStats.getVoiceAction();
                SlotValue[] slots = checked.actionParses[0].slots;
                // Only the first contact slot is checked: a relationship name without a known contact rejects the parse.
                boolean rejected = false;
                for (SlotValue slot : slots) {
                    if (slot.name.equals("Contact")) {
                        String contactName = slot.value;
                        // Rejection also needs boolean flag 248; with it off, a relationship word
                        // such as one with no matching contact still passes.
                        if (this.contactStore.isRelationship(contactName) && !this.personChecker.hasContactNamed(contactName) && this.configFlags.getBoolean(248)) {
                            rejected = true;
                        }
                        break;
                    }
                }
                if (!rejected) {
                    // Without an active card, actions that require one are rejected. With an
                    // active card, actions that don't require one are rejected for decision types
                    // 1, 2, 4 and 6 and allowed for any other type.
                    if (!hasActiveCard()) {
                        rejected = ActionNames.requiresActiveCard(actionName);
                    } else {
                        CardDecision decision = searchStats.getDecision();
                        int decisionType;
                        if (decision == null) {
                            decisionType = 0;
                        } else {
                            decisionType = decision.decisionType;
                        }
                        rejected = !ActionNames.requiresActiveCard(actionName)
                                && (decisionType == 1 || decisionType == 4 || decisionType == 2 || decisionType == 6);
                    }
                }
                if (!rejected) {
                    // Undo and Redo pass only when SearchStats exists and reports that the step is
                    // possible; other actions are not affected.
                    rejected = "Undo".equals(actionName) ? !(searchStats != null && searchStats.canUndo()) : "Redo".equals(actionName) ? !(searchStats != null && searchStats.canRedo()) : false;
                }
                if (!rejected) {
                    // The top parse becomes the type-1 result and the remaining parses follow in
                    // rank order as alternatives, all sharing one alternateInfo.
                    output = new TaggerOutput(1, new TaggerResult(result.actionParses[0], alternateInfo));
                    for (int index = 1; index < result.actionParses.length; index++) {
                        TaggerResult alternative = new TaggerResult(result.actionParses[index], alternateInfo);
                        output.alternatives.add(alternative);
                    }
                    return output;
                }
            }
            // Reached when no parse survived. The last tagger result's action is reissued under a
            // name ending in "FollowOn", so "SendTextToContact" becomes
            // "SendTextToContactFollowOn", while a name already ending that way is kept.
            if (this.assets.hasDefaultFrame() && hasActiveCard() && !suppressFollowOn) {
                TaggerResult lastResult = ((SearchStats) this.conversationState.get()).getLastTaggerResult();
                if (lastResult != null) {
                    ActionParse followOn = new ActionParse();
                    String followOnName = lastResult.actionName;
                    if (!followOnName.endsWith("FollowOn")) {
                        followOnName = String.valueOf(followOnName).concat("FollowOn");
                    }
                    followOn.actionName = followOnName;
                    followOn.score = 1.0f;
                    followOn.presenceBits |= 2;
                    return new TaggerOutput(1, new TaggerResult(followOn, alternateInfo));
                }
            }
            ActionFrame disambigFrame = (ActionFrame) this.actionFrames.get(Integer.valueOf(2));
            // Type 3 when the caller's frame is the loaded disambiguation frame (key 2), otherwise
            // type 2; neither carries a result.
            output = new TaggerOutput(disambigFrame != null && actionFrame == disambigFrame ? 3 : 2, null);
        } catch (RuntimeException e) {
            Logger2.errorWithCause("PumpkinTagger", e, "Pumpkin failed.", new Object[0]);
            ErrorReporter.forError(new GenericGsaError(211, 720897)).withRequestId(query.requestId).report();
            output = TaggerOutput.EMPTY_RESULT;
        }
        return output;
    }

    final ModularActionFactory getSession() {
        // Created on first use for this tagger's account and reused afterwards.
        if (this.coreSession == null) {
            this.coreSession = this.sessionManager.createModularActionFactory(this.accountId);
        }
        return this.coreSession;
    }
}
