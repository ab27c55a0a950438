/*
 * Holds one certificate policy object identifier as a shared Bouncy Castle constant.
 */
package cert.policy;

import org.bouncycastle.asn1.ASN1ObjectIdentifier;

public interface PolicyConstants {
   ASN1ObjectIdentifier policyOid = new ASN1ObjectIdentifier("1.2.250.1.223.101.256.1");
}
