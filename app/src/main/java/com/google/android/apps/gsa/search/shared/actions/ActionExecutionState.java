package com.google.android.apps.gsa.search.shared.actions;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Where an action stands in its execution. The states are 0 pending, 1 started, 2 completed,
 * 3 failed, 4 canceled, 5 retrying (pending again after a retry), 6 waiting (started and handed
 * on, awaiting its result), 7 paused (completed, awaiting the user before it finishes) and
 * 8 aborted. Completed, failed and canceled actions take no further transition but a retry.
 */
public class ActionExecutionState implements Parcelable {
    public static final byte PENDING = 0;
    public static final byte STARTED = 1;
    public static final byte COMPLETED = 2;
    public static final byte FAILED = 3;
    public static final byte CANCELED = 4;
    public static final byte RETRYING = 5;
    public static final byte WAITING = 6;
    public static final byte PAUSED = 7;
    public static final byte ABORTED = 8;

    public static final Parcelable.Creator<ActionExecutionState> CREATOR =
            new Parcelable.Creator<ActionExecutionState>() {
                @Override
                public ActionExecutionState createFromParcel(Parcel in) {
                    ActionExecutionState state = new ActionExecutionState();
                    state.state = in.readByte();
                    state.flagged = in.readByte() != 0;
                    return state;
                }

                @Override
                public ActionExecutionState[] newArray(int size) {
                    return new ActionExecutionState[size];
                }
            };

    public byte state = PENDING;

    /** Set by the action when a transition was asked for while it was pending or waiting. */
    public boolean flagged;

    /**
     * Moves to target. Refused when the action is already there, or when it has ended (completed,
     * failed, canceled or aborted) and target is not a retry; a retry is refused while started.
     */
    public boolean transitionTo(byte target) {
        if (state == target) {
            return false;
        }
        boolean ended = state == COMPLETED || state == FAILED || state == CANCELED || state == ABORTED;
        if (target == RETRYING) {
            if (state == STARTED || state == ABORTED) {
                return false;
            }
        } else if (ended) {
            return false;
        }
        state = target;
        return true;
    }

    /**
     * Leaves source for the state that follows it: a started action waits for its result, a
     * completed one pauses for the user. Refused when the action is not in source.
     */
    public boolean transitionFrom(byte source) {
        if (state != source) {
            return false;
        }
        if (source == STARTED) {
            state = WAITING;
        } else if (source == COMPLETED) {
            state = PAUSED;
        } else {
            return false;
        }
        return true;
    }

    public boolean isPending() {
        return state == PENDING || state == RETRYING;
    }

    public boolean isWaiting() {
        return state == WAITING;
    }

    public boolean isPaused() {
        return state == PAUSED;
    }

    public boolean isDone() {
        return state == COMPLETED || state == PAUSED;
    }

    public boolean wasFailed() {
        return state == FAILED;
    }

    public boolean isCanceled() {
        return state == CANCELED;
    }

    public boolean isAborted() {
        return state == ABORTED;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeByte(state);
        dest.writeByte((byte) (flagged ? 1 : 0));
    }
}
