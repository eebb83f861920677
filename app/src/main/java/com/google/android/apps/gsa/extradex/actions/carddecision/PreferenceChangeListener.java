/*
 * Turns each kind of assistant action into a CardDecision that says whether to speak, show a
 * prompt, end the conversation or await a reply, or to return NO_PROMPT or DEFAULT. Each public
 * decide overload handles one action type and reads shared, construction-time settings: the query,
 * voice and speaking switches, and refreshListener, which supplies context, resources, config
 * flags and helpers. Contact prompts go through the private decide(Prompt…) chain, which builds
 * text with ActionPrompts and picks display-plus-speech or speech-only output from the query's
 * eyes-free mode. Modular actions are handed to a UiResponseCallback, which answers for whichever
 * candidate the precedence order in decide(ModularAction) picks first. All fields are final, so
 * one instance gives the same answer for the same action state.
 */
package com.google.android.apps.gsa.extradex.actions.carddecision;

import com.google.common.base.Preconditions;
import android.text.TextUtils;

import com.google.android.apps.gsa.extradex.actions.core.AgendaAction;
import com.google.android.apps.gsa.extradex.actions.core.ButtonAction;
import com.google.android.apps.gsa.extradex.actions.core.CommunicationAction;
import com.google.android.apps.gsa.extradex.actions.core.Component;
import com.google.android.apps.gsa.extradex.actions.core.HelpAction;
import com.google.android.apps.gsa.extradex.actions.core.ModularAnswer;
import com.google.android.apps.gsa.extradex.actions.core.ReadNotificationAction;
import com.google.android.apps.gsa.extradex.actions.core.ShowContactInformationAction;
import com.google.android.apps.gsa.extradex.actions.modularanswer.ModularAnswerImpl;
import com.google.android.apps.gsa.extradex.actions.modularanswer.decision.ModularAnswerDecider;
import com.google.android.apps.gsa.search.core.config.GsaConfigFlags;
import com.google.android.apps.gsa.search.shared.actions.DecisionFactory;
import com.google.android.apps.gsa.search.shared.actions.PermissionPuntAction;
import com.google.android.apps.gsa.search.shared.actions.PuntAction;
import com.google.android.apps.gsa.search.shared.actions.SoundSearchResult;
import com.google.android.apps.gsa.search.shared.actions.VoiceInteractionAction;
import com.google.android.apps.gsa.search.shared.actions.errors.SearchError;
import com.google.android.apps.gsa.search.shared.actions.modular.ModularAction;
import com.google.android.apps.gsa.search.shared.actions.modular.ModularActionState;
import com.google.android.apps.gsa.search.shared.actions.modular.ModularActionTrace;
import com.google.android.apps.gsa.search.shared.actions.modular.arguments.ArgumentFactory;
import com.google.android.apps.gsa.search.shared.actions.modular.arguments.ArgumentValue;
import com.google.android.apps.gsa.search.shared.actions.util.CardDecision;
import com.google.android.apps.gsa.search.shared.actions.util.CardDecisionBuilder;
import com.google.android.apps.gsa.search.shared.actions.util.MatchingProviderInfo;
import com.google.android.apps.gsa.search.shared.actions.util.TtsRequest;
import com.google.android.apps.gsa.search.shared.contact.Contact;
import com.google.android.apps.gsa.search.shared.contact.ContactType;
import com.google.android.apps.gsa.search.shared.contact.Disambiguation;
import com.google.android.apps.gsa.search.shared.contact.Person;
import com.google.android.apps.gsa.search.shared.contact.PersonDisambiguation;
import com.google.android.apps.gsa.search.shared.contact.Relationship;
import com.google.android.apps.gsa.search.shared.contact.TwoStepDisambiguation;
import com.google.android.apps.gsa.search.shared.service.ClientConfig;
import com.google.android.apps.gsa.shared.logger.EventLogger;
import com.google.android.apps.gsa.shared.search.Query;
import com.google.android.apps.gsa.shared.util.common.Logger2;
import com.google.android.googlequicksearchbox.R;
import com.google.common.collect.Lists;
import com.google.common.collect.Sets;
import com.google.protos.assistant.actions.AgendaEntry;
import com.google.protos.assistant.actions.Candidate;
import com.google.protos.assistant.actions.CardRendering;
import com.google.protos.assistant.actions.ExecutionState;
import com.google.protos.assistant.actions.ModularResult;
import com.google.protos.assistant.actions.ModularState;
import com.google.protos.assistant.actions.PromptList;
import com.google.protos.actions.nano.StateChange;

