/*
 * Builds and drives a modular voice action from a proto message. The message carries candidate
 * user intents, a default intent and numbered arguments, plus a provider argument, and every
 * argument is indexed by id in a sparse array. The proto, Parcel and withArgument paths each build
 * that id map, attach each argument back to this action and pick a user intent by matching the
 * selected provider entry against intent candidate ids. When provider info is attached or the
 * person argument changes, applyProviderDisambiguation may select a lone provider candidate and
 * reselect the intent, and updatePersonDisambiguation then refreshes the person choice. toProto
 * and writeToParcel serialize the state, and writeToParcel must keep the order the Parcel
 * constructor reads.
 */
package com.google.android.apps.gsa.search.shared.actions.modular;

import com.google.common.base.Preconditions;
import com.google.common.collect.ImmutableSet;
import com.google.common.collect.Maps;
import android.content.Context;
import android.content.res.Resources;
import android.os.Parcel;
import android.os.Parcelable;
import android.util.SparseArray;

import com.google.android.apps.gsa.search.shared.actions.ActionExecutionState;
import com.google.android.apps.gsa.search.shared.actions.VisitableAbstractVoiceAction;
import com.google.android.apps.gsa.search.shared.actions.VoiceAction;
import com.google.android.apps.gsa.search.shared.actions.VoiceActionVisitor;
import com.google.android.apps.gsa.search.shared.actions.modular.arguments.ActionArguments;
import com.google.android.apps.gsa.search.shared.actions.modular.arguments.ArgumentFactory;
import com.google.android.apps.gsa.search.shared.actions.modular.arguments.ArgumentListener;
import com.google.android.apps.gsa.search.shared.actions.modular.arguments.ArgumentValue;
import com.google.android.apps.gsa.search.shared.actions.modular.arguments.Argument;
import com.google.android.apps.gsa.search.shared.actions.modular.arguments.PersonArgument;
import com.google.android.apps.gsa.search.shared.actions.modular.arguments.PersonArguments;
import com.google.android.apps.gsa.search.shared.actions.modular.arguments.ProviderArgument;
import com.google.android.apps.gsa.search.shared.actions.util.ActionUtil;
import com.google.android.apps.gsa.search.shared.actions.util.MatchingProviderInfo;
import com.google.android.apps.gsa.search.shared.actions.util.SelectionList;
import com.google.android.apps.gsa.search.shared.contact.ContactQuery;
import com.google.android.apps.gsa.search.shared.contact.Disambiguation;
import com.google.android.apps.gsa.search.shared.contact.Person;
import com.google.android.apps.gsa.search.shared.contact.PersonDisambiguation;
import com.google.android.apps.gsa.shared.logger.event.LoggerEvent;
import com.google.android.apps.gsa.shared.proto.io.ProtoParcelable;
import com.google.android.apps.gsa.shared.util.ArrayUtil;
import com.google.android.apps.gsa.shared.util.HashUtil;
import com.google.common.collect.Lists;
import com.google.common.collect.Sets;
import com.google.protobuf.nano.MessageNano;
import com.google.protos.actions.nano.ActionArgs;
import com.google.protos.actions.nano.ActionCandidate;
import com.google.protos.actions.data.ActionEntry;
import com.google.protos.actions.arguments.ActionHolder;
import com.google.protos.actions.nano.ActionRequest;
import com.google.protos.actions.nano.ArgumentConstraint;
import com.google.protos.actions.nano.Attachment;
import com.google.protos.actions.nano.CandidateList;
import com.google.protos.actions.nano.EntityIdentifier;
import com.google.protos.actions.nano.ExtraInfo;
import com.google.protos.actions.nano.ExtraSettings;
import com.google.protos.actions.nano.IntentSpec;
import com.google.protos.actions.nano.ModularActionMessage;
import com.google.protos.actions.arguments.ProviderArgumentData;
import com.google.protos.actions.nano.ResultMeta;
import com.google.protos.actions.nano.SelectionEntry;
import com.google.protos.actions.nano.SelectionSpec;
import com.google.protos.actions.nano.StateChange;
import com.google.protos.actions.nano.UserChoice;
import com.google.protos.actions.nano.ViewType;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Queue;
import java.util.Set;

public class ModularAction extends VisitableAbstractVoiceAction implements Component, Cloneable {
  /**
   * One instance is shared by every action that has no extra settings, so a change made to it
   * would show in all of them.
   */
  private static final ExtraSettings EMPTY_EXTRAS = new ExtraSettings();

  /**
   * Rebuilds an action through the package-private Parcel constructor, which must read fields in
   * exactly the order writeToParcel writes them.
   */
  public static final Parcelable.Creator CREATOR =
      new Parcelable.Creator() {
        @Override
        public final Object createFromParcel(Parcel source) {
          return new ModularAction(source);
        }

        @Override
        public final Object[] newArray(int size) {
          return new ModularAction[size];
        }
      };

  public final ResultMeta resultMeta;
  public String spokenText;
  private final ExtraSettings extraSettings;
  /**
   * Created lazily by getLogger and never written to the parcel, so an unparcelled or copied
   * action starts with a new trace.
   */
  private ModularActionTrace logger;
  /**
   * Holds the candidate requests and which of them are selected; getCurrentCandidate falls back to
   * defaultIntent when nothing is selected.
   */
  public final SelectionList userIntent;
  public final ActionRequest defaultIntent;
  public final ProviderArgument providerArgument;
  /**
   * Ordered arguments without the provider argument; this order drives toProto,
   * getReachableArguments output and which PersonArgument getPersonArgument finds first.
   */
  public final List arguments;

