/*
 * Carries a status code, starting at 1, with optional data and an optional error.
 */
package app.livedata;

public final class Resource<T> {

    public int status = 1;

    public T data = null;

    public Throwable error = null;
}