import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Set;

public class PreferenceChangeListener implements Component, DecisionFactory {
    /**
     * Source of context, resources, componentsSource, settings, the config flag provider and the
     * isEnabled access check used across the decide methods.
     */
    final RefreshListener refreshListener;
    /**
     * Set from the useAllCandidates constructor argument; in decide(ModularAction) it adds the
     * provider-versus-default mismatch test to matches and turns off the default-candidate path
     * for execution mode 0.
     */
    private final boolean unrestricted;
    private final Query query;
    /**
     * Computed once in the constructor; also serves as the eyes-free flag that decide(Prompt)
     * passes on, so contact prompts are spoken only when this is true.
     */
    private final boolean useDisambiguation;
    /**
     * Lets decide(ModularAction) build a response even when matches is false; with both false the
     * result is DEFAULT.
     */
    private final boolean allowDefault;
    private final ClientConfig clientConfig;
    /**
     * Countdown handed to the fallback response when a modular spec's execution mode is 1.
     */
    private final int maxCount;
    private final boolean speakResults;
    private final boolean allowVoice;
    /**
     * Makes matches true in decide(ModularAction) unless the query is a text follow-up.
     */
    private final boolean strict;
    /**
     * When false, skipAccess is forced true without calling refreshListener.isEnabled.
     */
    private final boolean checkAccess;
    /**
     * Shared with ActionPrompts.buildPrompt and callback.selectCandidate so prompt and candidate
     * choice can depend on it.
     */
    private final AttemptState attemptState;

    @Override
    public final Object decide(AgendaAction action) {
        AgendaEntry entry;
        // Grouped actions take their entry from the group of the first group key; both hasGroups
        // and a non-null groups field are required, otherwise the flat entry list is used.
        if (action.hasGroups() && (action.groups != null)) {
            List groupKeys = action.getGroupKeys();
            if (groupKeys.isEmpty()) {
                entry = null;
            } else {
                entry = (AgendaEntry) action.getGroup((Integer) groupKeys.get(0)).get(0);
            }
        } else {
            if (action.entries.isEmpty()) {
                entry = null;
            } else {
                entry = (AgendaEntry) action.entries.get(0);
            }
        }
        TtsRequest request;
        // With no entry, the action's own noResultsMessage is spoken, falling back to the
        // no_agenda_results string when it is null or empty.
        if (entry == null) {
            String message;
            if (TextUtils.isEmpty(action.noResultsMessage)) {
                message = this.refreshListener.mResources.getString(R.string.no_agenda_results);
            } else {
                message = action.noResultsMessage;
            }
            request = new TtsRequest(message);
        } else {
            ComponentsSource source = this.refreshListener.componentsSource;
            boolean eyesFree = this.query.isEyesFree();
            // For entry kinds 2 and 3, componentsSource fills the two templates from the entry
            // details, and the entry's single and list spoken texts are overwritten with the
            // results before one of them is chosen below.
            if ((entry.kind == 2) || (entry.kind == 3)) {
                StringBuilder stringBuilder = new StringBuilder(source.mContext.getResources().getString(R.string.agenda_calendar_template_no_date_time));
                StringBuilder stringBuilder2 = new StringBuilder(source.mContext.getResources().getString(R.string.agenda_calendar_single_template_no_date_time));
                source.fillTemplate(entry.details, eyesFree, stringBuilder2, stringBuilder);
                entry.setSingleSpokenText(stringBuilder2.toString());
                entry.setSpokenText(stringBuilder.toString());
            }
            // Choice of speech: singleResult or exactly one entry uses the single form; an
            // eyes-free grouped action gets TTS built over the whole action; otherwise the chosen
            // entry's list-form spokenText is used.
            if (action.singleResult || (action.entries.size() == 1)) {
                request = new TtsRequest(entry.singleSpokenText);
            } else if (this.query.isEyesFree() && action.hasGroups()) {
                request = refreshListener.componentsSource.buildTts(action, refreshListener.mContext);
            } else {
                request = new TtsRequest(entry.spokenText);
            }
        }
        // An empty request is only logged; the decision below is still built and played with it.
        if (TtsRequest.isEmpty(request)) {
            Logger2.e("CardDecisionFactory", "Unexpected empty TTS string from AgendaAction", new Object[0]);
        }
        // Reason 0 with playTts set, so the text is always spoken, with no display-only variant.
        CardDecisionBuilder cardDecisionBuilder = new CardDecisionBuilder().withTts(request, 0);
        cardDecisionBuilder.playTts = true;
        return cardDecisionBuilder.build();
    }