  /**
   * Maps id to argument for every list argument plus the provider argument; getNextArgumentId
   * relies on its keys being kept in ascending order.
   */
  public final SparseArray argumentsById;
  /**
   * The proto path stores actionFlags in kind and the message's ve_ui_type in flags, and toProto
   * writes flags back as ve_ui_type.
   */
  public final int flags;
  public final int kind;
  public ExtraInfo extraInfo;
  public final ViewType viewType;

  public ModularAction(ModularActionMessage actionProto, List userIntents,
      int actionFlags) {
    this(actionProto, userIntents, actionFlags, null);
  }
  /**
   * Builds the provider argument from the message when present; otherwise the private constructor
   * creates an empty one.
   */
  public ModularAction(ModularActionMessage actionProto, List userIntents, int actionFlags, ResultMeta meta) {
    this(actionProto.userIntents, actionProto.defaultIntent,
        actionProto.viewType, userIntents,
        actionProto.providerArgument != null ? new ProviderArgument(actionProto.providerArgument) : null,
        actionProto.extraSettings, meta, actionFlags, actionProto.veUiType, actionProto.extraInfo);
    // A missing ve_ui_type is reported but does not stop construction; flags then holds whatever
    // the field contains.
    if (!actionProto.hasVeUiType()) {
      getLogger().reportError("No ve_ui_type.", null);
    }
  }
 /**
  * Step order matters: the id map must exist before a provider argument id is chosen, the provider
  * argument before intent matching reads its selection, and the intents before bindArguments and
  * updatePersonDisambiguation read the current candidate.
  */
 private ModularAction(ActionRequest[] userIntents, ActionRequest defaultIntent,
     ViewType viewType, List arguments, ProviderArgument providerArgument, ExtraSettings extraSettings,
      ResultMeta resultMeta, int kind, int flags, ExtraInfo extraInfo) {
   this.arguments = Lists.newArrayList(arguments);
   this.argumentsById = buildArgumentMap(this.arguments, providerArgument);

   // A fresh provider argument takes the next free id; with list ids 0, 2 and 5 it gets 6, and
   // append suits this because the new key is larger than every existing one.
   if (providerArgument == null) {
     providerArgument = new ProviderArgument(getNextArgumentId());
     this.argumentsById.append(providerArgument.id,
         providerArgument);
   }
   this.providerArgument = Preconditions.checkNotNull(providerArgument);
   // An empty intent array is replaced by one empty request so the selection list has an item to
   // select and later reads of the current candidate see a request.
   if (userIntents.length == 0) {
     getLogger().reportError("No user intent.", null);
     userIntents = new ActionRequest[] { new ActionRequest() };
   }
   SelectionSpec choiceSpec = new SelectionSpec();
   // A lone intent is selected outright at index 0 with state 1; with several, one is selected
   // only when the provider's selected entry matches one of its candidates, else no entry is set
   // and the default intent is used.
   if (userIntents.length == 1) {
     choiceSpec.entries = new SelectionEntry[]{
         new SelectionEntry().setIndex(0).setState(1)};
   } else {
     int matchIndex = indexOfMatchingIntent(Arrays.asList(userIntents));
     if (matchIndex != -1) {
       choiceSpec.entries = new SelectionEntry[]{
           new SelectionEntry().setIndex(matchIndex).setState(1)};
     }
   }
   this.userIntent = new SelectionList(
       userIntents, choiceSpec);
   // Replacing null here lets the fallback in getActionRequest and getCurrentCandidate return a
   // request object.
   if (defaultIntent == null) {
     defaultIntent = new ActionRequest();
   }
   this.defaultIntent = defaultIntent;
   // Arguments are bound before the person update because that update reads the action its person
   // argument is attached to.
   bindArguments();
   updatePersonDisambiguation();
   this.viewType = viewType;
   this.extraSettings = extraSettings;
   this.resultMeta = resultMeta;
   this.kind = kind;
   this.flags = flags;

    // The listener is added after the initial person update, so that update does not re-enter
    // applyProviderDisambiguation through it.
    attachPersonListener();

    this.extraInfo = extraInfo;
  }

  /**
   * Reads the superclass state, arguments, provider argument, user intents and then the proto
   * fields in writeToParcel's order. Unlike the proto path, the stored intent selection is kept as
   * read, and no intent matching or person update runs.
   */
  ModularAction(Parcel in) {
    super(in);
    List<Argument> arguments = Lists.<Argument>newArrayList();
    in.readList(arguments, getClass().getClassLoader());
    this.arguments = Lists.newArrayList(arguments);
    this.providerArgument =
        (ProviderArgument) in.readParcelable(getClass().getClassLoader());
    // The map is built only after the provider argument is read, so it holds that argument too.
    this.argumentsById = buildArgumentMap(this.arguments, this.providerArgument);
    this.userIntent = SelectionList.readFromParcel(
        in, ActionRequest.class);
    this.defaultIntent = ProtoParcelable.readFromParcel(in, ActionRequest.class);
    // Each unparcelled argument is attached to this action before the remaining fields are read.
    bindArguments();
    this.viewType = ProtoParcelable.readFromParcel(in, ViewType.class);
    this.extraSettings = ProtoParcelable.readFromParcel(in, ExtraSettings.class);
    this.resultMeta = ProtoParcelable.readFromParcel(in, ResultMeta.class);
    this.extraInfo = ProtoParcelable.readFromParcel(in, ExtraInfo.class);
    this.kind = in.readInt();
    this.flags = in.readInt();

    attachPersonListener();
  }

