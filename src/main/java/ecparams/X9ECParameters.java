/*
 * Builds the DER SEQUENCE for a full set of elliptic-curve domain parameters: version 1, field
 * identifier, curve coefficients and seed, base point, order and an optional cofactor. The
 * constructor derives the X9FieldID from the curve's field up front, so an unsupported field fails
 * at construction. toASN1Primitive creates a fresh X9Curve from the stored curve and seed on every
 * call and appends the elements in that fixed order.
 */
package ecparams;


import java.math.BigInteger;

import org.bouncycastle.asn1.ASN1EncodableVector;
import org.bouncycastle.asn1.ASN1Integer;
import org.bouncycastle.asn1.ASN1Object;
import org.bouncycastle.asn1.ASN1Primitive;
import org.bouncycastle.asn1.DERSequence;
import org.bouncycastle.asn1.x9.X9ObjectIdentifiers;
import org.bouncycastle.math.ec.ECConstants;
import org.bouncycastle.math.ec.ECCurve;
import org.bouncycastle.math.field.FiniteField;
import org.bouncycastle.math.field.PolynomialExtensionField;

public final class X9ECParameters extends ASN1Object implements X9ObjectIdentifiers {
    public final BigInteger cofactor;
    public final ECCurve curve;
    public final X9ECPoint generator;
    public final X9FieldID fieldId;
    public final BigInteger order;
    public final byte[] seed;

    /**
     * Encoded as the version number, which is the first element of the sequence.
     */
    public static final BigInteger ONE = BigInteger.valueOf(1);

    public X9ECParameters(ECCurve curve, X9ECPoint generator, BigInteger order, BigInteger cofactor, byte[] seed) {
        this.curve = curve;
        this.generator = generator;
        this.order = order;
        this.cofactor = cofactor;
        this.seed = seed;
        FiniteField field = this.curve.getField();
        X9FieldID fieldId;
        if(field.getDimension() == 1) {
            fieldId = new X9FieldID(field.getCharacteristic());
        } else {
            boolean isBinaryField;
            // The labeled block sets isBinaryField to true only for a dimension above 1,
            // characteristic 2 and a polynomial extension representation; any other field falls
            // through to false.
            check: {
                if(field.getDimension() > 1 && field.getCharacteristic().equals(ECConstants.TWO) && field instanceof PolynomialExtensionField) {
                    isBinaryField = true;
                    break check;
                }
                isBinaryField = false;
            }
            if(isBinaryField) {
                PolynomialExtensionField polynomialField = (PolynomialExtensionField)field;
                // The minimal polynomial's exponents come in ascending order starting at 0, so the
                // last entry is the degree m and the middle entries are the reduction terms.
                int[] exponents = polynomialField.getMinimalPolynomial().getExponentsPresent();
                int[] copy;
                if (exponents == null) {
                    copy = null;
                } else {
                    copy = new int[exponents.length];
                    System.arraycopy(exponents, 0, copy, 0, exponents.length);
                }
                // Three exponents describe a trinomial: for x^233 + x^74 + 1 the array is {0, 74,
                // 233}, giving m = 233 and k = 74.
                if(copy.length == 3) {
                    X9FieldID trinomial = new X9FieldID(copy[2], copy[1], 0, 0);
                    fieldId = trinomial;
                } else {
                    if(copy.length != 5) {
                        throw new IllegalArgumentException("Only trinomial and pentomial curves are supported");
                    }

                    // Five exponents describe a pentanomial: {0, 3, 6, 7, 163} gives m = 163, k1 =
                    // 3, k2 = 6 and k3 = 7.
                    X9FieldID pentanomial = new X9FieldID(copy[4], copy[1], copy[2], copy[3]);
                    fieldId = pentanomial;
                }
            } else {
                throw new IllegalArgumentException("\'curve\' is of an unsupported type");
            }
        }

        this.fieldId = fieldId;
    }

    /**
     * Same as the main constructor with no seed, so the encoded curve carries no BIT STRING.
     */
    public X9ECParameters(ECCurve curve, X9ECPoint generator, BigInteger order, BigInteger cofactor) {
        this(curve, generator, order, cofactor, null);
    }

    @Override
    public final ASN1Primitive toASN1Primitive() {
        ASN1EncodableVector vector = new ASN1EncodableVector();
        ASN1Integer version = new ASN1Integer(ONE);
        vector.add(version);
        vector.add(this.fieldId);
        X9Curve x9Curve = new X9Curve(this.curve, this.seed);
        vector.add(x9Curve);
        vector.add(this.generator);
        ASN1Integer orderValue = new ASN1Integer(this.order);
        vector.add(orderValue);
        // A null cofactor is left out, so the sequence then has five elements instead of six.
        if(this.cofactor != null) {
            ASN1Integer cofactorValue = new ASN1Integer(this.cofactor);
            vector.add(cofactorValue);
        }

        return new DERSequence(vector);
    }
}
