/*
 * Provides prime fields for 2 and 3, and builds GF(2) extensions after validating the exponent
 * list.
 */
package galois.field;

import java.math.BigInteger;

public abstract class GaloisFields {

    public static final PrimeField GF2 = new PrimeField(BigInteger.valueOf(2));
    public static final PrimeField GF3 = new PrimeField(BigInteger.valueOf(3));


    public static ExtensionField createExtensionField(int[] exponents) {
        // {0,1,4} passes, {1,4} fails the constant-term check and {0,2,2} fails the ascending
        // check. An empty array throws ArrayIndexOutOfBoundsException at exponents[0].
        if (exponents[0] != 0) {
            throw new IllegalArgumentException("Irreducible polynomials in GF(2) must have constant term");
        }
        for (int i = 1; i < exponents.length; ++i) {
            if (exponents[i] <= exponents[i - 1]) {
                throw new IllegalArgumentException("Polynomial exponents must be montonically increasing");
            }
        }
        return new ExtensionField(GF2, new Polynomial(exponents));
    }
}
