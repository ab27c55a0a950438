/*
 * Supplies a new DefaultRequest on each create call, as a RequestFactoryBase.
 */
package rx.factories;

import base.RequestFactoryBase;
import requests.Request;
import impl.DefaultRequest;

public class DefaultRequestFactory extends RequestFactoryBase {
   @Override
   public final Request create() {
      return new DefaultRequest();
   }
}