    @Override
    public final Object decide(ButtonAction action) {
        // Buttons never produce a prompt, whatever their state.
        return CardDecision.NO_PROMPT;
    }

    @Override
    public final Object decide(HelpAction action) {
        return CardDecision.DEFAULT;
    }

    @Override
    public final Object decide(ModularAnswer action) {
        ModularAnswerDecider answerDecider = new ModularAnswerDecider(new ArgumentFactory(refreshListener.mContext, refreshListener.mResources), (ModularAnswerImpl) action, speakResults,
                allowVoice && ((GsaConfigFlags) refreshListener.configFlagsProvider.get()).getBoolean(1144));

        Object decide;
        // An inactive decider or an empty candidate list both yield NO_PROMPT; the second case is
        // logged as a warning.
        if (!answerDecider.active) {
            decide = CardDecision.NO_PROMPT;
        } else if (answerDecider.candidates.isEmpty()) {
            Logger2.w("AnswerCardDecisionMaker", "Answer prompt candidate list is empty.", new Object[0]);
            decide = CardDecision.NO_PROMPT;
        } else {
            // Pick the highest-priority candidate that does not exceed the threshold.
            Candidate candidate = null;
            // A candidate replaces the current pick only when its priority is within the threshold
            // and strictly higher, so ties keep the earlier one; e.g. threshold 5 and priorities
            // 3, 7, 5, 5 pick the first 5.
            for (Candidate candidate2 : (List<Candidate>) answerDecider.candidates) {
                int i = candidate2.priority;
                if (i > answerDecider.threshold || (candidate != null && i <= candidate.priority)) {
                    candidate2 = candidate;
                }
                candidate = candidate2;
            }
            // When every candidate is above the threshold, the first candidate in the list is used
            // anyway.
            if (candidate == null) {
                candidate = (Candidate) answerDecider.candidates.get(0);
            }
            if (candidate.vocalizedPrompt == null) {
                Logger2.w("AnswerCardDecisionMaker", "Cannot find vocalized prompt from answer prompt.", new Object[0]);
                decide = CardDecision.NO_PROMPT;
            } else {
                // The vocalized prompt is resolved against the decider's arguments; a result
                // without a value gives NO_PROMPT instead of an empty prompt.
                ArgumentValue value = answerDecider.argumentFactory.resolve(candidate.vocalizedPrompt, answerDecider.args, false);
                if (value.hasValue()) {
                    CardDecisionBuilder cardDecisionBuilder = new CardDecisionBuilder().withTts(new TtsRequest(value.getString(), true), 0);
                    cardDecisionBuilder.playTts = true;
                    // Mode 1 ends the conversation, mode 2 waits for a reply, and any other mode
                    // leaves the builder's default.
                    switch (candidate.mode) {
                        case 1:
                            cardDecisionBuilder.endConversation();
                            break;
                        case 2:
                            cardDecisionBuilder.awaitReply();
                            break;
                    }
                    // With speaking enabled, the card runs at once: zero countdown plus
                    // autoExecute.
                    if (answerDecider.speakEnabled) {
                        cardDecisionBuilder.setCountDown(0L);
                        cardDecisionBuilder.autoExecute = true;
                    }
                    decide = cardDecisionBuilder.build();
                } else {
                    decide = CardDecision.NO_PROMPT;
                }
            }
        }
        return decide;
    }

