package ecparams;

import ecparams.g_2;

import java.math.BigInteger;

import ue.h_2;
import ue.m_2;

/**
 * Encodes version 1, field ID, curve (with seed), generator, order and an optional cofactor, in
 * that order.
 */
public final class X9ECParameters extends ue.d implements g_2 {
    public final BigInteger cofactor;
    public final df.b_2 curve;
    public final X9ECPoint generator;
    public final X9FieldID fieldId;
    public final BigInteger order;
    public final byte[] seed;

    public static final BigInteger ONE = BigInteger.valueOf(1);

    public X9ECParameters(df.b_2 curve, X9ECPoint generator, BigInteger order, BigInteger cofactor, byte[] seed) {
        this.curve = curve;
        this.generator = generator;
        this.order = order;
        this.cofactor = cofactor;
        this.seed = seed;
        if_.a_2 field = this.curve.a;
        X9FieldID fieldId;
        // Degree 1 means a prime field, identified by its characteristic c().
        if(field.b() == 1) {
            fieldId = new X9FieldID(field.c());
        } else {
            boolean isBinaryField;
            check: {
                if(field.b() > 1 && field.c().equals(df.a_2.c) && field instanceof if_.e_2) {
                    isBinaryField = true;
                    break check;
                }
                isBinaryField = false;
            }
            if(isBinaryField) {
                if_.e_2 polynomialField = (if_.e_2)field;
                int[] exponents = polynomialField.a().a;
                int[] copy;
                if (exponents == null) {
                    copy = null;
                } else {
                    copy = new int[exponents.length];
                    System.arraycopy(exponents, 0, copy, 0, exponents.length);
                }
                // Three exponents give a trinomial and five give a pentanomial. The last entry
                // becomes m and entry 0 is never passed on.
                if(copy.length == 3) {
                    X9FieldID trinomial = new X9FieldID(copy[2], copy[1], 0, 0);
                    fieldId = trinomial;
                } else {
                    if(copy.length != 5) {
                        throw new IllegalArgumentException("Only trinomial and pentomial curves are supported");
                    }

                    // The pentanomial takes its middle terms in array order, so X9FieldID sees k1
                    // < k2 < k3 when the exponents ascend.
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
     * Same as the main constructor, but with no seed.
     */
    public X9ECParameters(df.b_2.d curve, X9ECPoint generator, BigInteger order, BigInteger cofactor) {
        this(curve, generator, order, cofactor, null);
    }

    @Override
    public final h_2 a() {
        m4.e_2 vector = new m4.e_2(5);
        ue.c_2 version = new ue.c_2(ONE);
        vector.a(version);
        vector.a(this.fieldId);
        X9Curve x9Curve = new X9Curve(this.curve, this.seed);
        vector.a(x9Curve);
        vector.a(this.generator);
        ue.c_2 orderValue = new ue.c_2(this.order);
        vector.a(orderValue);
        // A null cofactor is left out of the encoding.
        if(this.cofactor != null) {
            ue.c_2 cofactorValue = new ue.c_2(this.cofactor);
            vector.a(cofactorValue);
        }

        return new m_2(vector);
    }
}
