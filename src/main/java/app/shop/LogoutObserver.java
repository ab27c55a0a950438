/*
 * Handles a logout outcome for LoginActivity. False only sets result 2992. True wipes local user
 * data (cookies, the USER_INFO preferences, a cached file directory, three database tables and the
 * web cache), then sets result 2991.
 */
package app.shop;

import android.app.Application;
import android.database.sqlite.SQLiteDatabase;
import android.webkit.CookieManager;

import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.Observer;

import java.io.File;

import app.database.DatabaseHelper;
import files.FileCleaner;
import storedao.OrderPostStoreDao;
import tw.com.dordalor.app.books_shop_android.LoginActivity;
import webcache.WebCacheManager;

public final class LogoutObserver implements Observer<Object> {
    public final LoginActivity activity;

    public LogoutObserver(LoginActivity loginActivity) {
        this.activity = loginActivity;
    }

    @Override
    public final void onChanged(Object obj) {
        int resultCode;
        if (!((Boolean) obj).booleanValue()) {
            resultCode = 2992;
        } else {
            // Clear cookies, stored user info, cached files and local tables
            AndroidViewModel viewModel = this.activity.viewModel;
            viewModel.getClass();
            // Passing null skips the completion callback, so cookie removal is not awaited before
            // the following steps run.
            CookieManager.getInstance().removeAllCookies(null);
            Application application = viewModel.getApplication();
            // commit() writes the cleared preferences synchronously, so they are empty before the
            // method goes on.
            application.getSharedPreferences("USER_INFO", 0).edit().clear().commit();
            FileCleaner create = FileCleaner.create(application);
            create.getClass();
            // getClass() above throws NullPointerException if create returned null, before the
            // directory path is read.
            FileCleaner.deleteDirectory(new File(create.directory));
            SQLiteDatabase database = DatabaseHelper.getDatabase(application);
            SQLiteDatabase database2 = DatabaseHelper.getDatabase(application);
            OrderPostStoreDao storeDao = new OrderPostStoreDao(application);
            // With an empty where clause the SQLite delete removes every row of the table.
            database.delete("NotificationMessage", "", null);
            database2.delete("OrderPostHome", "", null);
            ((SQLiteDatabase) storeDao.db).delete("OrderPostStore", "", null);
            WebCacheManager.getInstance().clearCache();
            resultCode = 2991;
        }
        // Reached on both paths, so the caller always receives either 2991 or 2992.
        this.activity.setResult(resultCode);
    }
}