    @Override
    public final Object decide(ReadNotificationAction action) {
        // The notification's own TTS request is played unchanged with reason 0.
        CardDecisionBuilder cardDecisionBuilder = new CardDecisionBuilder().withTts(action.ttsRequest, 0);
        cardDecisionBuilder.playTts = true;
        return cardDecisionBuilder.build();
    }

    @Override
    public final Object decide(ShowContactInformationAction action) {
        CardDecision decide;
        PersonDisambiguation disambiguation = ((CommunicationAction) action).personDisambiguation;

        if (disambiguation != null && disambiguation.isTwoStep() && disambiguation.relationshipInfo.hasRelationship()) {
            Relationship relationship = disambiguation.relationshipInfo.relationship;
            // A two-step disambiguation with a known relationship asks to add the relationship for
            // the selected person, using the your-variant prompts when the relationship is the
            // user's own, with reason 6.
            decide = decide((relationship.isOwn() ? ActionPrompts.addYourRelationshipPrompts : ActionPrompts.addRelationshipPrompts).forRelationshipAndName(relationship.getLabel(), ((Person) disambiguation.getSelectedCandidate()).mName), 6);
        } else {
            decide = null;
        }

        if (decide == null) {
            if (disambiguation != null && disambiguation.hasNoResults() && disambiguation.relationshipInfo.hasRelationship()) {
                // When a relationship was named but nothing was found, an event of type 154 is
                // logged with the action type before asking who that relation is.
                EventLogger.log(EventLogger.createEvent(154).setActionType(((CommunicationAction) action).getActionType()));
                Relationship relationship = disambiguation.relationshipInfo.relationship;
                decide = decide((relationship.isOwn() ? ActionPrompts.whoIsYourRelationPrompts : ActionPrompts.whoIsRelationPrompts).forRelationship(relationship.getLabel()));
            } else {
                decide = null;
            }
        }

        if (decide == null) {
            // Taken when disambiguation is off, or when a disambiguation exists without a
            // relationship: an ongoing one lists candidate names as a display-only prompt because
            // false is passed as the eyes-free flag; otherwise NO_PROMPT.
            if (!this.useDisambiguation || (disambiguation != null && !disambiguation.relationshipInfo.hasRelationship())) {
                if (disambiguation != null && disambiguation.isOngoing()) {
                    decide = decide(ActionPrompts.contactInfoPrompt.forNames(disambiguation.getQueryName(), toNames(((Disambiguation) disambiguation).candidates), (GsaConfigFlags) this.refreshListener.configFlagsProvider.get()), false);
                } else {
                    decide = CardDecision.NO_PROMPT;
                }
            } else if (disambiguation == null || disambiguation.hasNoResults()) {
                decide = decide(ActionPrompts.contactCancelPrompt, 2);
            } else if (!disambiguation.isCompleted()) {
                ContactType contactType = ContactType.DEFAULT;
                PromptBundle promptBundle = ActionPrompts.callPromptBundle;
                Preconditions.checkArgument(disambiguation.isOngoing());
                Preconditions.checkNotNull(contactType);

                Prompt numberPrompt;
                // A single-step disambiguation lists the candidate people's names.
                if (!disambiguation.isTwoStep()) {
                    numberPrompt = promptBundle.namedPrompt.forNames(disambiguation.getQueryName(), toNames(((Disambiguation) disambiguation).candidates), (GsaConfigFlags) this.refreshListener.configFlagsProvider.get());
                } else {
                    // Labels are deduplicated case-insensitively in the default locale, keeping
                    // the first spelling: labels Mobile, mobile and Work give Mobile and Work, so
                    // the label list is offered.
                    List contacts = ((TwoStepDisambiguation) (Object) disambiguation).contacts;
                    Preconditions.checkState(contacts.size() > 1);
                    Set seenLabels = Sets.newHashSet();
                    List labels = Lists.newArrayListWithCapacity(contacts.size());
                    Iterator it = contacts.iterator();
                    while (it.hasNext()) {
                        Contact contact = (Contact) it.next();
                        if (contact.hasLabel()) {
                            String label = contact.label;
                            if (seenLabels.add(label.toLowerCase(Locale.getDefault()))) {
                                labels.add(label);
                            }
                        }
                    }
                    // With zero or one distinct label, labels cannot tell the contacts apart, so
                    // the contact values themselves are listed.
                    if (labels.size() > 1) {
                        numberPrompt = promptBundle.listPrompt.forList(labels, (GsaConfigFlags) this.refreshListener.configFlagsProvider.get());
                    } else {
                        List values = Lists.newArrayListWithCapacity(contacts.size());
                        for (Contact contact2 : (List<Contact>) contacts) {
                            values.add(contact2.getValue());
                        }
                        numberPrompt = promptBundle.numberPrompt.forList(values, (GsaConfigFlags) this.refreshListener.configFlagsProvider.get());
                    }
                }
                // useDisambiguation is true on this branch, so decide(Prompt) takes the spoken
                // path with reason 2.
                decide = decide(numberPrompt);
            } else {
                // A completed disambiguation needs no prompt and falls back to DEFAULT.
                Preconditions.checkState(disambiguation.isCompleted());
                decide = CardDecision.DEFAULT;
            }
        }

        return decide;
    }

