/*
 * Unchecked exception that HexCodec.decode throws with a message and the original decoding
 * exception, which getCause returns.
 */
package app.codec;

public final class HexDecodeException extends IllegalStateException {
  public final Throwable cause;

  public HexDecodeException(final String message, final Exception cause) {
    super(message);
    this.cause = cause;
  }

  @Override
  public final Throwable getCause() {
    return this.cause;
  }
}
