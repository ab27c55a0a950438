package webcache;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Response;

public final class CacheControlInterceptor implements Interceptor {
    @Override // ie.s_2
    public final Response intercept(Interceptor.Chain chain) throws IOException {
        Response response = chain.proceed(chain.request());
        Response.Builder builder = response.newBuilder();
        // OkHttp matches header names regardless of case, so any spelling of these headers is
        // removed.
        builder.removeHeader("pragma");
        builder.removeHeader("Cache-Control");
        builder.header("Cache-Control", "max-age=300");
        return builder.build();
    }
}