    /**
     * The TTS comes from the PuntAction view of the action; a non-empty request is played with
     * autoExecute always set and the countdown left unchanged.
     */
    public final Object decide(PermissionPuntAction action) {
        TtsRequest ttsRequest = ((PuntAction) (Object) action).ttsRequest;
        if (TtsRequest.isEmpty(ttsRequest)) {
            return CardDecision.NO_PROMPT;
        }
        CardDecisionBuilder cardDecisionBuilder = new CardDecisionBuilder();
        cardDecisionBuilder.playTts = true;
        CardDecisionBuilder builder = cardDecisionBuilder.withTts(ttsRequest, 0);
        builder.autoExecute = true;
        return builder.build();
    }

    /**
     * A null query is tolerated here; immediate auto-execution happens only in eyes-free mode and
     * when the action can execute.
     */
    public final Object decide(PuntAction action) {
        TtsRequest ttsRequest = action.ttsRequest;
        if (TtsRequest.isEmpty(ttsRequest)) {
            return CardDecision.NO_PROMPT;
        }
        CardDecisionBuilder cardDecisionBuilder = new CardDecisionBuilder();
        cardDecisionBuilder.playTts = true;
        cardDecisionBuilder = cardDecisionBuilder.withTts(ttsRequest, 0);
        if ((this.query != null) && this.query.isEyesFree() && action.canExecute()) {
            cardDecisionBuilder.setCountDown(0L).autoExecute = true;
        }
        return cardDecisionBuilder.build();
    }

    public final Object decide(SoundSearchResult action) {
        // The artist template is used only when the artist is non-empty; otherwise only the title
        // is spoken.
        String string = TextUtils.isEmpty(action.artist) ? this.refreshListener.mContext.getString(R.string.message_sound_search_result_tts, new Object[]{action.title})
                : this.refreshListener.mContext.getString(R.string.message_sound_search_result_with_artist_tts, new Object[]{action.title, action.artist});

        CardDecisionBuilder cardDecisionBuilder = new CardDecisionBuilder().withTts(new TtsRequest(string), 0);
        cardDecisionBuilder.playTts = true;
        return cardDecisionBuilder.build();
    }

    public final Object decide(VoiceInteractionAction action) {
        // Actions that need no prompt get DEFAULT; otherwise the prompt text is taken from the
        // interaction result only when bit 1 of its flags is set, else an empty request is played.
        if (action.isPromptRequired()) {
            TtsRequest vi;
            if (action.getInteractionResult() != null && ((action.getInteractionResult().flags & 1) != 0)) {
                vi = new TtsRequest(action.interaction.result.prompt.text, true);
            } else {
                vi = new TtsRequest("");
            }
            CardDecisionBuilder cardDecisionBuilder = new CardDecisionBuilder().withTts(vi, 0);
            cardDecisionBuilder.playTts = true;
            // When results are spoken, the conversation ends after this prompt.
            if (speakResults) {
                cardDecisionBuilder.endConversation();
            }
            return cardDecisionBuilder.build();
        }
        return CardDecision.DEFAULT;
    }

