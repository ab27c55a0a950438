package ec.spec;

import ec.curve.Curve;
import ec.curve.CurvePoint;

import java.math.BigInteger;

/**
 * Final subtype of DomainParamSpec; the superclass constructor normalizes the generator, so
 * instances compare like any DomainParamSpec.
 */
public final class SeededDomainSpec
        extends DomainParamSpec {
    public SeededDomainSpec(Curve paramCurve, CurvePoint paramCurvePoint, BigInteger paramBigInteger, byte[] paramArrayOfByte) {
        super(paramCurve, paramCurvePoint, paramBigInteger);
    }
}
