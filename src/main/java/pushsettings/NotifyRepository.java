/*
 * Gives the push-settings classes a BaseRepository bound to the application; they use its
 * application field and its buildRequest.
 */
package pushsettings;

import android.app.Application;

import tw.com.dordalor.app.books_shop_android.repository.BaseRepository;

public final class NotifyRepository extends BaseRepository {
    public NotifyRepository(Application application) {
        super(application);
    }
}