    public final Object decide(SearchError searchError) {
        return CardDecision.NO_PROMPT;
    }

    public final Object decide(ModularAction action) {
        // matches is true when any holds: strict and not a text follow-up, the action is not
        // ready, unrestricted with a provider that does not match its default, or resultMeta is
        // present.
        boolean textFollowUp = this.query.isFollowUp() && this.query.isTextInput();
        boolean matches = this.strict && !textFollowUp
                || !action.isReady()
                || this.unrestricted && !UiResponseCallback.matches(action.getMatchingProviderInfo(), action.getMatchingProviderInfo().defaultProvider)
                || action.resultMeta != null;
        // Access checks are skipped when checkAccess is off or when refreshListener reports the
        // client config as not enabled.
        boolean skipAccess = !this.checkAccess || !this.refreshListener.isEnabled(this.clientConfig);
        Object decide;
        if (matches || this.allowDefault) {
            // Config integer 579 is passed to the callback as given.
            UiResponseCallback callback = new UiResponseCallback(new ArgumentFactory(refreshListener.mContext, refreshListener.mResources), refreshListener.mResources, allowVoice, skipAccess, speakResults, ((GsaConfigFlags) refreshListener.configFlagsProvider.get()).getInteger(579));

            boolean unrestricted = this.unrestricted;
            AttemptState attemptState = this.attemptState;
            int maxCount = this.maxCount;
            ModularState modularState = ((ModularActionState) action).getModularState();
            Candidate stateCandidate;
            // Precedence: the modular state's candidate, then a selection candidate, then the
            // execution state's candidate, then a pending candidate, then state-change prompts,
            // and last the default or fallback candidates.
            if (modularState != null) {
                stateCandidate = modularState.candidate;
            } else {
                stateCandidate = null;
            }
            Candidate selectedCandidate = stateCandidate;
            if (selectedCandidate != null) {
                decide = callback.respond(new ExpirableCardBase(callback, action, selectedCandidate, 0), false, 0, true, false, selectedCandidate.getExtension(CardRendering.EXTENSION));
            } else if (((ModularActionState) action).getMatchingProviderInfo().needsSelection() && ((ModularActionState) action).getSpec().selectionOptions.length > 0) {
                ModularResult selectedModularResult = ((ModularActionState) action).getModularResult();
                if (selectedModularResult == null || selectedModularResult.selectionCandidate == null) {
                    decide = CardDecision.NO_PROMPT;
                } else {
                    decide = callback.respond(new ExpirableCardBase(callback, action, selectedModularResult.selectionCandidate, 0), false, 0, true, false,
                            selectedModularResult.selectionCandidate.getExtension(CardRendering.EXTENSION));
                }
            } else if (!((ModularActionState) action).getExecutionPlan().isFinished()
                    && (((ModularActionState) action).canExecute() || !((ModularActionState) action).requiresConfirmation())) {
                ExecutionState executionState = ((ModularActionState) action).getExecutionPlan().getExecutionState(((ModularActionState) action).getSpec());
                if (executionState != null) {
                    if (executionState.candidate != null) {
                        return callback.respond(new ExpirableCardBase(callback, action, executionState.candidate, 0), false, 0, true, false, executionState.candidate.getExtension(CardRendering.EXTENSION));
                    }
                } else {
                    // A missing execution state is reported to the action trace, with the plan's
                    // text in the message, before returning NO_PROMPT.
                    ModularActionTrace trace = ((ModularActionState) action).getTrace();
                    String plan = String.valueOf(((ModularActionState) action).getExecutionPlan().toString());
                    trace.reportError(plan.length() != 0 ? "No ExecutionState for ".concat(plan) : new String("No ExecutionState for "), null);
                }
                decide = CardDecision.NO_PROMPT;
            } else {
                Candidate pendingCandidate = ((ModularActionState) action).getPendingCandidate();
                if (pendingCandidate != null) {
                    decide = callback.respond(new ExpirableCardBase(callback, action, pendingCandidate, 0), false, 0, true, false, pendingCandidate.getExtension(CardRendering.EXTENSION));
                } else {
                    ModularResult result = ((ModularActionState) action).getModularResult();
                    if (result == null) {
                        // Without a modular result, a satisfied provider state gives DEFAULT and
                        // an unsatisfied one gives NO_PROMPT.
                        decide = (!(((ModularActionState) action).getMatchingProviderInfo()).state.isSatisfied()) ? CardDecision.NO_PROMPT : CardDecision.DEFAULT;
                    } else {
                        boolean providerMatches = UiResponseCallback.matches(((ModularActionState) action).getMatchingProviderInfo(), ((ModularActionState) action).getSelectedProvider());
                        StateChange[] stateChangeArr = result.stateChanges;
                        int length = stateChangeArr.length;
                        // State changes are tried in array order and the first one that yields a
                        // candidate returns at once, so later state changes are not considered.
                        for (int i2 = 0; i2 < length; i2++) {
                            StateChange stateChange = stateChangeArr[i2];
                            Candidate promptCandidate = null;
                            boolean exactMatch = false;
                            // Required prompt lists are always considered, optional ones only when
                            // matches is false, and other state changes ask the action for
                            // candidates, which may be null.
                            if (stateChange.hasExtension(PromptList.REQUIRED)) {
                                PromptList promptList = stateChange.getExtension(PromptList.REQUIRED);
                                if (promptList.candidates.length > 0) {
                                    Candidate[] candidates = promptList.candidates;
                                    promptCandidate = callback.selectCandidate(candidates, attemptState, callback.policy);
                                    exactMatch = UiResponseCallback.matchesStateChange(stateChange, candidates);
                                }
                            } else if (stateChange.hasExtension(PromptList.OPTIONAL)) {
                                if (matches) {
                                    continue;
                                }
                                PromptList promptList = stateChange.getExtension(PromptList.OPTIONAL);
                                if (promptList.candidates.length > 0) {
                                    Candidate[] candidates = promptList.candidates;
                                    promptCandidate = callback.selectCandidate(candidates, attemptState, callback.policy);
                                    exactMatch = UiResponseCallback.matchesStateChange(stateChange, candidates);
                                }
                            } else {
                                Candidate[] candidates = ((ModularActionState) action).getCandidates(stateChange, callback.mResources);
                                if (candidates != null) {
                                    promptCandidate = callback.selectCandidate(candidates, attemptState, callback.policy);
                                    exactMatch = UiResponseCallback.matchesStateChange(stateChange, candidates);
                                }
                            }

                            // Reason 6 marks an exact state-change match, otherwise the action's
                            // reason for that argument is used; the candidate's duration is passed
                            // only when bit 0x20 of its flags is set, else 0.
                            if (promptCandidate != null) {
                                return callback.respond(new Option(callback, action, promptCandidate, stateChange.argumentId, exactMatch ? 6 : ((ModularActionState) action).getPromptReason(stateChange.argumentId),
                                        ((promptCandidate.flags & 0x20) != 0) ? promptCandidate.duration : 0), false, 0, true, providerMatches, promptCandidate.getExtension(CardRendering.EXTENSION));
                            }
                        }

                        // Mode 0 with unrestricted false answers with the default candidates;
                        // otherwise a speaking callback gives the fallback candidate, with
                        // countdown maxCount for mode 1 (maxCount 5 gives 5) and 0 for other
                        // modes.
                        int executionMode = ((ModularActionState) action).getSpec().executionMode;
                        if ((executionMode == 0) && !unrestricted) {
                            decide = callback.respond(new ExpirableCardBase(callback, action, callback.selectCandidate(result.defaultCandidates, attemptState, callback.policy), 1), false, 0, true, providerMatches, null);
                        } else {
                            if (callback.canSpeak) {
                                int countdown;
                                if (executionMode == 1) {
                                    countdown = maxCount;
                                } else {
                                    countdown = 0;
                                }
                                decide = callback.respond(new ExpirableCardBase(callback, action, result.fallbackCandidate, 0), true, countdown, callback.fallbackPolicy, providerMatches, null);
                            } else {
                                // A callback that cannot speak gives NO_PROMPT for the fallback
                                // path.
                                decide = CardDecision.NO_PROMPT;
                            }
                        }
                    }
                }
            }
        } else {
            decide = CardDecision.DEFAULT;
        }
        return decide;
    }

