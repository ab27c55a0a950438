package ecparams;

import ecparams.g_2;

import java.math.BigInteger;

import ue.h_2;
import ue.m_2;

public final class X9FieldID extends ue.d implements g_2 {
   public final ue.e_2 fieldType;
   public final h_2 fieldDescriptor;

   /**
    * When k2 is 0 this is a trinomial: k3 must also be 0 and only k1 is encoded. Otherwise it is a
    * pentanomial, which needs strictly rising k1 < k2 < k3.
    */
   public X9FieldID(int m, int k1, int k2, int k3) {
      this.fieldType = g_2.b;
      m4.e_2 vector = new m4.e_2(5);
      ue.c_2 mValue = new ue.c_2(m);
      vector.a(mValue);
      if(k2 == 0) {
         if(k3 != 0) {
            throw new IllegalArgumentException("inconsistent k values");
         }

         ue.e_2 basisType = g_2.c;
         vector.a(basisType);
         ue.c_2 k1Value = new ue.c_2(k1);
         vector.a(k1Value);
      } else {
         // For example, k1 = 1, k2 = 2, k3 = 8 is accepted, while equal or falling values throw.
         if(k2 <= k1 || k3 <= k2) {
            throw new IllegalArgumentException("inconsistent k values");
         }

         ue.e_2 basisType = g_2.d;
         vector.a(basisType);
         m4.e_2 parameters = new m4.e_2(5);
         ue.c_2 k1Value = new ue.c_2(k1);
         parameters.a(k1Value);
         ue.c_2 k2Value = new ue.c_2(k2);
         parameters.a(k2Value);
         ue.c_2 k3Value = new ue.c_2(k3);
         parameters.a(k3Value);
         m_2 parameterSequence = new m_2(parameters);
         vector.a(parameterSequence);
      }

      m_2 descriptor = new m_2(vector);
      this.fieldDescriptor = descriptor;
   }

   /**
    * For a prime field, the descriptor is the prime integer itself.
    */
   public X9FieldID(BigInteger prime) {
      this.fieldType = g_2.a;
      ue.c_2 primeValue = new ue.c_2(prime);
      this.fieldDescriptor = primeValue;
   }

   @Override
   public final h_2 a() {
      // Encoded as the pair (field type, descriptor).
      m4.e_2 vector = new m4.e_2(5);
      ue.e_2 type = this.fieldType;
      vector.a(type);
      h_2 descriptor = this.fieldDescriptor;
      vector.a(descriptor);
      return new m_2(vector);
   }
}
