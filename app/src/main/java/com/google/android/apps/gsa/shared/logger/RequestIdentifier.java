package com.google.android.apps.gsa.shared.logger;

/**
 * Names one search request for logging: the commit id of the query that it runs for, and a random
 * id that tells apart several requests for the same commit.
 */
public final class RequestIdentifier {
    public final long commitId;
    public final long requestId;

    public RequestIdentifier(long commitId, long requestId) {
        this.commitId = commitId;
        this.requestId = requestId;
    }

    @Override
    public boolean equals(Object other) {
        if (!(other instanceof RequestIdentifier)) {
            return false;
        }
        RequestIdentifier that = (RequestIdentifier) other;
        return commitId == that.commitId && requestId == that.requestId;
    }

    @Override
    public int hashCode() {
        return Long.hashCode(commitId) * 31 + Long.hashCode(requestId);
    }

    @Override
    public String toString() {
        return "RequestIdentifier[" + commitId + "/" + Long.toHexString(requestId) + "]";
    }
}
