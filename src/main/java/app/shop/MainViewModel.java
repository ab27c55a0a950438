/*
 * Main-screen view model that checks the running version against the server's latest, runs a photo
 * search and exposes badge counts, each through LiveData. Network work runs on the io scheduler,
 * results come back on the main thread, and each subscription started here is added to
 * disposables4, which onCleared disposes. The version check runs in two passes: with no stored
 * version it starts a request whose observer stores the result and calls checkAppVersion again to
 * compare. The photo search scales, rotates and saves the image to the cache directory before
 * uploading it.
 */
package app.shop;

import android.app.Application;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;

import androidx.exifinterface.media.ExifInterface;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModelStoreOwner;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import app.auth.ApplicationRepository;
import app.auth.ImageSearchFileEmitter;
import app.auth.ImageSearchUpload;
import app.camera.ActionCallback;
import app.livedata.Resource;
import app.livedata.SingleLiveData;
import app.util2.UserStore;
import io.reactivex.Observable;
import io.reactivex.Scheduler;
import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.observers.DisposableSingleObserver;
import io.reactivex.schedulers.Schedulers;
import tw.com.dordalor.android.plus.R;
import tw.com.dordalor.app.books_shop_android.DataBean.AppVersionData;
import tw.com.dordalor.app.books_shop_android.DataBean.CouponActivityData;
import tw.com.dordalor.app.books_shop_android.DataBean.PhotoSearchData;

public final class MainViewModel extends ShopViewModel {
    public final Application application;
    public final ShopRepository repository;
    public final ApplicationRepository photoRepository;
    /**
     * Starts with an empty Resource so CouponObserver can read and update it without a null check.
     */
    public final SingleLiveData<Resource<CouponActivityData>> couponState;

    /**
     * Holds the version request and photo upload subscriptions; disposed in onCleared.
     */
    public final CompositeDisposable disposables4;

    public final SingleLiveData<Boolean> progressState;

    public final MutableLiveData<Boolean> updateNeeded;
    public final MutableLiveData<AppVersionData> appVersion;

    /**
     * Passing no key returns the owner's single MainViewModel, creating it on first use.
     */
    public static MainViewModel getInstance(Application application, ViewModelStoreOwner owner) {
        return (MainViewModel) AppViewModel.createViewModel(application, owner, MainViewModel.class, null);
    }

    public MainViewModel(Application application) {
        super(application);
        this.application = application;

        // The ShopRepository is created by the first MainViewModel and shared by later ones
        // through the static field.
        if (ShopRepository.instance == null) {
            ShopRepository.instance = new ShopRepository(application);
        }
        repository = ShopRepository.instance;
        photoRepository = new ApplicationRepository(application);

        disposables4 = new CompositeDisposable();

        couponState = new SingleLiveData<>();
        couponState.setValue(new Resource<CouponActivityData>());

        progressState = new SingleLiveData<>();

        updateNeeded = new MutableLiveData<>();
        appVersion = new MutableLiveData<>();
    }

    public final MutableLiveData<String> searchImageUrl = new MutableLiveData<>();

    public final MutableLiveData<Integer> sessionCount = new MutableLiveData<>();
    public final MutableLiveData<Integer> wishCount = new MutableLiveData<>();
    public final MutableLiveData<Integer> memberCount = new MutableLiveData<>();
    public final MutableLiveData<Integer> notifyCount = new MutableLiveData<>();

    @Override
    protected final void onCleared() {
        super.onCleared();
        disposables4.dispose();
    }

    public final void loadBadgeCounts() {
        // Each counter is copied from the value UserStore keeps; setValue requires the main
        // thread.
        sessionCount.setValue(UserStore.getBadgeDiscount(application));
        wishCount.setValue(UserStore.getBadgeOrderHome(application));
        memberCount.setValue(UserStore.getBadgeOrderStore(application));
        notifyCount.setValue(UserStore.getBadgePriceCut(application));
    }

    public final MutableLiveData<Integer> cartCount = new MutableLiveData<>();
    public final MutableLiveData<Integer> orderCount = new MutableLiveData<>();
    public final MutableLiveData<Integer> favoriteCount = new MutableLiveData<>();
    public final MutableLiveData<Integer> reviewCount = new MutableLiveData<>();
    public final MutableLiveData<Integer> pointCount = new MutableLiveData<>();

