// Stand-in for gRPC's StatusException: a call that ended with a status other than OK.
package io.grpc;

public class StatusException extends Exception {
    private final Status status;

    public StatusException(Status status) {
        super(status.getDescription() == null ? status.getCode().name() : status.getCode() + ": " + status.getDescription());
        this.status = status;
    }

    /** The status the call ended with. */
    public final Status getStatus() {
        return status;
    }
}