  /**
   * When the person argument changes, provider disambiguation is applied again, which can select a
   * provider and intent and then refresh the person disambiguation.
   */
  private final void attachPersonListener() {
    PersonArgument personArgument = getPersonArgument();
    if (personArgument != null) {
      personArgument.addListener(new ArgumentListener() {
        @Override
        public final void onChanged() {
          ModularAction.this.applyProviderDisambiguation();
        }
      });
    }
  }

  /**
   * Gives every list argument and the provider argument a back reference to this action, which
   * later reads such as updatePersonDisambiguation use.
   */
  private final void bindArguments() {
    for (Argument arg : (List<Argument>) arguments) {
      arg.attach(this);
    }
    this.providerArgument.attach(this);
  }

  @Override
  public final MatchingProviderInfo getProviderInfo() {
    return (ModularActionMatchingProviderInfo) super.getProviderInfo();
  }

  @Override
  public final ModularActionTrace getInjector() {
    return getLogger();
  }

  /**
   * Filters the list arguments in declaration order; the provider argument is never checked.
   */
  public final List getAttachableArguments() {
    List result = new ArrayList();
    for (Argument arg : (List<Argument>) arguments) {
      if (arg.isAttachable()) {
        result.add(arg);
      }
    }
    return result;
  }
  /**
   * Returns the attachment of the first attachable argument, or null when there is none.
   */
  @Override
  public final Attachment getFirstAttachableValue() {
    List args = getAttachableArguments();
    return args.isEmpty() ? null : ((Argument) args.get(0)).getAttachment();
  }
  @Override
  public final ResultMeta getResultMeta() {
    return this.resultMeta;
  }
  public final Argument getArgument(int argumentId) {
    return (Argument) this.argumentsById.get(argumentId);
  }
  /**
   * The last key of the sorted sparse array is the largest id, so keys 1 and 4 give 5, and an
   * empty map gives 0.
   */
  public final int getNextArgumentId() {
    int maxId = -1;
    if (this.argumentsById.size() > 0) {
      int lastIndex = this.argumentsById.size() - 1;
      maxId = this.argumentsById.keyAt(lastIndex);
    }
    return maxId + 1;
  }

  /** The request the action carries out: the user intent selected, else the default one. */
  public final ActionRequest getActionRequest() {
    Object selected = this.userIntent.getSelected();
    return selected != null ? (ActionRequest) selected : this.defaultIntent;
  }

  /**
   * Selects the first intent whose candidates hold the provider's selected entity, either
   * replacing or adding to the current selection; with no match the selection is left as it is,
   * but the person disambiguation is still refreshed.
   */
  public final void selectDisambiguation(boolean replaceSelected) {
    List userIntents = this.userIntent.items;
    int matchIndex = indexOfMatchingIntent(userIntents);
    if (matchIndex != -1) {
      ActionRequest intent = (ActionRequest) userIntents.get(matchIndex);
      if (replaceSelected) {
        this.userIntent.replaceSelection(intent);
      } else {
        this.userIntent.addSelection(intent);
      }
    }
    updatePersonDisambiguation();
  }
  /**
   * Returns the first intent index with a candidate id equal to the selected provider entry's
   * entity id; with entity 42 and intents whose candidates are [7] and [42], it returns 1. Returns
   * -1 when no provider entry is selected or nothing matches.
   */
  private final int indexOfMatchingIntent(List userIntents) {
    int notFound = -1;
    ActionEntry providerDisambiguation = this.providerArgument.getSelectedEntry();
    if (providerDisambiguation != null) {
      for (int i = 0; i < userIntents.size(); i++) {
        ActionCandidate[] candidates = ((ActionRequest) userIntents.get(i)).candidates;
        for (ActionCandidate candidate : candidates) {
          if (providerDisambiguation.entityId == candidate.id) {
            return i;
          }
        }
      }
    }
    return notFound;
  }

