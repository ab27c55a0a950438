/*
 * Stores a BigInteger after checking that two arrays each hold exactly two non-null BigIntegers;
 * otherwise checkPair throws IllegalArgumentException naming the bad argument, such as 'v1'.
 */
package numeric;

import java.math.BigInteger;

public final class ValuePair {
	public final BigInteger value;
	
	public static void checkPair(BigInteger[] pair, String name) {
		if (pair.length != 2 || pair[0] == null || pair[1] == null) {
			throw new IllegalArgumentException("'" + name + "' must consist of exactly 2 (non-null) values");
		}
	}
	
	public ValuePair(BigInteger plainVal, BigInteger[] v1, BigInteger[] v2) {
		checkPair(v1, "v1");
		checkPair(v2, "v2");
		
		value = plainVal;
		
		final BigInteger x = v1[0];
		final BigInteger y = v1[1];
		final BigInteger c = v2[0];
		final BigInteger d = v2[1];
	}
}
