/*
 * BaseRepository subclass with no members of its own; its constructor hands the Application to the
 * superclass.
 */
package app.auth;

import android.app.Application;

import tw.com.dordalor.app.books_shop_android.repository.BaseRepository;

public final class SessionRepository extends BaseRepository {

    public SessionRepository(Application application) {
        super(application);
    }
}
