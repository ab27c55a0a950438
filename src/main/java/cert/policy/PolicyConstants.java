package cert.policy;

import asn1.ObjectIdentifier;

public interface PolicyConstants {
   /**
    * Created once when the interface is initialized and shared by every implementer.
    */
   ObjectIdentifier policyOid = new ObjectIdentifier("1.2.250.1.223.101.256.1");
}
