/*
 * A field that also exposes the polynomial modulus defining it.
 */
package galois.field;

public interface PolynomialField extends GaloisField {
    Polynomial getModulus();
}
