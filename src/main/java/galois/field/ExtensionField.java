/*
 * Describes a field extension given by a base field and a polynomial modulus. Its degree is the
 * base degree times the modulus degree, and its characteristic is the base field's. Equality and
 * hashing both depend on the base field and the modulus together.
 */
package galois.field;

import java.math.BigInteger;

public final class ExtensionField implements PolynomialField {
    public final GaloisField baseField;
    public final Polynomial modulus;

    @Override
    public final int degree() {
        int baseDegree = baseField.degree();
        // The modulus degree is taken as its last exponent, which is the highest because
        // GaloisFields requires ascending exponents. For example, GF2 with {0,1,3} gives 1 × 3 =
        // 3.
        return baseDegree * modulus.exponents[modulus.exponents.length-1];
    }

    public ExtensionField(PrimeField baseField, Polynomial modulus) {
        this.baseField = baseField;
        this.modulus = modulus;
    }

    @Override
    public final Polynomial getModulus() {
        return this.modulus;
    }

    @Override
    public final BigInteger characteristic() {
        return this.baseField.characteristic();
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof ExtensionField)) {
            return false;
        }
        ExtensionField extensionField = (ExtensionField) obj;
        return this.baseField.equals(extensionField.baseField) &&
                this.modulus.equals(extensionField.modulus);
    }

    @Override
    public final int hashCode() {
        // Rotating the modulus hash by 16 bits before the XOR stops two equal part hashes from
        // always cancelling to zero.
        return baseField.hashCode() ^ Integer.rotateLeft(modulus.hashCode(), 16);
    }
}