  /**
   * Treats the person disambiguation as unchanged only when its stored queries cover the new ones
   * and either its provider entry equals the current one, or it had none but its selected contact
   * survives filtering by the new provider. Otherwise it resets contacts, reapplies the selection,
   * recomputes candidates and notifies listeners.
   */
  public final void updatePersonDisambiguation() {
    PersonArgument personArgument = getPersonArgument();
    if (personArgument != null) {
      Set personContacts = collectPersonContacts();
      if (personArgument.hasValue()) {
        PersonDisambiguation personDisambiguation =
            (PersonDisambiguation) personArgument.value;
        ActionEntry providerDisambiguation = null;
        // The provider selection is read through the action the person argument is attached to,
        // which bindArguments sets.
        if (personArgument.action != null) {
          providerDisambiguation = personArgument.action.providerArgument.getSelectedEntry();
        }
        boolean changedDisambiguation = true;
        if (personDisambiguation.contactQueries.containsAll(personContacts)) {
          if (personDisambiguation.providerEntry != null
              && HashUtil.messageNanoEquals(personDisambiguation.providerEntry, providerDisambiguation)) {
            changedDisambiguation = false;
          } else if (personDisambiguation.providerEntry == null && personDisambiguation.hasSelection()) {
            personDisambiguation.providerEntry = providerDisambiguation;
            Person person = (Person) personDisambiguation.getSelection();
            Collection contacts = person.filterContacts(personContacts, providerDisambiguation == null
                ? null : ImmutableSet.of(providerDisambiguation));
            changedDisambiguation = !contacts.contains(personDisambiguation.getSelectedContact());
          }
        }
        // The query set is replaced even when nothing else changes, so the next comparison is made
        // against the latest intents.
        personDisambiguation.contactQueries = personContacts;
        if (changedDisambiguation) {
          personDisambiguation.providerEntry = providerDisambiguation;
          personDisambiguation.contactQueries = personContacts;
          personDisambiguation.resetContacts();
          // The current person is set again after the reset only when the selection is still
          // valid.
          if (personDisambiguation.hasValidSelection()) {
            personDisambiguation.setSelection((Person) personDisambiguation.getSelection());
          }
          personDisambiguation.updateCandidates();
          personDisambiguation.notifyChanged();
        }
      }
    }
  }

  /**
   * With an intent selected, only that intent's query for the person argument id is taken;
   * otherwise one query is taken per intent that has one, and the set drops equal queries. The set
   * is empty when there is no person argument.
   */
  public final Set collectPersonContacts() {
    Set contacts = new HashSet();
    PersonArgument personArg = getPersonArgument();
    if (personArg != null) {
      if (this.userIntent.hasSelection()) {
        ContactQuery contact =
            PersonArguments.findContactQuery(getCurrentCandidate(), personArg.id);
        if (contact != null) {
          contacts.add(contact);
        }
      } else {
        Iterator it = this.userIntent.items.iterator();
        while (it.hasNext()) {
          ContactQuery contact =
              PersonArguments.findContactQuery((ActionRequest) it.next(),
                personArg.id);
          if (contact != null) {
            contacts.add(contact);
          }
        }
      }
    }
    return contacts;
  }

  @Override
  public final String getArgumentText(int argumentId) {
    // Returns null for an unknown id instead of reporting it.
    return getArgument(argumentId) != null ? getArgument(argumentId).getDisplayText() : null;
  }
  @Override
  public final ActionHolder getActionHolder(int argumentId) {
    ActionHolder actionHolder;
    Argument arg = getArgument(argumentId);
    if (arg != null) {
      actionHolder = arg.toProto();
    } else {
      actionHolder = null;
    }
    return actionHolder;
  }

  /**
   * Requires a selected intent with at least one candidate, every required argument satisfied
   * recursively, and no list argument that both has a value and is ambiguous. The default intent
   * alone never makes the action executable.
   */
  @Override
  public final boolean canExecute() {
    if (!this.userIntent.hasSelection()) {
      return false;
    }
    ActionRequest intent = getCurrentCandidate();
    if (intent.candidates.length == 0) {
      return false;
    }
    int[] requiredIds = intent.requiredArgumentIds;
    int requiredCount = requiredIds.length;
    for (int index = 0; index < requiredCount; index++) {
      int argumentId = requiredIds[index];
      if (!isArgumentSatisfied(argumentId)) {
        return false;
      }
    }
    Iterator argumentIterator = this.arguments.iterator();
    while (argumentIterator.hasNext()) {
      Argument argument = (Argument) argumentIterator.next();
      if (argument.hasValue() && argument
          .isAmbiguous()) {
        return false;
      }
    }

    return true;
  }
  @Override
  public final boolean isExecutable() {
    return true;
  }
  /**
   * The intents this action may be carried out through: the user intent's items, else the
   * default intent alone.
   */
  public final List getRequests() {
    // Returns the same list object the user intent holds, not a copy, when it has items.
    if (!this.userIntent.items.isEmpty()) {
      return this.userIntent.items;
    }
    List requests = new ArrayList();
    if (this.defaultIntent != null) {
      requests.add(this.defaultIntent);
    }
    return requests;
  }

  @Override
  public final ActionRequest getCurrentCandidate() {
    return this.userIntent.hasSelection()
        ? (ActionRequest) this.userIntent.getSelected()
        : this.defaultIntent;
  }
  @Override
  public final List getUserIntents() {
    return this.userIntent.items;
  }
  @Override
  public final ActionExecutionState getExecutionState() {
    return super.getExecutionState();
  }

  /**
   * A missing id is reported and fails; otherwise the argument must be valid and unambiguous and
   * each of its own required ids must pass in turn. For example, if the intent requires 3,
   * argument 3 requires 5 and 5 is invalid, the result is false.
   */
  private final boolean isArgumentSatisfied(int argumentId) {
    boolean satisfied = false;
    Argument arg = getArgument(argumentId);
    if (arg == null) {
      getLogger().reportMissingArgument(argumentId);
    } else if (arg.isValid() && !arg.isAmbiguous()) {
      int[] requiredIds = arg.getRequiredArgumentIds();
      int requiredCount = requiredIds.length;
      for (int index = 0; index < requiredCount; index++) {
        if (!isArgumentSatisfied(requiredIds[index])) {
          return false;
        }
      }
      satisfied = true;
    }
    return satisfied;
  }

