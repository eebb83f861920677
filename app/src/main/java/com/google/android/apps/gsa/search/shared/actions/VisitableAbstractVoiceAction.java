package com.google.android.apps.gsa.search.shared.actions;

import android.annotation.SuppressLint;
import android.content.res.Resources;
import android.os.Parcel;

import com.google.android.apps.gsa.search.shared.actions.modular.ModularActionTrace;
import com.google.android.apps.gsa.search.shared.actions.modular.arguments.ActionArguments;
import com.google.android.apps.gsa.search.shared.actions.util.MatchingProviderInfo;
import com.google.android.apps.gsa.shared.logger.event.LoggerEvent;
import com.google.protos.actions.nano.ActionCandidate;
import com.google.protos.actions.nano.ActionRequest;
import com.google.protos.actions.nano.Attachment;
import com.google.protos.actions.nano.ExtraInfo;
import com.google.protos.actions.nano.ResultMeta;
import com.google.protos.actions.nano.StateChange;
import com.google.protos.actions.nano.ViewType;

import java.util.List;

/**
 * An action that a VoiceActionVisitor can visit, built from user intents and arguments: what the
 * cards, the executor and the logger read of it. The status is the result code of its last
 * execution, and a partial action is one whose optional arguments are not filled in yet.
 */
@SuppressLint("ParcelCreator")
public abstract class VisitableAbstractVoiceAction extends AbstractVoiceAction {

  /** The result code of the last execution; 0 while there is none. */
  public int status;

  /** Whether the action is still being filled in, so that optional arguments are not checked. */
  public boolean partial;

  public VisitableAbstractVoiceAction() {
    super();
  }

  /** Reads the state that AbstractVoiceAction writes; status and partial come back as 0 and false. */
  public VisitableAbstractVoiceAction(Parcel in) {
    super(in);
  }

  public final boolean isPartial() {
    return partial;
  }

  /** Attaches the providers that matched the action. */
  public void attachProviderInfo(MatchingProviderInfo providerInfo) {
    setProviderInfo(providerInfo);
  }

  /** The arguments of a visitable action are the ones it builds itself. */
  @Override
  public ActionArguments getArguments() {
    return getActionArguments();
  }

  public abstract Object accept(VoiceActionVisitor visitor);

  /** Where the problems met while the action is matched and resolved are logged. */
  public abstract ModularActionTrace getInjector();

  public abstract Attachment getFirstAttachableValue();

  public abstract ResultMeta getResultMeta();

  /** The display text of the argument with the given id, or null. */
  public abstract String getArgumentText(int argumentId);

  /** Whether the action is carried out by an intent; canExecute then says whether it can be now. */
  public abstract boolean isExecutable();

  /** The request that the action carries out now. */
  public abstract ActionRequest getCurrentCandidate();

  public abstract List getUserIntents();

  public abstract ViewType getViewType();

  public abstract int getKind();

  /** Adds what the action's arguments know to an event being logged. */
  public abstract void logEvent(LoggerEvent logEvent);

  public abstract ActionArguments getActionArguments();

  /** The values that a state change of an argument carries, or null for an unknown argument. */
  public abstract Attachment[] getArgumentValues(StateChange stateChange, Resources res);

  public abstract int getArgumentOrdinal(int argumentId);

  /** The candidate of the provider that matched. */
  public abstract ActionCandidate getProviderEntity();

  /** The entity id of the provider entry selected, or null. */
  public abstract String getEntityId();

  public abstract ExtraInfo getExtraInfo();

  /** Whether the action is not to be shown. */
  public abstract boolean isHidden();

  /** Whether the execution reached an entity that completes the action. */
  public abstract boolean hasCompletedEntity();
}
