/*
 * DomainParamSpec subtype whose constructor also accepts a byte array; only the curve, point and
 * order are passed on and stored.
 */
package ec.spec;

import org.bouncycastle.math.ec.ECCurve;

import java.math.BigInteger;

public final class SeededDomainSpec
        extends DomainParamSpec {
    public SeededDomainSpec(ECCurve paramCurve, org.bouncycastle.math.ec.ECPoint paramCurvePoint, BigInteger paramBigInteger, byte[] paramArrayOfByte) {
        super(paramCurve, paramCurvePoint, paramBigInteger);
    }
}
