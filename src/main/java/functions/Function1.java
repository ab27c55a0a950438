/*
 * Generic function interface taking one argument and returning a result.
 */
package functions;

public interface Function1<P1, R> {
    R apply(P1 p1);
}