  /**
   * Passes suppressDisambiguation to each list argument's toProto with the second flag false,
   * includes the provider argument only on request, shares the current selection object with the
   * message, and writes flags as ve_ui_type.
   */
  public final ModularActionMessage toProto(boolean suppressDisambiguation,
      boolean includeProviderArgument) {
    ModularActionMessage actionMsg = new ModularActionMessage();
    List userIntents = this.userIntent.items;
    actionMsg.userIntents = new ActionRequest[userIntents.size()];
    userIntents.toArray(actionMsg.userIntents);
    actionMsg.userIntentSelection = this.userIntent.selection;
    actionMsg.defaultIntent = this.defaultIntent;
    actionMsg.viewType = this.viewType;
    actionMsg.arguments = new ActionHolder[this.arguments.size()];
    for (int i = 0; i < actionMsg.arguments.length; i++) {
      actionMsg.arguments[i] =
          ((Argument) this.arguments.get(i)).toProto(suppressDisambiguation,
                  false);
    }
    if (includeProviderArgument) {
      actionMsg.providerArgument = this.providerArgument.toProto();
    }
    actionMsg.extraSettings = this.extraSettings;
    actionMsg.setVeUiType(this.flags);
    actionMsg.extraInfo = this.extraInfo;
    return actionMsg;
  }
  public final ExtraSettings getExtraSettingsOrDefault() { return this.extraSettings != null ? this
      .extraSettings : EMPTY_EXTRAS; }

  @Override
  public final ViewType getViewType() { return this.viewType; }

  /**
   * Synchronized so that concurrent first calls create only one trace; every error report in this
   * class goes through here.
   */
  public final synchronized ModularActionTrace getLogger() {
    if (this.logger == null) {
      this.logger = new ModularActionTrace();
    }
    return this.logger;
  }

  /** The trace that matching logs to: this action's own logger. */
  @Override
  public final ModularActionTrace createTrace() {
    return getLogger();
  }

  /** The request matched against providers: the one the action carries out now. */
  @Override
  public final ActionRequest createRequest() {
    return getCurrentCandidate();
  }

  /** The key of the provider entry already selected in the provider argument, or null. */
  @Override
  public final String getDefaultName() {
    return ActionUtil.getKey(this.providerArgument.getSelectedEntry());
  }

  /**
   * Returns the superclass's provider info without the cast that getProviderInfo applies.
   */
  @Override
  public final MatchingProviderInfo getMatchingInfo() {
    return super.getProviderInfo();
  }

  @Override
  public final int getKind() { return this.kind; }

  /**
   * Only list arguments log the event; the provider argument does not.
   */
  @Override
  public final void logEvent(LoggerEvent logEvent) {
    Iterator iterator = this.arguments.iterator();
    while (iterator.hasNext()) {
      ((Argument) iterator.next()).log(logEvent);
    }
  }

