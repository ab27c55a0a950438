/*
 * Minimal field contract, a degree and characteristic, shared by both field kinds.
 */
package galois.field;

import java.math.BigInteger;

public interface GaloisField {
    int degree();
    BigInteger characteristic();
}
