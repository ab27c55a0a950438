package app.shop;

import android.app.Application;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import app.auth.ApplicationRepository;
import app.auth.ImageSearchFileEmitter;
import app.auth.ImageSearchUpload;
import app.livedata.Resource;
import app.livedata.SingleLiveData;
import app.util2.UserStore;
import tw.com.dordalor.android.plus.R;
import tw.com.dordalor.app.books_shop_android.DataBean.AppVersionData;
import tw.com.dordalor.app.books_shop_android.DataBean.CouponActivityData;
import tw.com.dordalor.app.books_shop_android.DataBean.PhotoSearchData;

public final class MainViewModel extends ShopViewModel {
    public final Application application;
    public final ShopRepository repository;
    public final ApplicationRepository photoRepository;
    public final SingleLiveData<Resource<CouponActivityData>> couponState;

    public final vc.a_2 disposables4;

    public final SingleLiveData<Boolean> progressState;

    public final androidx.lifecycle.s_2<Boolean> needUpdate;
    public final androidx.lifecycle.s_2<AppVersionData> appVersion;

    public static MainViewModel getInstance(Application application, androidx.lifecycle.n0_2 owner) {
        return (MainViewModel) AppViewModel.createViewModel(application, owner, MainViewModel.class, null);
    }

    public MainViewModel(Application application) {
        super(application);
        this.application = application;

        // Every MainViewModel shares one ShopRepository, built with the first caller's
        // application.
        if (ShopRepository.instance == null) {
            ShopRepository.instance = new ShopRepository(application);
        }
        repository = ShopRepository.instance;
        photoRepository = new ApplicationRepository(application);

        disposables4 = new vc.a_2();

        couponState = new SingleLiveData<>();
        // CouponObserver reads and changes this Resource in place, so it must never be null.
        couponState.j(new Resource<CouponActivityData>());

        progressState = new SingleLiveData<>();

        needUpdate = new androidx.lifecycle.s_2<>();
        appVersion = new androidx.lifecycle.s_2<>();
    }

    public final androidx.lifecycle.s_2<String> searchImageUrl = new androidx.lifecycle.s_2<>();

    public final androidx.lifecycle.s_2<Integer> sessionCount = new androidx.lifecycle.s_2<>();
    public final androidx.lifecycle.s_2<Integer> wishCount = new androidx.lifecycle.s_2<>();
    public final androidx.lifecycle.s_2<Integer> memberCount = new androidx.lifecycle.s_2<>();
    public final androidx.lifecycle.s_2<Integer> notifyCount = new androidx.lifecycle.s_2<>();

    @Override
    public final void e() {
        // Disposes the subscriptions added by the observers and by searchByPhoto, so pending
        // results no longer reach this model.
        disposables4.e();
    }

    public final void loadBadgeCounts() {
        sessionCount.j(UserStore.getBadgeDiscount(application));
        wishCount.j(UserStore.getBadgeOrderHome(application));
        memberCount.j(UserStore.getBadgeOrderStore(application));
        notifyCount.j(UserStore.getBadgePriceCut(application));
    }

    public final androidx.lifecycle.s_2<Integer> cartCount = new androidx.lifecycle.s_2<>();
    public final androidx.lifecycle.s_2<Integer> orderCount = new androidx.lifecycle.s_2<>();
    public final androidx.lifecycle.s_2<Integer> favoriteCount = new androidx.lifecycle.s_2<>();
    public final androidx.lifecycle.s_2<Integer> reviewCount = new androidx.lifecycle.s_2<>();
    public final androidx.lifecycle.s_2<Integer> pointCount = new androidx.lifecycle.s_2<>();

    public final void checkAppVersion() {
        AppVersionData data = appVersion.d();
        if (data == null) {
            // Load the version info first; the observer calls this method again afterwards
            ShopRepository repository = this.repository;
            AccessTokenSource source = new AccessTokenSource(repository);
            tc.e_2 observable = new ed.c_2<>(source).f(new AppVersionMapper(repository));
            a0.e_2 repositoryAction = new a0.e_2(6, repository);
            zc.a_2.b_2 emptyConsumer = zc.a_2.d;
            new ed.e_2<>(observable, emptyConsumer, repositoryAction)
                    .i(repository.createHandler(1))
                    .k(ld.a_2.a)
                    .h(uc.a_2.a())
                    .d(new AppVersionObserver(this));
        } else {
            // Must match the "v" sent by AccessTokenSource.
            String current = "1.0.108";
            // Every part must parse as an int, or NumberFormatException is thrown. The latest
            // version may have no more parts than the current one, or the index into running goes
            // past its end.
            int[] running = new int[current.split("\\.").length], latest = new int[data.getAppVersion().split("\\.").length];
            for (int i = 0; i < latest.length; i++) {
                latest[i] = Integer.parseInt(data.getAppVersion().split("\\.")[i]);
            }
            for (int i = 0; i < running.length; i++) {
                running[i] = Integer.parseInt(current.split("\\.")[i]);
            }
            boolean finish = false;
            // Each index is compared on its own, and any larger part counts. For example, 1.0.109
            // against 1.0.108 sets needUpdate to false, while an equal version sets it to true.
            for (int i = 0; i < latest.length; i++) {
                if (latest[i] > running[i]) {
                    finish = true;
                    break;
                }
            }
            needUpdate.j(finish ? Boolean.FALSE : Boolean.TRUE);
        }
    }