  /** Collects the arguments reachable from the current intent's root arguments, in declaration order. */
  public final List getReachableArguments() {
    // With no root ids, the whole argument list itself is returned rather than a copy.
    List reachableArgs;
    if (getCurrentCandidate().rootArgumentIds.length == 0) {
      reachableArgs = this.arguments;
    } else {
      ActionRequest intent = getCurrentCandidate();
      Queue queue = new ArrayDeque();
      for (int id : intent.rootArgumentIds) {
        queue.add(Integer.valueOf(id));
      }
      int expectedArgs = queue.size();
      // The traversed set stops revisits, so links such as 1 to 2 and 2 back to 1 end; ids absent
      // from the map are skipped and never marked.
      Set traversed = Sets.newHashSetWithExpectedSize(expectedArgs);
      while (!queue.isEmpty()) {
        int id2 = ((Integer) queue.remove()).intValue();
        Argument currArg = (Argument) this.argumentsById.get(id2);
        if (currArg != null && traversed.add(Integer.valueOf(id2))) {
          for (int key : currArg.getLinkedArgumentIds()) {
            if (!traversed.contains(Integer.valueOf(key))) {
              queue.add(Integer.valueOf(key));
            }
          }
        }
      }
      // Output keeps declaration order and holds list arguments only; for roots [1], with 1
      // linking 2 and 2 linking 3, it holds the arguments with ids 1, 2 and 3 in list order.
      reachableArgs = Lists.newArrayListWithCapacity(traversed.size());
      Iterator iterator = this.arguments.iterator();
      while (iterator.hasNext()) {
        Argument argument = (Argument) iterator.next();
        if (traversed.contains(Integer.valueOf(argument.id))) {
          reachableArgs.add(argument);
        }
      }
    }
    return reachableArgs;
  }
  @Override
  public final void attachProviderInfo(MatchingProviderInfo providerInfo) {
    // Any other provider info type throws IllegalArgumentException before any state changes.
    Preconditions.checkArgument(providerInfo instanceof ModularActionMatchingProviderInfo);
    super.attachProviderInfo(providerInfo);
    ModularActionMatchingProviderInfo modularProviderInfo =
        (ModularActionMatchingProviderInfo) providerInfo;
    ProviderArgument providerArgument = this.providerArgument;
    // For each new provider entry, the user choice stored on the current entry with the same
    // entity id is copied over, so earlier picks survive replacing the provider data.
    for (ActionEntry actionEntry : (List<ActionEntry>) modularProviderInfo.providerData.items) {
      EntityIdentifier newDisambiguation =
        actionEntry.getExtension(EntityIdentifier.EXTENSION);
      // Nothing is copied when there is no current provider data or the new entry has no entity
      // identifier.
      if (!(providerArgument.providerData == null || newDisambiguation == null)) {
        for (ActionEntry currentActionEntry : (List<ActionEntry>) providerArgument.providerData
            .items) {
          EntityIdentifier currentDisambiguation = currentActionEntry
              .getExtension(EntityIdentifier.EXTENSION);
          if (currentDisambiguation != null) {
            UserChoice currentChoice =
                currentDisambiguation
                    .getExtension(UserChoice.EXTENSION);
            if (currentDisambiguation.entityId.equals(
                newDisambiguation.entityId)
                && currentChoice != null) {
              newDisambiguation.setExtension(UserChoice.EXTENSION, currentChoice);
              // Only the first current entry with that entity id and a stored choice is used.
              break;
            }
          }
        }
      }
    }
    // The new data replaces the old only after the choices are carried over, because the loop
    // reads the old entries.
    providerArgument.providerData = modularProviderInfo.providerData;
    applyProviderDisambiguation();
  }
  /** Selects the only provider candidate when nothing is selected yet. */
  final void applyProviderDisambiguation() {
    // Acts only when the provider argument has a value and exactly one candidate; with two
    // candidates nothing happens.
    if (this.providerArgument.getValue() != null) {
      Disambiguation providerDisambiguation = this.providerArgument.getDisambiguation();
      if (providerDisambiguation != null && !(providerDisambiguation.candidates == null
          || providerDisambiguation.candidates.size() != 1)) {
        ProviderArgument providerArgument = this.providerArgument;
        ActionEntry entry =
            ((ProtoParcelable) providerDisambiguation.candidates.get(0)).toProto(
                ActionEntry.class);
        SelectionList providerData = providerArgument.providerData;
        int selectedIndex = providerData.indexOfState(1);
        // The candidate is selected only when no entry has state 1, but the intent is reselected
        // by replacement and the person refreshed either way.
        if ((selectedIndex == -1 ? null : (MessageNano) providerData.items.get(selectedIndex)) == null) {
          providerArgument.providerData.replaceSelection(entry);
        }
        selectDisambiguation(true);
      }
    }
  }
  @Override
  public final ModularActionMatchingProviderInfo getMatchingProviderInfo() {
    return (ModularActionMatchingProviderInfo) super.getProviderInfo();
  }

  @Override
  public final Object accept(VoiceActionVisitor visitor) {
    return visitor.visit(this);
  }
  /**
   * Builds a new action in which arg replaces the list argument with the same id and every other
   * argument and the provider argument are copies. A null arg gives a plain copy, and an arg whose
   * id matches none is left out. The intent requests are the same objects, and the selection is
   * derived again from the provider selection in the private constructor.
   */
  public final ModularAction withArgument(Argument arg) {
    List newArgs = Lists.newArrayListWithCapacity(this.arguments.size());
    Iterator iterator = this.arguments.iterator();
    while (iterator.hasNext()) {
      Argument oldArg = (Argument) iterator.next();
      if (arg != null && arg.id == oldArg.id) {
        newArgs.add(arg);
      } else {
        newArgs.add(oldArg.copy());
      }
    }
    ProviderArgument newProviderArg =
        (ProviderArgument) this.providerArgument.copy();
    List userIntents = this.userIntent.items;
    ActionRequest[] actionRequestArr =
        new ActionRequest[userIntents.size()];
    userIntents.toArray(actionRequestArr);
    return new ModularAction(actionRequestArr,
        ArrayUtil.valueOrDefault(this.defaultIntent,
            new ActionRequest()),
        ArrayUtil.valueOrDefault(this.viewType, new ViewType()),
        newArgs, newProviderArg,
        ArrayUtil.valueOrDefault(this.extraSettings, new ExtraSettings()),
        ArrayUtil.valueOrDefault(this.resultMeta, new ResultMeta()),
        this.kind, this.flags, this.extraInfo);
  }
  /**
   * Returns the first PersonArgument in list order, or null.
   */
  public final PersonArgument getPersonArgument() {
    PersonArgument personArg;
    Iterator iterator = this.arguments.iterator();
    while (true) {
      if (!iterator.hasNext()) {
        personArg = null;
        break;
      }
      Argument arg = (Argument) iterator.next();
      if (arg instanceof PersonArgument) {
        personArg = (PersonArgument) arg;
        break;
      }
    }
    return personArg;
  }

