/*
 * An IllegalStateException built only from a cause; Throwable derives its message from that cause.
 */
package errors;

public final class CauseStateException extends IllegalStateException {
    public CauseStateException(Throwable cause) {
        super(cause);
    }

    private static final long serialVersionUID = 1644750035281290266L;
}