    public final void searchByPhoto(String filePath) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // A bounds-only decode gives the size without loading pixels. For an unreadable file the
        // size is -1, so scale stays 1.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(filePath, options);
        int width = options.outWidth, height = options.outHeight;
        int limit = 1024;
        int scale = 1;
        if (width > limit || height > limit) {
            // The width and height are overwritten with ratios. For example, 4000x3000 gives
            // round(3.9)=4 and round(2.9)=3, so scale is 4. For 3000x2000 scale is 3, which the
            // decoder rounds down to the power of two, 2.
            width = Math.round((float) width / (float) limit);
            height = Math.round((float) height / (float) limit);
            scale = Math.max(width, height);
        }
        options.inSampleSize = scale;
        options.inJustDecodeBounds = false;
        options.outMimeType = "image/jpeg";
        Bitmap bitmap = BitmapFactory.decodeFile(filePath, options);

        // Rotate according to the EXIF orientation
        p1.a_2 exif;
        int degree = 0;
        try {
            exif = new p1.a_2(filePath);
            String key = "Orientation";
            int be = 1;
            int orientation;
            orientation = exif.j(be, key);
            // EXIF orientation 3, 6 and 8 mean 180, 90 and 270 degrees. Any other value, including
            // the mirrored ones, or an IOException, leaves the image unrotated.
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
                // On OutOfMemoryError the unrotated bitmap is kept.
                bmResult = Bitmap.createBitmap(bitmap, 0, 0,
                        bitmap.getWidth(), bitmap.getHeight(), m, true);
            } catch (OutOfMemoryError ex) {
                bmResult = null;
            }
            if (bmResult == null) {
                bmResult = bitmap;
            }

            // createBitmap can return the source itself, so the source is recycled only when a new
            // bitmap replaced it.
            if (bitmap != bmResult) {
                bitmap.recycle();
            }

            bitmap = bmResult;
        }

        // A fixed name means each call overwrites the previous upload file.
        String pathname = "CachePic.jpg";
        Context ctx = application;
        File cacheDir = ctx.getCacheDir();
        final File countourFile = new File(cacheDir, pathname);
        FileOutputStream fos;
        try {
            fos = new FileOutputStream(countourFile);
            Bitmap.CompressFormat png;
                png = Bitmap.CompressFormat.JPEG;
            int quality = 100;
            // A null bitmap throws here and the catch below swallows it, so the upload still runs
            // with whatever file is present.
            bitmap.compress(png, quality, fos);
            fos.flush();
            fos.close();
        } catch (java.lang.Exception e) {
        }
        String path = countourFile.getAbsolutePath();
        ApplicationRepository photoRepository = this.photoRepository;
        ImageSearchFileEmitter emitter = new ImageSearchFileEmitter(photoRepository, path);
        fd.a_2 created = new fd.a_2<>(emitter);
        ImageSearchUpload upload = new ImageSearchUpload(photoRepository);
        fd.c_2 uploaded = new fd.c_2<>(created, upload);
        q.w_2 mapper = new q.w_2(12, photoRepository);
        fd.e_2 single = new fd.b_2<>(uploaded, mapper).c(ld.a_2.a);
        uc.b_2 mainThread = uc.a_2.a();
        tc.j_2 observed = new fd.d<>(single, mainThread);
        jd.b_2 observer = new jd.b_2() {
            @Override
            public final void b(Object o) {
                PhotoSearchData data = (PhotoSearchData) o;
                // Only successed == 1 yields a URL; otherwise the URL is set to null.
                if (data.getSuccessed() == 1) {
                    String prefix = " https://search.shop.example/search/image/key/";
                    String key = data.getKey();
                    searchImageUrl.j(prefix + key);
                } else {
                    searchImageUrl.j(null);
                }
            }

            @Override
            public final void onError(Throwable e) {
                // On any error the user is asked to retry and the URL is cleared.
                postMessage(application.getString(R.string.photos_search_retry));
                searchImageUrl.j(null);
            }
        };
        observed.a(observer);
        // Tracked so that e() cancels an upload still in flight.
        disposables4.c(observer);
    }
}
