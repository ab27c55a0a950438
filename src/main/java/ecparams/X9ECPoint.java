package ecparams;

import ue.h_2;
import ue.k_2;

/**
 * Wraps an encoded point as an octet string. The constructor copies the array, so later caller
 * changes do not leak in; null stays null.
 */
public final class X9ECPoint extends ue.d {
    public final df.b_2 curve;
    public final k_2 pointOctets;
    public df.d pointInfo;

    public X9ECPoint(df.b_2 curve, byte[] encoding) {
        this.curve = curve;
        byte[] copy;
        if (encoding == null) {
            copy = null;
        }
        else {
            copy = new byte[encoding.length];
            System.arraycopy(encoding, 0, copy, 0, encoding.length);
        }
        this.pointOctets = new k_2(copy);
    }

    @Override
    public final h_2 a() {
        return this.pointOctets;
    }
}
