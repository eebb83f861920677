package com.google.android.apps.gsa.sidekick.main.topdeck;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A yes/no feedback question that a notification card asks on the search widget's topdeck. The
 * question's first line break splits it into the two lines of the tall layout; the short layout
 * shows it on one line. It travels inside the Topdeck parcel.
 */
public class TopdeckFeedback implements Parcelable {
    public static final Parcelable.Creator<TopdeckFeedback> CREATOR = new Parcelable.Creator<TopdeckFeedback>() {
        @Override
        public TopdeckFeedback createFromParcel(Parcel in) {
            return new TopdeckFeedback(in.readInt(), in.readString(), in.readString(), in.readString(), in.readString(), in.readString());
        }

        @Override
        public TopdeckFeedback[] newArray(int size) {
            return new TopdeckFeedback[size];
        }
    };

    public final int type;
    public final String question;
    public final String questionFirstLine;
    public final String questionSecondLine;
    public final String compressedQuestion;
    public final String positiveText;
    public final String negativeText;
    /** Shown once the user answers yes or no. */
    public final String positiveResponse;
    public final String negativeResponse;

    public TopdeckFeedback(int type, String question, String positiveText, String negativeText, String positiveResponse, String negativeResponse) {
        this.type = type;
        this.question = question;
        int lineBreak = question == null ? -1 : question.indexOf('\n');
        this.questionFirstLine = lineBreak < 0 ? question : question.substring(0, lineBreak);
        this.questionSecondLine = lineBreak < 0 ? null : question.substring(lineBreak + 1);
        this.compressedQuestion = question == null ? null : question.replace('\n', ' ');
        this.positiveText = positiveText;
        this.negativeText = negativeText;
        this.positiveResponse = positiveResponse;
        this.negativeResponse = negativeResponse;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        out.writeInt(this.type);
        out.writeString(this.question);
        out.writeString(this.positiveText);
        out.writeString(this.negativeText);
        out.writeString(this.positiveResponse);
        out.writeString(this.negativeResponse);
    }
}
