/*
 * Packs several unrelated callbacks into one class: the kind field picks the branch in accept, and
 * each method casts the owner object to the type it needs. As an RxJava Consumer it caches daily
 * page HTML, stores a menu version or an access token in the USER_INFO preferences, or logs an
 * error. As a Play Tasks success listener it starts an in-app update or shows a ready snackbar. As
 * a commit-content listener it turns IME content into a ContentInfoCompat for a View, and as an
 * Action it loads gallery albums and posts the all-albums entry. An owner of the wrong type for
 * the method called causes a ClassCastException.
 */
package app.camera;

import android.content.ClipData;
import android.content.IntentSender;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputContentInfo;

import androidx.core.view.ContentInfoCompat;
import androidx.core.view.ViewCompat;
import androidx.core.view.inputmethod.InputConnectionCompat;
import androidx.core.view.inputmethod.InputContentInfoCompat;
import androidx.lifecycle.MutableLiveData;

import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.play.core.appupdate.AppUpdateInfo;
import com.google.android.play.core.appupdate.AppUpdateOptions;

import app.myaccount.MemberRepository;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;
import gallery.Album;
import gallery.GalleryRepository;
import gallery.GalleryViewModel;
import app.navigation.NavigationRepository;
import daily.ShopRepository;
import app.api.ErrorLogger;

import tw.com.dordalor.app.books_shop_android.DataBean.AppTokenData;
import tw.com.dordalor.app.books_shop_android.MainActivity;
import tw.com.dordalor.app.books_shop_android.repository.BaseRepository;

public final class DelegatingTask implements OnSuccessListener, InputConnectionCompat.OnCommitContentListener, Consumer, Action {
    // Selects which of the shared behaviours this instance performs.
    public final int kind;
    public final Object owner;

    public DelegatingTask(int n, Object obj) {
        this.kind = n;
        this.owner = obj;
    }

    @Override
    public final void accept(Object object) {
        int n = this.kind;
        Object target = this.owner;
        // Only kinds 14, 16 and 17 are matched; any other value falls to default, which expects an
        // ErrorLogger owner and an AppTokenData value.
        switch (n) {
            case 14: {
                ShopRepository shopRepository = (ShopRepository)target;
                String html = (String)object;
                shopRepository.cache.put("DailyPageHtml", html);
                return;
            }
            case 16: {
                BaseRepository baseRepository = (MemberRepository)target;
                String version = (String)object;
                // commit() writes to disk synchronously on the calling thread, unlike apply().
                baseRepository.application.getSharedPreferences("USER_INFO", 0).edit().putString("MYACCOUNT_MENU_VERSION_DATA", version).commit();
                return;
            }
            case 17: {
                NavigationRepository navigationRepository = (NavigationRepository)target;
                Throwable throwable = (Throwable)object;
                // getClass() only forces a null check on the owner; the logging itself goes
                // through a static method.
                navigationRepository.getClass();
                BaseRepository.logError(throwable);
                return;
            }
            default: {
                ErrorLogger errorLogger = (ErrorLogger)target;
                AppTokenData appTokenData = (AppTokenData)object;
                errorLogger.application.getSharedPreferences("USER_INFO", 0).edit().putString("APP_ACCESS_TOKEN", appTokenData.getAccessToken()).commit();
                return;
            }
        }
    }

    @Override
    public final void onSuccess(Object object) {
        MainActivity mainActivity = (MainActivity)this.owner;
        AppUpdateInfo updateInfo = (AppUpdateInfo)object;
        String tag = MainActivity.stateMainNavigationTabIndex;
        mainActivity.getClass();
        // The flow starts only when an update is available (2) and the flexible type (0) is
        // allowed. Otherwise, or after a send failure, nothing is started.
        if (updateInfo.updateAvailability() == 2) {
            int n = 0;
            if (updateInfo.isUpdateTypeAllowed(AppUpdateOptions.defaultOptions(0))) {
                try {
                    // The update type is 1 only when cachedResultState is 1, otherwise 0. The
                    // result comes back to onActivityResult with request code 123.
                    mainActivity.appUpdateManager.startUpdateFlowForResult(updateInfo, mainActivity.cachedResultState.intValue() == 1 ? 1 : n, mainActivity, 123);
                    return;
                }
                catch (IntentSender.SendIntentException e) {
                    e.printStackTrace();
                    return;
                }
            }
        }
        // Reached when no update flow was started; install status 11 is the Play Core DOWNLOADED
        // state, a flexible update that is waiting to be installed.
        if (updateInfo.installStatus() == 11) {
            mainActivity.showUpdateReadySnackbar();
        }
    }

    @Override
    public final boolean onCommitContent(InputContentInfoCompat contentInfoHolder, int n, Bundle bundle) {
        View view = (View)this.owner;
        int n3 = Build.VERSION.SDK_INT;
        // Flag bit 1 is INPUT_CONTENT_GRANT_READ_URI_PERMISSION; on API 25 and later the
        // permission is requested before the content is read, and a failure rejects the commit.
        if (n3 >= 25 && (n & 1) != 0) {
            try {
                contentInfoHolder.requestPermission();
            }
            catch (Exception exception) {
                Log.w("InputConnectionCompat", "Can't insert content from IME; requestPermission() failed", exception);
                return false;
            }
            InputContentInfo inputContentInfo = (InputContentInfo)contentInfoHolder.unwrap();
            // The caller's bundle is copied rather than changed in place before the content info
            // is added to it.
            if (bundle == null) {
                bundle = new Bundle();
            } else {
                bundle = new Bundle(bundle);
            }
            bundle.putParcelable("androidx.core.view.extra.INPUT_CONTENT_INFO", inputContentInfo);
        }
        InputContentInfoCompat source;
        ClipData clipData = new ClipData(contentInfoHolder.getDescription(), new ClipData.Item((source = contentInfoHolder).getContentUri()));
        // Source 2 is ContentInfoCompat.SOURCE_INPUT_METHOD; the builder picks the API 31 or the
        // older implementation itself.
        ContentInfoCompat.Builder clipBuilder = new ContentInfoCompat.Builder(clipData, 2);
        clipBuilder.setLinkUri(source.getLinkUri());
        clipBuilder.setExtras(bundle);
        // performReceiveContent returns the part of the payload left unhandled; null means the
        // view consumed all of it, so the commit counts as handled.
        if (ViewCompat.performReceiveContent(view, clipBuilder.build()) == null) {
            return true;
        }
        return false;
    }

    @Override
    public final void run() {
        GalleryViewModel galleryViewModel = (GalleryViewModel)this.owner;
        MutableLiveData<Album> selectedAlbum = galleryViewModel.selectedAlbum;
        GalleryRepository galleryRepository = galleryViewModel.repository;
        // Albums are loaded only when the map is empty; later runs reuse the map as it is.
        if (galleryRepository.albumMap.keySet().isEmpty()) {
            galleryRepository.loadAlbums();
        }
        // postValue hands the value to the main thread, so this action may run on a background
        // scheduler; a missing key posts null.
        selectedAlbum.postValue(galleryRepository.albumMap.get("ALL_ALBUM_NAME"));
    }
}