    /**
     * maxCount is narrowed from long to int, so values beyond int range keep only their low 32
     * bits.
     */
    public PreferenceChangeListener(RefreshListener refreshListener, boolean useAllCandidates, boolean allowDefault, Query query, ClientConfig clientConfig, long maxCount, boolean speakResults,
                                    boolean allowVoice, boolean strict, boolean checkAccess, AttemptState attemptState) {
        this.refreshListener = refreshListener;
        this.unrestricted = useAllCandidates;
        this.query = query;
        // Disambiguation is used only for voice searches that are not text input and only when the
        // setting is on; a null query disables it.
        this.useDisambiguation = refreshListener.settings.contactDisambiguationEnabled && (query != null) && !query.isTextInput() && query.isVoiceSearch();
        this.allowDefault = allowDefault;
        this.clientConfig = clientConfig;
        this.maxCount = (int) maxCount;
        this.speakResults = speakResults;
        this.allowVoice = allowVoice;
        this.strict = strict;
        this.checkAccess = checkAccess;
        this.attemptState = attemptState;
    }

    /**
     * Collects each Person's name in list order, skipping null names; an empty list gives an empty
     * list, and any element that is not a Person throws ClassCastException.
     */
    private final List toNames(List list) {
        List names = Lists.newArrayListWithCapacity(list.size());
        Iterator it = list.iterator();
        while (it.hasNext()) {
            String str = ((Person) it.next()).mName;
            if (str != null) {
                names.add(str);
            }
        }
        return names;
    }