  @Override
  public final ActionArguments getActionArguments() {
    // Returns null when there is no person argument, so callers must check before use.
    final PersonArgument personArgument = getPersonArgument();
    if (personArgument == null) {
      return null;
    }
    Set contacts = collectPersonContacts();
    ProviderArgument providerArgument = this.providerArgument;
    // Provider entries are keyed by endpoint id; without provider data the map is empty.
    Map providerDisambiguationMap = providerArgument.providerData
        == null ? Maps.newHashMap() : ProviderArgument.mapByEndpointId(providerArgument.providerData.items);
    return new ActionArguments(contacts, providerDisambiguationMap) {
      @Override
      public final void onDisambiguationChanged(PersonDisambiguation personDisambiguation) {
        personArgument.setValue(personDisambiguation);
        ModularAction.this.updatePersonDisambiguation();
      }

      @Override
      public final PersonDisambiguation getDisambiguation() {
        return (PersonDisambiguation) personArgument.value;
      }

      @Override
      public final VoiceAction withDisambiguation(PersonDisambiguation personDisambiguation) {
        return ModularAction.this.withArgument(new PersonArgument(
            personArgument, personDisambiguation));
      }
    };
  }

  @Override
  public final ArgumentValue resolveArguments(ArgumentFactory templateArgument,
      ActionArgs argumentSpec, Context context) {
    ArgumentValue argumentValue;
    // An unknown id is reported and gives EMPTY; an argument with no value gives an empty-string
    // value when the spec allows empty and EMPTY otherwise; anything else is resolved by the
    // argument with the context's resources.
    Argument argument = getArgument(argumentSpec.argumentId);
    if (argument == null) {
      getLogger().reportError("Reference to non-existing argument", null);
      argumentValue = ArgumentValue.EMPTY;
    } else if (!argument.hasValue()) {
      if (argumentSpec.allowEmpty) {
        argumentValue = new ArgumentValue("");
      } else {
        argumentValue = ArgumentValue.EMPTY;
      }
    } else {
      argumentValue = argument.resolveValue(templateArgument,
          argumentSpec, context.getResources());
    }
    return argumentValue;
  }

  @Override
  public final boolean canResolve(ActionArgs argumentSpec) {
    // An unknown id is reported and gives false; otherwise the argument decides by value type.
    boolean satisfied;
    Argument arg = getArgument(argumentSpec.argumentId);
    if (arg == null) {
      getLogger().reportError("Reference to non-existing argument", null);
      satisfied = false;
    } else {
      satisfied = arg.supportsValueType(
        argumentSpec.valueType);
    }
    return satisfied;
  }

  @Override
  public final ArgumentValue resolveSimple(ActionArgs angle) {
     ArgumentValue value;
     // The info is null when no provider info is attached, so each case checks it before use.
     ModularActionMatchingProviderInfo info = (ModularActionMatchingProviderInfo)
        super.getProviderInfo();
     switch (angle.valueType) {
      // Resolves from provider info when a provider is selected; otherwise the current candidate's
      // display text is used, or EMPTY when it has none.
      case 7:
        if (info != null && info.providerData.hasSelection()) {
           value = ModularActionMatchingProviderInfo.resolveValue(info, angle);
           break;
        }
        ActionRequest currentCandidate = getCurrentCandidate();
        if (currentCandidate.hasDisplayText()) {
           value = new ArgumentValue(currentCandidate.displayText);
        } else {
           value = ArgumentValue.EMPTY;
        }
        break;
      case 14:
        // Without a selected provider this case has no fallback and gives EMPTY.
        if (info != null && info.providerData.hasSelection()) {
           value = ModularActionMatchingProviderInfo.resolveValue(info, angle);
           break;
        }
        value = ArgumentValue.EMPTY;
        break;
      case 23:
        // Returns the extra info payload when extra info is present.
        if (this.extraInfo != null) {
           value = new ArgumentValue(this.extraInfo.payload);
           break;
        }
        value = ArgumentValue.EMPTY;
        break;
      default:
        value = ArgumentValue.EMPTY;
        break;
    }
    return value;
  }

  @Override
  public final boolean hasNoProviders(List argumentConstraints) {
    Iterator iterator = argumentConstraints.iterator();
    while (iterator.hasNext()) {
      ArgumentConstraint constraint = (ArgumentConstraint) iterator.next();
      boolean valid = true;
      if (constraint.hasArgumentId()) {
        if (!constraint.required && isPartial()) {
          valid = true;
        } else if (getArgument(constraint.argumentId) == null) {
          ModularActionTrace activityInjector = getLogger();
          int i = constraint.argumentId;
          StringBuilder sb = new StringBuilder(52);
          sb.append("No argument matching ArgumentConstraint=");
          sb.append(i);
          sb.append(".");
          activityInjector.reportError(sb.toString(), null);
          valid = false;
        } else {
          valid = getArgument(constraint.argumentId).satisfies(constraint);
        }
      }
      if (!valid) {
        return false;
      }
    }

    return true;
  }

  @Override
  public final Attachment[] getArgumentValues(StateChange stateChange, Resources res) {
    Attachment[] argumentValues;
    Argument argument = getArgument(stateChange.argumentId);
    if (argument == null) {
      getLogger().reportUnknownArgument(stateChange.argumentId);
      argumentValues = null;
    } else {
      argumentValues = argument.getValues(
          stateChange);
    }
    return argumentValues;
  }
  @Override
  public final int getArgumentOrdinal(int argumentId) {
    int dialogState;
    Argument argument = getArgument(argumentId);
    if (argument == null) {
      getLogger().reportUnknownArgument(argumentId);
      dialogState = 0;
    } else {
      dialogState = argument.ordinal;
    }
    return dialogState;
  }

