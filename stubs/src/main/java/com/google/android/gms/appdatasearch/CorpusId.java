// Stand-in for Play services' client library (com.google.android.gms.appdatasearch.CorpusId): names a
// search corpus by package and corpus name.
package com.google.android.gms.appdatasearch;

import android.os.Bundle;
import android.text.TextUtils;

public final class CorpusId {
    public final String packageName;
    public final String corpusName;
    /** Extra data, such as the user handle of the corpus. */
    public final Bundle fLe;

    public CorpusId(String packageName, String corpusName) {
        this(packageName, corpusName, null);
    }

    public CorpusId(String packageName, String corpusName, Bundle extras) {
        this.packageName = packageName;
        this.corpusName = corpusName;
        this.fLe = extras;
    }

    @Override
    public final boolean equals(Object o) {
        if (!(o instanceof CorpusId)) {
            return false;
        }
        CorpusId other = (CorpusId) o;
        return TextUtils.equals(this.packageName, other.packageName) && TextUtils.equals(this.corpusName, other.corpusName);
    }

    @Override
    public final int hashCode() {
        return (this.packageName == null ? 0 : this.packageName.hashCode()) * 31
                + (this.corpusName == null ? 0 : this.corpusName.hashCode());
    }

    @Override
    public final String toString() {
        return "CorpusId[package=" + this.packageName + ", corpus=" + this.corpusName + "]";
    }
}
