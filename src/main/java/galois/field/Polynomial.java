/*
 * Stores a GF(2) polynomial as the ascending exponents of its nonzero terms. The constructor
 * copies the array, so later changes by the caller do not alter it. Equality compares the exponent
 * arrays element by element.
 */
package galois.field;

import app.util.ArrayUtils;

// irreducible polynomial in GF(2)
public final class Polynomial {
    public final int[] exponents;

    public Polynomial(int[] exponents)  {
        int[] dst = new int[exponents.length];
        System.arraycopy(exponents, 0, dst, 0, exponents.length);
        this.exponents = dst;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof Polynomial)) {
            return false;
        }
        Polynomial polynomial = (Polynomial) obj;
        return ArrayUtils.equalsInts(exponents, polynomial.exponents);
    }

    @Override
    public final int hashCode() {
        if (exponents == null) {
            return 0;
        }
        int result = exponents.length + 1;
        for (int i = exponents.length-1; i >= 0; i--) {
            // Folds from the last exponent to the first. For {0,1,3}: start at 4, then 4×257^3 =
            // 1031, 1031×257^1 = 264966, 264966×257^0 = 68096262.
            result = (result * 257) ^ exponents[i];
        }
        return result;
    }

}
