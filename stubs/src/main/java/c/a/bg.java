// Stand-in for gRPC's StatusException (obfuscated as c.a.bg): a call that ended with a status other than OK.
package c.a;

public class bg extends Exception {
    /** The status the call ended with. */
    public final Status kDG;

    public bg(Status status) {
        super(status.description == null ? status.kDm.name() : status.kDm + ": " + status.description);
        this.kDG = status;
    }
}
