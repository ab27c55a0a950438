/*
 * Encodes an elliptic curve's a and b coefficients, plus an optional seed, as a DER SEQUENCE of
 * two OCTET STRINGs and an optional BIT STRING. The constructor classifies the curve's field once
 * and stores the matching field-type identifier in curveType. It throws for any field that is
 * neither prime nor a binary polynomial extension. toASN1Primitive reads curveType to pick its
 * branch, and bytes sizes each coefficient to the field's byte length.
 */
package ecparams;


import org.bouncycastle.asn1.ASN1EncodableVector;
import org.bouncycastle.asn1.ASN1Object;
import org.bouncycastle.asn1.ASN1ObjectIdentifier;
import org.bouncycastle.asn1.ASN1Primitive;
import org.bouncycastle.asn1.DERBitString;
import org.bouncycastle.asn1.DEROctetString;
import org.bouncycastle.asn1.DERSequence;
import org.bouncycastle.asn1.x9.X9ObjectIdentifiers;
import org.bouncycastle.math.ec.ECConstants;
import org.bouncycastle.math.ec.ECCurve;
import org.bouncycastle.math.ec.ECFieldElement;
import org.bouncycastle.math.field.FiniteField;
import org.bouncycastle.math.field.PolynomialExtensionField;

public final class X9Curve extends ASN1Object implements X9ObjectIdentifiers {
   public final ECCurve curve;
   public final byte[] seed;
   public ASN1ObjectIdentifier curveType = null;

   public X9Curve(ECCurve curve, byte[] seed) {
      this.curve = curve;
      this.seed = seed;
      int degree = this.curve.getField().getDimension();
      // Dimension 1 means the field is GF(p); any greater dimension is an extension field that
      // must pass the binary check below.
      int isPrimeField = degree == 1 ? 1 : 0;
      if(isPrimeField != 0) {
         this.curveType = prime_field;
      } else {
         FiniteField field = this.curve.getField();
         int isBinaryField = field.getDimension() > 1 && field.getCharacteristic().equals(ECConstants.TWO) && field instanceof PolynomialExtensionField ? 1 : 0;
         if(isBinaryField != 0) {
            this.curveType = characteristic_two_field;
         } else {
            throw new IllegalArgumentException("This type of ECCurve is not implemented");
         }
      }
   }

   @Override
   public final ASN1Primitive toASN1Primitive() {
      ASN1EncodableVector vector = new ASN1EncodableVector();
      // Both field types encode a and b the same way, each passed through bytes to get the field's
      // fixed width.
      if(this.curveType.equals(prime_field)) {
         DEROctetString aOctets = new DEROctetString(bytes(this.curve.getA()));
         vector.add(aOctets);
         DEROctetString bOctets = new DEROctetString(bytes(this.curve.getB()));
         vector.add(bOctets);
      } else if(this.curveType.equals(characteristic_two_field)) {
         DEROctetString aOctets = new DEROctetString(bytes(this.curve.getA()));
         vector.add(aOctets);
         DEROctetString bOctets = new DEROctetString(bytes(this.curve.getB()));
         vector.add(bOctets);
      }

      // A null seed leaves out the third element entirely rather than encoding an empty BIT
      // STRING.
      if(this.seed != null) {
         DERBitString seedBits = new DERBitString(this.seed);
         vector.add(seedBits);
      }

      return new DERSequence(vector);
   }

   // Big-endian value of the element, trimmed or left-padded to the field's byte length
   private static byte[] bytes(ECFieldElement element) {
      // Rounds bits up to whole bytes: a 521-bit field gives (521 + 7) / 8 = 66 bytes, and a
      // 256-bit field gives 32.
      int length = (element.getFieldSize() + 7) / 8;
      byte[] value = element.toBigInteger().toByteArray();
      // toByteArray adds a leading zero sign byte when the top bit is set, so a 256-bit value may
      // arrive as 33 bytes and the extra leading byte is dropped. A short value such as 5 arrives
      // as one byte and is left-padded with 31 zeros.
      if (length < value.length) {
         byte[] trimmed = new byte[length];
         System.arraycopy(value, value.length - length, trimmed, 0, length);
         return trimmed;
      } else if (length > value.length) {
         byte[] padded = new byte[length];
         System.arraycopy(value, 0, padded, length - value.length, value.length);
         return padded;
      }
      return value;
   }
}
