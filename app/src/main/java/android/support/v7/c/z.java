/*
 * Declares five callback methods, each receiving a route as an untyped Object.
 */
package android.support.v7.c;

public interface z {
    void P(Object route);

    void Q(Object route);

    void R(Object route);

    void S(Object route);

    void T(Object route);
}
