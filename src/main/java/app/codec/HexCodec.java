package app.codec;

import org.bouncycastle.util.encoders.HexEncoder;

import java.io.ByteArrayOutputStream;

public final class HexCodec {
  public static final HexEncoder CODEC = new HexEncoder();

  /**
   * Decodes the supplied hexadecimal string into an array of bytes.
   *
   * @param input the input string
   * @return the decoded data
   * @throws HexDecodeException if any exception occurs during decoding
   */
  public static byte[] decode(final String input) {
    // Output collects in memory, and partial output is dropped if decoding throws.
    final ByteArrayOutputStream buffer = new ByteArrayOutputStream();

    // Any exception from the transcoder, checked or not, is rethrown as HexDecodeException.
    try {
      CODEC.decode(input, buffer);
    } catch (final Exception exception) {
      throw new HexDecodeException("exception decoding Hex string: " + exception.getMessage(),
                                    exception);
    }

    return buffer.toByteArray();
  }
}
