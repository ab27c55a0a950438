/*
 * Converts a BouncyCastle curve, base point and order into a JDK ECParameterSpec with cofactor 1.
 * buildCurve maps a one-dimensional field to ECFieldFp over its characteristic. Any other field
 * becomes an ECFieldF2m built from the minimal polynomial, and buildCurve then copies coefficients
 * a and b. buildPoint normalizes the point and reads its x and y. Both helpers run as arguments to
 * super, before the superclass constructor.
 */
package ec.spec;

import org.bouncycastle.math.ec.ECCurve;
import org.bouncycastle.math.field.FiniteField;
import org.bouncycastle.math.field.Polynomial;
import org.bouncycastle.math.field.PolynomialExtensionField;

import java.math.BigInteger;
import java.security.spec.ECField;
import java.security.spec.ECFieldF2m;
import java.security.spec.ECFieldFp;
import java.security.spec.ECParameterSpec;
import java.security.spec.ECPoint;
import java.security.spec.EllipticCurve;

public final class CurveParamSpec
        extends ECParameterSpec {
    public CurveParamSpec(ECCurve paramCurve, org.bouncycastle.math.ec.ECPoint paramCurvePoint, BigInteger paramBigInteger) {
        super(buildCurve(paramCurve), buildPoint(paramCurvePoint), paramBigInteger, 1);
    }

    private static EllipticCurve buildCurve(ECCurve paramCurve) {
        FiniteField field = paramCurve.getField();
        int dimension = field.getDimension();
        ECField localECField;
        // Dimension 1 is a prime field; any other field is cast to PolynomialExtensionField, and
        // the cast fails for a field of another kind.
        if (dimension == 1) {
            BigInteger characteristic = field.getCharacteristic();
            localECField = new ECFieldFp(characteristic);
        } else {
            Polynomial polynomial = ((PolynomialExtensionField) field).getMinimalPolynomial();
            // Exponents come in ascending order; for x^163+x^7+x^6+x^3+1 they are {0,3,6,7,163}.
            int[] exponents = polynomial.getExponentsPresent();
            int[] copy;
            if (exponents == null) {
                copy = null;
            } else {
                copy = new int[exponents.length];
                System.arraycopy(exponents, 0, copy, 0, exponents.length);
            }
            int last = copy.length - 1;
            // count leaves out the first and last entries, the constant term and the degree: a
            // trinomial {0,k,m} gives 1 and a pentanomial gives 3.
            int count = last - 1;
            // Fewer than two exponents throws; exactly two yields an empty middle array.
            if (count < 0) {
                throw new IllegalArgumentException(" > " + last);
            }
            // middle exponents (without the constant term and the degree), then reversed
            int[] middle = new int[count];
            System.arraycopy(copy, 1, middle, 0, copy.length - 1 < count ? copy.length - 1 : count);
            int[] reversed = new int[count];
            int j = 0;
            // ECFieldF2m expects the middle exponents in descending order, so {0,3,6,7,163} gives
            // middle {3,6,7} and reversed {7,6,3}.
            while (--count >= 0) {
                reversed[count] = middle[j];
                j++;
            }
            int[] original = polynomial.getExponentsPresent();
            // The last ascending exponent is the degree m, which is 163 in the example.
            int degree = original[original.length - 1];
            localECField = new ECFieldF2m(degree, reversed);
        }
        BigInteger coefficientA = paramCurve.getA().toBigInteger();
        BigInteger coefficientB = paramCurve.getB().toBigInteger();
        // The seed is passed as null, so the JDK curve carries no seed.
        return new EllipticCurve(localECField, coefficientA, coefficientB, null);
    }

    private static ECPoint buildPoint(org.bouncycastle.math.ec.ECPoint paramCurvePoint) {
        org.bouncycastle.math.ec.ECPoint point = paramCurvePoint.normalize();
        int system = point.getCurve().getCoordinateSystem();
        // Coordinate systems 0 and 5 skip the Z check; in any other system the point must be at
        // infinity or have Z equal to one before its coordinates are read.
        if (system != 0 && system != 5 && !point.isInfinity() && !point.getZCoord(0).isOne()) {
            throw new IllegalStateException("point not in normal form");
        }
        BigInteger x = point.getXCoord().toBigInteger();
        int system2 = point.getCurve().getCoordinateSystem();
        if (!(system2 == 0 || system2 == 5 || point.isInfinity() || point.getZCoord(0).isOne())) {
            throw new IllegalStateException("point not in normal form");
        }
        BigInteger y = point.getYCoord().toBigInteger();
        return new ECPoint(x, y);
    }
}
