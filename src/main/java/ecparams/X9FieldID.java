/*
 * Represents a field identifier as a SEQUENCE of a field-type OID and a descriptor. The prime
 * constructor uses the prime itself as an INTEGER descriptor. The binary constructor first checks
 * the k values, then builds a SEQUENCE of the degree m, a basis OID and the basis parameters.
 */
package ecparams;


import java.math.BigInteger;

import org.bouncycastle.asn1.ASN1EncodableVector;
import org.bouncycastle.asn1.ASN1Integer;
import org.bouncycastle.asn1.ASN1Object;
import org.bouncycastle.asn1.ASN1ObjectIdentifier;
import org.bouncycastle.asn1.ASN1Primitive;
import org.bouncycastle.asn1.DERSequence;
import org.bouncycastle.asn1.x9.X9ObjectIdentifiers;

public final class X9FieldID extends ASN1Object implements X9ObjectIdentifiers {
   public final ASN1ObjectIdentifier fieldType;
   public final ASN1Primitive fieldDescriptor;

   public X9FieldID(int m, int k1, int k2, int k3) {
      this.fieldType = characteristic_two_field;
      ASN1EncodableVector vector = new ASN1EncodableVector();
      ASN1Integer mValue = new ASN1Integer(m);
      vector.add(mValue);
      // k2 = 0 selects a trinomial basis, which also requires k3 = 0; for example, (233, 74, 0, 0)
      // encodes m, tpBasis and 74.
      if(k2 == 0) {
         if(k3 != 0) {
            throw new IllegalArgumentException("inconsistent k values");
         }

         ASN1ObjectIdentifier basisType = tpBasis;
         vector.add(basisType);
         ASN1Integer k1Value = new ASN1Integer(k1);
         vector.add(k1Value);
      } else {
         // Pentanomial terms must rise strictly: (163, 3, 6, 7) passes, while (163, 6, 3, 7)
         // throws because k2 <= k1.
         if(k2 <= k1 || k3 <= k2) {
            throw new IllegalArgumentException("inconsistent k values");
         }

         ASN1ObjectIdentifier basisType = ppBasis;
         vector.add(basisType);
         ASN1EncodableVector parameters = new ASN1EncodableVector();
         ASN1Integer k1Value = new ASN1Integer(k1);
         parameters.add(k1Value);
         ASN1Integer k2Value = new ASN1Integer(k2);
         parameters.add(k2Value);
         ASN1Integer k3Value = new ASN1Integer(k3);
         parameters.add(k3Value);
         DERSequence parameterSequence = new DERSequence(parameters);
         vector.add(parameterSequence);
      }

      DERSequence descriptor = new DERSequence(vector);
      this.fieldDescriptor = descriptor;
   }

   public X9FieldID(BigInteger prime) {
      this.fieldType = prime_field;
      ASN1Integer primeValue = new ASN1Integer(prime);
      this.fieldDescriptor = primeValue;
   }

   /**
    * The field type comes first, then the descriptor built by whichever constructor ran.
    */
   @Override
   public final ASN1Primitive toASN1Primitive() {
      ASN1EncodableVector vector = new ASN1EncodableVector();
      ASN1ObjectIdentifier type = this.fieldType;
      vector.add(type);
      ASN1Primitive descriptor = this.fieldDescriptor;
      vector.add(descriptor);
      return new DERSequence(vector);
   }
}
