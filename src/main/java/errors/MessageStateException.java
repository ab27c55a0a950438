/*
 * An IllegalStateException built only from a message, leaving the cause unset.
 */
package errors;

public final class MessageStateException extends IllegalStateException {
    public MessageStateException(String message) {
        super(message);
    }

    private static final long serialVersionUID = 1644750035281290266L;
}
