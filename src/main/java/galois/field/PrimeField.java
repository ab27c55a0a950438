/*
 * Prime field identified by its characteristic, with degree fixed at 1. Equality and hash follow
 * the BigInteger value, so two instances built from the same number are equal and hash alike.
 */
package galois.field;

import java.math.BigInteger;

public final class PrimeField implements GaloisField {
    public final BigInteger value;

    public PrimeField(BigInteger value) {
        this.value = value;
    }

    @Override
    public final int degree() {
        return 1;
    }

    @Override
    public final BigInteger characteristic() {
        return value;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof PrimeField)) {
            return false;
        }
        PrimeField primeField = (PrimeField) obj;
        return value.equals(primeField.value);
    }

    @Override
    public final int hashCode() {
        return value.hashCode();
    }

}
