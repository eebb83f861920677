package com.google.android.apps.gsa.search.shared.actions.modular.arguments;

import android.content.res.Resources;
import android.os.Parcelable;

import com.google.android.apps.gsa.search.shared.actions.modular.ModularAction;
import com.google.android.apps.gsa.shared.logger.event.LoggerEvent;
import com.google.protos.actions.arguments.ActionHolder;
import com.google.protos.actions.arguments.PromptItem;
import com.google.protos.actions.nano.ActionArgs;
import com.google.protos.actions.nano.ArgumentConstraint;
import com.google.protos.actions.nano.Attachment;
import com.google.protos.actions.nano.StateChange;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * One argument of a modular action: its id within the action, its value type, the group it
 * belongs to, the arguments it requires and those linked to it, and a value that subclasses
 * hold. The action it is attached to reads it through the members here; listeners are told of
 * each change (see ArgumentListener).
 */
public abstract class Argument implements Parcelable {
    public final int id;

    /** The value type; ProviderArgument's is 14. */
    public final int type;

    public final int group;

    /** The dialog state of this argument, as the action reports it. */
    public int ordinal;

    /** The action this argument is attached to, or null before attach. */
    public ModularAction action;

    private final int[] requiredArgumentIds;

    private final int[] linkedArgumentIds;

    /** The conditions on this argument, Criterion messages as the ActionHolder carries them. */
    protected final List criteria;

    private final List listeners = new CopyOnWriteArrayList();

    private boolean valid = true;

    protected Argument(int id, int type, int group) {
        this.id = id;
        this.type = type;
        this.group = group;
        this.requiredArgumentIds = new int[0];
        this.linkedArgumentIds = new int[0];
        this.criteria = java.util.Collections.emptyList();
    }

    protected Argument(ActionHolder proto) {
        this.id = proto.argumentId;
        this.type = proto.valueType;
        this.group = proto.group;
        this.requiredArgumentIds = proto.requiredArgumentIds.clone();
        this.linkedArgumentIds = proto.linkedArgumentIds.clone();
        this.criteria = proto.criteria == null ? java.util.Collections.emptyList()
                : java.util.Arrays.asList(proto.criteria.clone());
    }

    /** A copy of from in the given group; listeners and the attached action are not copied. */
    protected Argument(Argument from, int group) {
        this.id = from.id;
        this.type = from.type;
        this.group = group;
        this.ordinal = from.ordinal;
        this.requiredArgumentIds = from.requiredArgumentIds;
        this.linkedArgumentIds = from.linkedArgumentIds;
        this.criteria = from.criteria;
        this.valid = from.valid;
    }

    public abstract boolean hasValue();

    /** Whether the user may still change the argument: until its action has been carried out. */
    public boolean isEditable() {
        return this.action == null || !this.action.executionState.isDone();
    }

    /** Whether the value has been looked up (such as the contacts that a name stands for). */
    public boolean isResolved() {
        return hasValue();
    }

    public abstract Argument copyToGroup(int group);

    public abstract boolean needsDisambiguation();

    public abstract Object accept(ArgumentVisitor visitor);

    /** The value of this argument as actionArgs asks for it (by its value type); EMPTY if none. */
    public abstract ArgumentValue transform(ArgumentFactory factory, ActionArgs actionArgs, Resources resources);

    /** Whether transform can give a value of the given type. */
    public abstract boolean supportsTransformation(int valueType);

    public final ArgumentValue resolveValue(ArgumentFactory factory, ActionArgs actionArgs, Resources resources) {
        return transform(factory, actionArgs, resources);
    }

    public final boolean supportsValueType(int valueType) {
        return supportsTransformation(valueType);
    }

    /** A copy in the same group. */
    public Argument copy() {
        return copyToGroup(this.group);
    }

    public void attach(ModularAction action) {
        this.action = action;
    }

    public final void addListener(ArgumentListener listener) {
        this.listeners.add(listener);
    }

    protected final List getListeners() {
        return this.listeners;
    }

    public final void notifyDisplayStateChanged() {
        for (Object listener : this.listeners) {
            ((ArgumentListener) listener).onDisplayStateChanged();
        }
    }

    public final void notifyValueChanged() {
        for (Object listener : this.listeners) {
            ((ArgumentListener) listener).onValueChanged();
        }
    }

    /** How the argument is shown: 0 without a value, 1 with one. Subclasses with more forms add theirs. */
    public int getDisplayState() {
        return hasValue() ? 1 : 0;
    }

    /** A value that still waits for the user to pick among several. */
    public boolean isAmbiguous() {
        return hasValue() && needsDisambiguation();
    }

    public final boolean isValid() {
        return this.valid;
    }

    /** Marks the value as no longer valid; listeners are told. */
    public final void invalidate() {
        if (this.valid) {
            this.valid = false;
            notifyValueChanged();
        }
    }

    public final int[] getRequiredArgumentIds() {
        return this.requiredArgumentIds;
    }

    public final int[] getLinkedArgumentIds() {
        return this.linkedArgumentIds;
    }

    /** A required constraint needs a valid, unambiguous value; an optional one always holds. */
    public boolean satisfies(ArgumentConstraint constraint) {
        return !constraint.required || (hasValue() && isValid() && !isAmbiguous());
    }

    public boolean isAttachable() {
        return false;
    }

    /** The value to attach, for an attachable argument; null otherwise. */
    public Attachment getAttachment() {
        return null;
    }

    /** The values of this argument that go with a change of the dialog state: its attachment, if any. */
    public Attachment[] getValues(StateChange stateChange) {
        Attachment attachment = isAttachable() && hasValue() ? getAttachment() : null;
        return attachment == null ? new Attachment[0] : new Attachment[] {attachment};
    }

    /** The prompts for a change of the dialog state; none by default. */
    public PromptItem[] getPrompts(StateChange stateChange) {
        return null;
    }

    /** The value as shown to the user; null without one. */
    public String getDisplayText() {
        return null;
    }

    /** The argument as it travels: id, type, group and the required and linked ids. */
    public ActionHolder toProto() {
        ActionHolder proto = new ActionHolder();
        proto.argumentId = this.id;
        proto.valueType = this.type;
        proto.group = this.group;
        proto.requiredArgumentIds = this.requiredArgumentIds.clone();
        proto.linkedArgumentIds = this.linkedArgumentIds.clone();
        proto.criteria = (com.google.protos.actions.arguments.Criterion[]) this.criteria.toArray(
                new com.google.protos.actions.arguments.Criterion[0]);
        return proto;
    }

    /** As toProto; the flags let subclasses leave out their disambiguation state. */
    public ActionHolder toProto(boolean suppressDisambiguation, boolean forLogging) {
        return toProto();
    }

    /** Adds what this argument tells about the action to a logged event; nothing by default. */
    public void log(LoggerEvent event) {
    }

    protected boolean contentEquals(Argument other) {
        return this.id == other.id && this.type == other.type && this.group == other.group
                && this.valid == other.valid;
    }

    /** Both null, or of the same class with equal content. */
    public static boolean areEqual(Argument a, Argument b) {
        if (a == b) {
            return true;
        }
        if (a == null || b == null || a.getClass() != b.getClass()) {
            return false;
        }
        return a.contentEquals(b);
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
