/*
 * Serves as a datatransport critical section, a gallery image listener, an RxJava `Action` and an
 * RxJava `Consumer`. `run` always loads gallery albums and `execute` always runs an event-store
 * cleanup, neither looking at `kind`, so the owner must match the interface the instance is used
 * through. `accept` chooses its behaviour by `kind`: logging errors, caching default search
 * keywords with a timestamp, or storing login tokens.
 */
package app.camera;

import android.app.Application;

import com.google.android.datatransport.runtime.scheduling.persistence.EventStore;
import com.google.android.datatransport.runtime.synchronization.SynchronizationGuard;
import com.google.gson.Gson;

import app.api.ErrorLogger;
import app.auth.SessionRepository;
import gallery.GalleryFragment;
import gallery.GalleryRepository;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;
import app.notification.NotificationRepository;
import app.orderhome.OrderPostHomeRepository;
import app.search.ui.SearchRepository;
import app.util2.UserStore;
import tw.com.dordalor.app.books_shop_android.DataBean.DefaultKeyWordData;
import tw.com.dordalor.app.books_shop_android.DataBean.UserTokenData;
import tw.com.dordalor.app.books_shop_android.repository.BaseRepository;

// Implements several callback interfaces; kind selects the behaviour of accept.
public final class StreamingActionListener implements SynchronizationGuard.CriticalSection,
                                               GalleryFragment.ImageSelectListener,
                                               Action,
                                               Consumer {

    public final int kind;
    public final Object owner;

    public StreamingActionListener(int kind, Object owner) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public final void run() {
        // Ignores `kind`; the owner must be a `GalleryRepository` whenever the instance is used as
        // an `Action`.
        GalleryRepository gallery = (GalleryRepository) owner;
        gallery.loadAlbums();
    }

    @Override
    public final Object execute() {
        // Returns whatever `cleanUp()` produces as the result of the guarded critical section.
        return ((EventStore) owner).cleanUp();
    }

    @Override
    public final void accept(Object obj) {
        // Kinds 7, 8 and 10 only log the throwable; the repository cast checks the owner's type
        // but is otherwise unused.
        switch (kind) {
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
                // The update time is committed synchronously before the keywords are cached, so it
                // marks the latest fetch.
                carrier.application.getSharedPreferences("USER_INFO", 0).edit().putLong("DEFAULT_KEYWORD_UPDATE_TIME", currTimestamp).commit();
                // A default `Gson` instance is used, so every non-transient field of the keyword
                // data is serialised.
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
            // Any kind outside 7 to 10 stores both tokens from `UserTokenData` through
            // `UserStore`, the access token first and then the refresh token.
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
