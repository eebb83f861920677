package com.google.android.sidekick.shared.renderingcontext;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.sidekick.shared.remoteapi.CardRenderingContext;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.Set;

/**
 * The training part of a CardRenderingContext: the ids of the training questions that have been
 * presented to the user while the cards were shown, so that a question stays on its card once it
 * has been answered there.
 */
public class TrainingRenderingState implements Parcelable {
    /** The key it is stored under in a CardRenderingContext. */
    public static final String KEY = "training_rendering_state";

    public static final Parcelable.Creator<TrainingRenderingState> CREATOR = new Parcelable.Creator<TrainingRenderingState>() {
        @Override
        public TrainingRenderingState createFromParcel(Parcel in) {
            ArrayList<String> ids = new ArrayList<>();
            in.readStringList(ids);
            return new TrainingRenderingState(ids);
        }

        @Override
        public TrainingRenderingState[] newArray(int size) {
            return new TrainingRenderingState[size];
        }
    };

    private final Set<String> presentedQuestionIds = new LinkedHashSet<>();

    public TrainingRenderingState(Collection<String> presentedQuestionIds) {
        this.presentedQuestionIds.addAll(presentedQuestionIds);
    }

    /** The training state of renderingContext, or null when it has none. */
    public static TrainingRenderingState from(CardRenderingContext renderingContext) {
        return renderingContext == null ? null
                : (TrainingRenderingState) renderingContext.getSpecificRenderingContext(KEY);
    }

    public final synchronized Collection getPresentedQuestionIds() {
        return Collections.unmodifiableSet(new LinkedHashSet<>(this.presentedQuestionIds));
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public synchronized void writeToParcel(Parcel out, int flags) {
        out.writeStringList(new ArrayList<>(this.presentedQuestionIds));
    }
}
