/*
 * Base for arguments holding one value of type T, with null meaning no value. setValue compares
 * the argument before and after an assignment and sends listeners one kind of notice. assignValue
 * is the hook subclasses override to adapt incoming values.
 */
package com.google.android.apps.gsa.search.shared.actions.modular.arguments;

import com.google.android.apps.gsa.shared.util.HashUtil;
import com.google.common.base.Objects;
import com.google.protobuf.nano.MessageNano;
import com.google.protos.actions.arguments.ActionHolder;

import java.util.List;

public abstract class SingleValueArgument<T> extends Argument {
    /**
     * Public and directly assignable, which bypasses the notifications that setValue sends.
     */
    public T value;

    protected SingleValueArgument(ActionHolder protoArg, Object value) {
        super(protoArg);
        // assignValue runs inside the constructor, so an override sees subclass fields not yet
        // initialised.
        assignValue(value);
    }

    protected SingleValueArgument(SingleValueArgument from, Object copyValue) {
        this(from, copyValue, from.group);
    }

    protected SingleValueArgument(SingleValueArgument from, Object copyValue, int group) {
        super(from, group);
        assignValue(copyValue);
    }

    /**
     * Takes an attached copy as the before state, then assigns. Only one notice is sent, in order
     * of priority: presence changed, then display state changed, else value changed; an equal
     * value sends nothing.
     */
    public final void setValue(Object value) {
        boolean hadValues = hasValue();
        int numValues = getDisplayState();
        SingleValueArgument oldArg = (SingleValueArgument) copy();
        oldArg.attach(this.action);
        assignValue(value);
        boolean anyValueChanged = !Argument.areEqual(this, oldArg);
        if (hadValues != hasValue()) {
            for (ArgumentListener component : (List<ArgumentListener>) super.getListeners()) {
                component.onPresenceChanged();
            }
        } else if (numValues != getDisplayState()) {
            notifyDisplayStateChanged();
        } else if (anyValueChanged) {
            notifyValueChanged();
        }
    }

    @SuppressWarnings("unchecked")
    protected void assignValue(Object value) {
        this.value = (T) value;
    }

    @Override
    public boolean hasValue() {
        return this.value != null;
    }

    @Override
    protected boolean contentEquals(Argument other) {
        // Equal only for another SingleValueArgument with equal base content and Objects.equal
        // values, where null matches null.
        boolean z = false;
        if (!(other instanceof SingleValueArgument)) {
            return false;
        }
        SingleValueArgument singleValueOther = (SingleValueArgument) other;
        if (super.contentEquals(other) && Objects.equal(this.value, singleValueOther.value)) {
            z = true;
        }
        return z;
    }

    protected final boolean messageValueEquals(Argument other) {
        // Compares the values as MessageNano with HashUtil when the other value is a MessageNano
        // or null; otherwise the result is false.
        boolean z = false;
        if (!(other instanceof SingleValueArgument)) {
            return false;
        }
        SingleValueArgument otherSingleArg = (SingleValueArgument) other;
        Object valueA = this.value;
        Object valueB = otherSingleArg.value;
        if ((valueB instanceof MessageNano) || valueB == null) {
            z = HashUtil.messageNanoEquals((MessageNano) valueA, (MessageNano) valueB);
        }
        return z;
    }
}
