/*
 * Gives the auth package a concrete BaseRepository whose constructor only hands the Application to
 * the superclass.
 */
package app.auth;

import android.app.Application;

import tw.com.dordalor.app.books_shop_android.repository.BaseRepository;

public final class ApplicationRepository extends BaseRepository {
    public ApplicationRepository(Application application) {
        super(application);
    }
}
