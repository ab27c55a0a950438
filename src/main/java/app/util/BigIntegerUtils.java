/*
 * Builds a non-negative BigInteger from a byte range read as a big-endian magnitude, so {0xFF}
 * gives 255, not -1.
 */
package app.util;

import java.math.BigInteger;

public final class BigIntegerUtils {
    static {
        BigInteger.valueOf(0L);
    }

    public static BigInteger toUnsignedBigInteger(byte[] bytes, int start, int length) {
        if (start != 0 || length != bytes.length) {
            byte[] temp = new byte[length];
            System.arraycopy(bytes, start, temp, 0, length);
            bytes = temp;
        }
        return new BigInteger(1, bytes);
    }
}