    public final void checkAppVersion() {
        AppVersionData data = appVersion.getValue();
        // A failed request leaves appVersion null, so the next call fetches again.
        if (data == null) {
            // Load the version info first; the observer calls this method again afterwards
            ShopRepository repository = this.repository;
            AccessTokenSource source = new AccessTokenSource(repository);
            // The request object from AccessTokenSource is passed to ApiRequestMapper through
            // flatMap; retryWhen decides resubscription through the handler the repository
            // creates.
            Observable observable = Observable.create(source).flatMap(new ApiRequestMapper(repository));
            // Errors are logged before the retry handler sees them.
            ActionCallback repositoryAction = new ActionCallback(9, repository);
            observable.doOnError(repositoryAction)
                    .retryWhen(repository.createHandler(1))
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new AppVersionObserver(this));
        } else {
            // Same literal as the v parameter sent by AccessTokenSource.
            String current = "1.0.108";
            // Every part must parse as an int, or NumberFormatException is thrown. The latest
            // version may have more parts than the current one, whose missing parts count as 0.
            int[] running = new int[current.split("\\.").length], latest = new int[data.getAppVersion().split("\\.").length];
            for (int i = 0; i < latest.length; i++) {
                latest[i] = Integer.parseInt(data.getAppVersion().split("\\.")[i]);
            }
            for (int i = 0; i < running.length; i++) {
                running[i] = Integer.parseInt(current.split("\\.")[i]);
            }
            boolean finish = false;
            // Parts are compared in order, and the first differing part decides. For example, 1.0.109
            // against 1.0.108 sets needUpdate to false, while an equal version sets it to true.
            for (int i = 0; i < latest.length; i++) {
                // Latest 1.0 against 1.0.108 compares only two equal parts, so the running
                // version's extra part is ignored and updateNeeded becomes true; latest 1.1
                // differs at 1 against 0 and gives false.
                int r = i < running.length ? running[i] : 0;
                if (latest[i] != r) {
                    finish = latest[i] > r;
                    break;
                }
            }
            updateNeeded.setValue(finish ? Boolean.FALSE : Boolean.TRUE);
        }
    }

    public final void searchByPhoto(String filePath) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // The first decode only reads the dimensions, without allocating pixels.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(filePath, options);
        int width = options.outWidth, height = options.outHeight;
        int limit = 1024;
        int scale = 1;
        // Each side is divided by 1024 and rounded, and the larger ratio becomes the sample size:
        // 3000x2000 gives round(2.93)=3 and round(1.95)=2, so 3. A 1500x800 image rounds to 1 and
        // 1, so it is decoded at full size.
        if (width > limit || height > limit) {
            width = Math.round((float) width / (float) limit);
            height = Math.round((float) height / (float) limit);
            scale = Math.max(width, height);
        }
        options.inSampleSize = scale;
        options.inJustDecodeBounds = false;
        options.outMimeType = "image/jpeg";
        // decodeFile returns null when the file cannot be decoded, which skips rotation below.
        Bitmap bitmap = BitmapFactory.decodeFile(filePath, options);

        // Rotate according to the EXIF orientation
        ExifInterface exif;
        int degree = 0;
        try {
            exif = new ExifInterface(filePath);
            String key = "Orientation";
            int be = 1;
            int orientation;
            orientation = exif.getAttributeInt(key, be);
            // Standard EXIF values: 3 is upside down, 6 and 8 are quarter turns; any other value,
            // including the default 1 when the tag is missing, leaves the angle at 0.
            switch (orientation) {
                case 3:
                    degree = 180;
                    break;
                case 6:
                    degree = 90;
                    break;
                case 8:
                    degree = 270;
                    break;
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        if (bitmap != null) {
            Matrix m = new Matrix();
            m.postRotate(degree);
            Bitmap bmResult = null;
            try {
                bmResult = Bitmap.createBitmap(bitmap, 0, 0,
                        bitmap.getWidth(), bitmap.getHeight(), m, true);
            } catch (OutOfMemoryError ex) {
                bmResult = null;
            }
            if (bmResult == null) {
                bmResult = bitmap;
            }

            // createBitmap may hand back the source itself, so the source is recycled only when a
            // new bitmap replaced it.
            if (bitmap != bmResult) {
                bitmap.recycle();
            }

            bitmap = bmResult;
        }

        String pathname = "CachePic.jpg";
        Context ctx = application;
        File cacheDir = ctx.getCacheDir();
        // The same cache file is overwritten by each search.
        final File countourFile = new File(cacheDir, pathname);
        FileOutputStream fos = null;
        try {
            fos = new FileOutputStream(countourFile);
            Bitmap.CompressFormat png;
                png = Bitmap.CompressFormat.JPEG;
            int quality = 100;
            // A null bitmap or a failed write ends the search with a retry message.
            if (!bitmap.compress(png, quality, fos)) throw new IOException("compress failed");
            fos.flush();
            fos.close();
        } catch (java.lang.Exception e) {
            postMessage(application.getString(R.string.photos_search_retry));
            searchImageUrl.setValue(null);
            return;
        } finally {
            if (fos != null) {
                try {
                    fos.close();
                } catch (IOException ignored) {
                }
            }
        }
        String path = countourFile.getAbsolutePath();
        ApplicationRepository photoRepository = this.photoRepository;
        ImageSearchFileEmitter emitter = new ImageSearchFileEmitter(photoRepository, path);
        Single created = Single.create(emitter);
        ImageSearchUpload upload = new ImageSearchUpload(photoRepository);
        Single uploaded = created.flatMap(upload);
        // Upload errors are logged before they reach the observer.
        ActionCallback mapper = new ActionCallback(11, photoRepository);
        // subscribeOn puts the file emission and the upload on the io scheduler; observeOn brings
        // the result back to the main thread, where the observer's LiveData setValue calls need
        // it.
        Single single = uploaded.doOnError(mapper).subscribeOn(Schedulers.io());
        Scheduler mainThread = AndroidSchedulers.mainThread();
        Single observed = single.observeOn(mainThread);
        DisposableSingleObserver observer = new DisposableSingleObserver() {
            @Override
            public final void onSuccess(Object o) {
                PhotoSearchData data = (PhotoSearchData) o;
                // Only a getSuccessed value of 1 counts as a match; the returned key is appended
                // to a fixed search URL, and any other value publishes null.
                if (data.getSuccessed() == 1) {
                    String prefix = "https://search.shop.example/search/image/key/";
                    String key = data.getKey();
                    searchImageUrl.setValue(prefix + key);
                } else {
                    searchImageUrl.setValue(null);
                }
            }

            @Override
            public final void onError(Throwable e) {
                // Any upload failure shows the same retry message as a failed save and publishes
                // null.
                postMessage(application.getString(R.string.photos_search_retry));
                searchImageUrl.setValue(null);
            }
        };
        observed.subscribe(observer);
        // Adding the observer lets onCleared cancel an upload that is still running.
        disposables4.add(observer);
    }
}