  @Override
  public final ActionCandidate getProviderEntity() {
    return ((ModularActionMatchingProviderInfo) super.getProviderInfo()).matchedCandidate;
  }
  @Override
  public void writeToParcel(Parcel out, int flags) {
    super.writeToParcel(out, flags);
    out.writeList(this.arguments);
    out.writeParcelable(this.providerArgument, flags);
    SelectionList.writeToParcel(this.userIntent, out);
    ProtoParcelable.writeToParcel(this.defaultIntent, out);
    ProtoParcelable.writeToParcel(this.viewType, out);
    ProtoParcelable.writeToParcel(this.extraSettings, out);
    ProtoParcelable.writeToParcel(this.resultMeta, out);
    ProtoParcelable.writeToParcel(this.extraInfo, out);
    out.writeInt(this.kind);
    out.writeInt(this.flags);
  }

  private static SparseArray buildArgumentMap(List arguments, ProviderArgument
      providerArgument) {
    SparseArray sparseArray =
        new SparseArray(arguments.size() + 1);
    Iterator iterator = arguments.iterator();
    while (iterator.hasNext()) {
      Argument argument = (Argument) iterator.next();
      sparseArray.put(argument.id, argument);
    }
    if (providerArgument != null) {
      sparseArray.put(providerArgument.id, providerArgument);
    }
    return sparseArray;
  }

  @Override
  public final String getEntityId() {
    ActionHolder holder =
        getActionHolder(this.providerArgument.id);
    if (holder != null) {
      ProviderArgumentData providerInfo =
          holder.getExtension(ProviderArgumentData.providerArgument);
      if (!(providerInfo.selection == null || providerInfo.entries == null)) {
        ActionEntry entity = null;
        SelectionEntry[] choices = providerInfo.selection.entries;
        int len = choices.length;
        int i = 0;
        while (true) {
          if (i >= len) {
            break;
          }
          SelectionEntry choice = choices[i];
          if (choice.state == 1 && choice.index
              >= 0 && choice.index < providerInfo.entries.length) {
            entity = providerInfo.entries[choice.index];
            break;
          }
          i++;
        }
        if (entity == null) {
          return null;
        }
        EntityIdentifier disambiguation = entity.getExtension(EntityIdentifier.EXTENSION);
        if (disambiguation != null) {
          return disambiguation.entityId;
        }
      }
    }
    return null;
  }

  public final ActionCandidate findEntityById(int entityId) {
    // Searches intents in order and, within each, the candidates, alternatives and then the
    // primary, tertiary, secondary and fallback groups, returning the first candidate with the id.
    // Missing arrays or groups are skipped, and null is returned when none matches.
    Iterator intentIterator = getUserIntents().iterator();
    while (intentIterator.hasNext()) {
      ActionRequest intent = (ActionRequest) intentIterator.next();
      ActionCandidate[][] candidateArrays = new ActionCandidate[][] {
          intent.candidates,
          intent.alternativeCandidates,
          getEntitiesOf(intent.primaryGroup),
          getEntitiesOf(intent.tertiaryGroup),
          getEntitiesOf(intent.secondaryGroup),
          getEntitiesOf(intent.fallbackGroup)};
      int arrayCount = candidateArrays.length;
      ActionCandidate entity = null;
      int arrayIndex = 0;
      while (true) {
        if (arrayIndex >= arrayCount) {
          break;
        }
        ActionCandidate[] entities = candidateArrays[arrayIndex];
        if (entities != null) {
          ActionCandidate[] entityArray = entities;
          int entityCount = entityArray.length;
          int entityIndex = 0;
          while (true) {
            if (entityIndex >= entityCount) {
              break;
            }
            ActionCandidate e = entityArray[entityIndex];
            if (e.id == entityId) {
              entity = e;
              break;
            }
            entityIndex++;
          }
          if (entity != null) {
            return entity;
          }
        }
        arrayIndex++;
      }
    }

    return null;
  }

  private static ActionCandidate[] getEntitiesOf(CandidateList group) {
    return group != null ? group.candidates : null;
  }
  @Override
  public final ExtraInfo getExtraInfo() { return this.extraInfo; }
  @Override
  public final boolean isHidden() {
    return getProviderEntity() == null || getProviderEntity().hidden;
  }
  public final boolean isFlagSet(ActionCandidate entity) {
    // True only for a non-null entity whose intent spec extension is present and marked complete.
    boolean flagSet = false;
    if (entity != null) {
      IntentSpec intentSpec = entity.getExtension(IntentSpec.EXTENSION);
      if (intentSpec != null && intentSpec.complete) {
        flagSet = true;
      }
    }
    return flagSet;
  }
  @Override
  public final boolean hasCompletedEntity() {
    // Status 106 gives true outright. A done state with status 1 or 101 checks the matched
    // candidate, a pending state with status 2 checks the pending candidate, and any other
    // combination gives false.
    if (this.status != 106) {
      if (this.executionState.isDone() && (this.status == 1 || this.status == 101)) {
        return isFlagSet(getProviderEntity());
      }
      return this.executionState.isPending() && this.status == 2
          ? isFlagSet(getMatchingProviderInfo().pendingCandidate) : false;
    }
    return true;
  }
}
