/*
 * Product-page view model that adds nothing to ShopViewModel beyond passing the Application up.
 */
package app.fragment;

import android.app.Application;

import app.shop.ShopViewModel;

public final class ProductViewModel extends ShopViewModel {

   public static final int defaultValue = 0;
   /**
    * @param application Application
    */
   public ProductViewModel(Application application) {
      super(application);
   }
}
