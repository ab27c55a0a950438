package events;

import android.content.Intent;

import androidx.lifecycle.Observer;

import app.shop.ShopViewModel;
import tw.com.dordalor.app.books_shop_android.LoginActivity;

/**
 * LiveData observer whose kind picks the target. Kind 0 starts, for LoginActivity, the LINE login
 * screen its view model built; the result comes back with ShopViewModel.REQUEST_CODE_LINE.
 */
final public class ArgRunnable implements Observer {
    public final int type;
    public final Object target;
    public ArgRunnable(int type, Object target) {
        this.type = type;
        this.target = target;
    }
    @Override
    public void onChanged(Object obj) {
        switch (type) {
        case 0:
            LoginActivity loginAct = (LoginActivity) target;
            Intent intent = (Intent) obj;
            if (intent != null) {
                loginAct.startActivityForResult(intent, ShopViewModel.REQUEST_CODE_LINE);
            }
            break;
        }
    }
}
