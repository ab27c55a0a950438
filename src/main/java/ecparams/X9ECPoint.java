/*
 * Wraps an encoded curve point as a DER OCTET STRING, copying the byte array at construction so
 * later changes to the caller's array do not alter the encoding; toASN1Primitive returns that
 * stored octet string as it is.
 */
package ecparams;

import org.bouncycastle.asn1.ASN1Object;
import org.bouncycastle.asn1.ASN1Primitive;
import org.bouncycastle.asn1.DEROctetString;
import org.bouncycastle.math.ec.ECCurve;
import org.bouncycastle.math.ec.ECPoint;

public final class X9ECPoint extends ASN1Object {
    public final ECCurve curve;
    public final DEROctetString pointOctets;
    public ECPoint pointInfo;

    public X9ECPoint(ECCurve curve, byte[] encoding) {
        this.curve = curve;
        byte[] copy;
        if (encoding == null) {
            copy = null;
        }
        else {
            copy = new byte[encoding.length];
            System.arraycopy(encoding, 0, copy, 0, encoding.length);
        }
        this.pointOctets = new DEROctetString(copy);
    }

    @Override
    public final ASN1Primitive toASN1Primitive() {
        return this.pointOctets;
    }
}
