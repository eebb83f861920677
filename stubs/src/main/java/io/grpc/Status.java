// Stand-in for gRPC's Status: a code with a description.
package io.grpc;

public final class Status {
    /** The canonical status codes of a call. */
    public enum Code {
        OK, CANCELLED, UNKNOWN, INVALID_ARGUMENT, DEADLINE_EXCEEDED, NOT_FOUND, ALREADY_EXISTS, PERMISSION_DENIED,
        RESOURCE_EXHAUSTED, FAILED_PRECONDITION, ABORTED, OUT_OF_RANGE, UNIMPLEMENTED, INTERNAL, UNAVAILABLE, DATA_LOSS,
        UNAUTHENTICATED
    }

    private final Code code;
    private final String description;

    private Status(Code code, String description) {
        this.code = code;
        this.description = description;
    }

    public static Status fromCode(Code code) {
        return new Status(code, null);
    }

    public Code getCode() {
        return code;
    }

    public String getDescription() {
        return description;
    }
}
