package ecparams;

import ecparams.g_2;

import ue.h_2;
import ue.j_2;
import ue.k_2;
import ue.m_2;

/**
 * Encodes the curve coefficients a and b, then the seed if present. Only prime fields (degree 1)
 * and binary polynomial-basis fields are accepted; any other field throws here.
 */
public final class X9Curve extends ue.d implements g_2 {
   public final df.b_2 curve;
   public final byte[] seed;
   public ue.e_2 curveType = null;

   public X9Curve(df.b_2 curve, byte[] seed) {
      this.curve = curve;
      this.seed = seed;
      int degree = this.curve.a.b();
      int isPrimeField = degree == 1 ? 1 : 0;
      if(isPrimeField != 0) {
         this.curveType = g_2.a;
      } else {
         if_.a_2 field = this.curve.a;
         int isBinaryField = field.b() > 1 && field.c().equals(df.a_2.c) && field instanceof if_.e_2 ? 1 : 0;
         if(isBinaryField != 0) {
            this.curveType = g_2.b;
         } else {
            throw new IllegalArgumentException("This type of ECCurve is not implemented");
         }
      }
   }

   @Override
   public final h_2 a() {
      m4.e_2 vector = new m4.e_2(5);
      if(this.curveType.equals(g_2.a)) {
         k_2 aOctets = new k_2(bytes(this.curve.b));
         vector.a(aOctets);
         k_2 bOctets = new k_2(bytes(this.curve.c));
         vector.a(bOctets);
      } else if(this.curveType.equals(g_2.b)) {
         k_2 aOctets = new k_2(bytes(this.curve.b));
         vector.a(aOctets);
         k_2 bOctets = new k_2(bytes(this.curve.c));
         vector.a(bOctets);
      }

      // The seed is added only when present, as a bit string. A null seed leaves a two-element
      // sequence.
      if(this.seed != null) {
         j_2 seedBits = new j_2(this.seed);
         vector.a(seedBits);
      }

      return new m_2(vector);
   }

   // Big-endian value of the element, trimmed or left-padded to the field's byte length
   private static byte[] bytes(df.c_2 element) {
      // Rounds the bit length up to whole bytes, e.g. 163 bits gives (163 + 7) / 8 = 21 bytes.
      int length = (element.e() + 7) / 8;
      byte[] value = element.r().toByteArray();
      // toByteArray can add a leading sign byte. When it does, keep the lowest bytes, e.g. 33
      // bytes become the last 32.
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
