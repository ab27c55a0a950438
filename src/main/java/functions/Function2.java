/*
 * Generic function interface taking two arguments and returning a result.
 */
package functions;

public interface Function2<P1, P2, R> {
    R apply(P1 p1, P2 p2);
}
