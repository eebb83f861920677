// Stand-in for gRPC's Status (its obfuscated name is not in the code; only reached through c.a.bg.kDG): a code with a description.
package c.a;

public final class Status {
    /** The status code. */
    public final bd kDm;
    final String description;

    public Status(bd code, String description) {
        this.kDm = code;
        this.description = description;
    }
}