    /**
     * Uses useDisambiguation as the eyes-free flag.
     */
    private final CardDecision decide(Prompt prompt) {
        return decide(prompt, this.useDisambiguation);
    }

    /**
     * With the flag false, only the display prompt is shown, with reason 2 and playTts set; with
     * it true, the full spoken decision with reason 2 is built.
     */
    private final CardDecision decide(Prompt prompt, boolean eyesFree) {
        if (!eyesFree) {
            PromptResult result = buildResult(prompt);
            if (result == null) {
                return CardDecision.NO_PROMPT;
            }
            CardDecisionBuilder cardDecisionBuilder = CardDecision.withDisplayPrompt(result.getDisplayPrompt(), 2);
            cardDecisionBuilder.playTts = true;
            return cardDecisionBuilder.build();
        }
        return decide(prompt, 2);
    }

    /**
     * A null prompt result gives NO_PROMPT. A null or non-eyes-free query gets display and spoken
     * prompts together, and an eyes-free query gets speech only.
     */
    private final CardDecision decide(Prompt prompt, int reason) {
        CardDecisionBuilder cardDecisionBuilder;
        PromptResult result = buildResult(prompt);
        if (result == null) {
            return CardDecision.NO_PROMPT;
        }
        if (this.query == null || !this.query.isEyesFree()) {
            cardDecisionBuilder = CardDecision.withPrompts(result.getDisplayPrompt(), new TtsRequest(result.getSpokenPrompt()), reason);
        } else {
            cardDecisionBuilder = new CardDecisionBuilder().withTts(new TtsRequest(result.getSpokenPrompt()), reason);
        }
        // A prompt that expects no reply ends the conversation; one that does waits for a reply
        // only in eyes-free mode, otherwise the builder default stands.
        if (!result.expectsReply) {
            cardDecisionBuilder.endConversation();
        } else if ((this.query != null) && this.query.isEyesFree()) {
            cardDecisionBuilder.awaitReply();
        }
        cardDecisionBuilder.playTts = true;
        return cardDecisionBuilder.build();
    }

    /**
     * Resources are passed for both resource arguments, with the eyes-free flag false for a null
     * query; the result may be null, and callers turn that into NO_PROMPT.
     */
    private final PromptResult buildResult(Prompt prompt) {
        return ActionPrompts.buildPrompt(this.refreshListener.mResources, this.refreshListener.mResources, (this.query != null) && this.query.isEyesFree(), this.attemptState, prompt, (GsaConfigFlags) this.refreshListener.configFlagsProvider.get());
    }
}
