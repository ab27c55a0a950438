/*
 * Holds an elliptic-curve domain as a curve, a normalized base point and an order, usable wherever
 * an AlgorithmParameterSpec is accepted. Two instances are equal when both curve and generator are
 * equal, and hashCode combines the same two fields.
 */
package ec.spec;

import org.bouncycastle.math.ec.ECCurve;

import java.math.BigInteger;
import java.security.spec.AlgorithmParameterSpec;

public class DomainParamSpec
        implements AlgorithmParameterSpec {
    public final ECCurve curve;
    public final org.bouncycastle.math.ec.ECPoint generator;
    public final BigInteger order;

    public DomainParamSpec(ECCurve paramCurve, org.bouncycastle.math.ec.ECPoint paramCurvePoint, BigInteger paramBigInteger) {
        curve = paramCurve;
        // normalize is applied once here, so every reader of generator gets the normalized point.
        generator = paramCurvePoint.normalize();
        order = paramBigInteger;
    }

    @Override
    public final boolean equals(Object paramObject) {
        if (!(paramObject instanceof DomainParamSpec)) {
            return false;
        }
        DomainParamSpec other = (DomainParamSpec) paramObject;
        return (curve.equals(other.curve)) && (generator.equals(other.generator));
    }

    @Override
    public final int hashCode() {
        // XOR of the same two fields that equals compares, which keeps hashCode consistent with
        // equals.
        return curve.hashCode() ^ generator.hashCode();
    }
}
