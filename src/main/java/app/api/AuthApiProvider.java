package app.api;

/**
 * Holder of the token service (AuthService), on ShopApiProvider.baseUrl(). Callers create the
 * shared instance on first use.
 */
public final class AuthApiProvider {
    public static AuthApiProvider instance;

    public final AuthService service;

    public AuthApiProvider() {
        service = ShopApiProvider.createRetrofit().create(AuthService.class);
    }
}
