package app.camera;

import android.app.Application;
import android.content.Intent;
import android.os.Bundle;

import com.google.gson.Gson;

import analytics.AnalyticsBridge;
import app.api.ErrorLogger;
import app.auth.SessionRepository;
import breadcrumbs.BundleListener;
import eventstore.EventStorage;
import functions.ItemConsumer;
import functions.Runner;
import futures.FutureAdapter;
import gallery.AlbumLoader;
import gallery.GalleryUseCase;
import guard.SyncGuard;
import messaging.WakeLockHelper;
import app.notification.NotificationRepository;
import app.orderhome.OrderPostHomeRepository;
import app.search.ui.SearchRepository;
import tasks.ConfigResult;
import tasks.RequestLauncher;
import app.util2.UserStore;
import tw.com.dordalor.app.books_shop_android.DataBean.DefaultKeyWordData;
import tw.com.dordalor.app.books_shop_android.DataBean.UserTokenData;
import tw.com.dordalor.app.books_shop_android.repository.BaseRepository;

// Implements several callback interfaces; kind selects the behaviour of accept.
public final class StreamingActionListener implements FutureAdapter.ResolverCallback,
                                               SyncGuard.Section,
                                               BundleListener,
                                               RequestLauncher,
                                               AlbumLoader.Callback,
                                               Runner,
                                               ItemConsumer {

    /**
     * Selects the branch only in accept. The other methods always cast owner to their own fixed
     * type.
     */
    public final int kind;
    public final Object owner;

    public StreamingActionListener(int kind, Object owner) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public final String attachSession(FutureAdapter.CompleterHandle p) {
        QuirksSession carrier = (QuirksSession) owner;
        // Storing the completer lets the session complete the start-streaming future later. The
        // returned string only labels that future.
        carrier.startStreamingCompleter = p;
        return "StartStreamingFuture[session=" + carrier + "]";
    }

    @Override
    public final void onBundleReady(Bundle bundle) {
        AnalyticsBridge analytics = (AnalyticsBridge) owner;
        analytics.listener.onBundleReady(bundle);
    }

    @Override
    public final void launchReporter(ConfigResult e) {
        // The config result is not inspected, so the wake lock tied to the intent is released on
        // success and on failure alike.
        WakeLockHelper.releaseWakeLock((Intent) owner);
    }

    @Override
    public final void run() {
        GalleryUseCase gallery = (GalleryUseCase) owner;
        gallery.loadAlbums();
    }

    @Override
    public final Object loadValue() {
        return ((EventStorage) owner).cleanUp();
    }

    @Override
    public final void accept(Object obj) {
        switch (kind) {
            // Kinds 7, 8 and 10 only log the Throwable.
            case 7: {
                NotificationRepository carrier = (NotificationRepository) owner;
                Throwable e = (Throwable) obj;
                BaseRepository.logError(e);
                break;
            }
            case 8: {
                OrderPostHomeRepository carrier = (OrderPostHomeRepository) owner;
                Throwable e = (Throwable) obj;
                BaseRepository.logError(e);
                break;
            }
            case 9: {
                SearchRepository carrier = (SearchRepository) owner;
                DefaultKeyWordData data = (DefaultKeyWordData) obj;
                long currTimestamp = System.currentTimeMillis();
                // commit() writes synchronously, so the update time is stored before the keyword
                // JSON.
                carrier.application.getSharedPreferences("USER_INFO", 0).edit().putLong("DEFAULT_KEYWORD_UPDATE_TIME", currTimestamp).commit();
                // A default Gson leaves static and transient fields out of the JSON.
                String json = new Gson().toJson(data);
                carrier.preferenceStore.save("DefaultKeyword", json);
                break;
            }
            case 10: {
                SessionRepository carrier = (SessionRepository) owner;
                Throwable e = (Throwable) obj;
                BaseRepository.logError(e);
                break;
            }
            // Any unlisted kind expects an ErrorLogger owner and token data. The access token is
            // stored before the refresh token, both through the application context.
            default: {
                ErrorLogger carrier = (ErrorLogger) owner;
                UserTokenData token = (UserTokenData) obj;
                String accessToken = token.getAccessToken();
                Application app = carrier.application;
                UserStore.setUserAccessToken(app, accessToken);
                String refreshToken = token.getRefreshToken();
                UserStore.setUserRefreshToken(app, refreshToken);
                break;
            }
        }
    }
}
