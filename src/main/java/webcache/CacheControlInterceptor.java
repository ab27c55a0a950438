package webcache;

import ie.d0_2;
import ie.s_2;

public final class CacheControlInterceptor implements s_2 {
    @Override // ie.s_2
    public final d0_2 a(me.f_2 chain) {
        d0_2 response = chain.a(chain.e);
        d0_2.a_2 builder = new d0_2.a_2(response);
        builder.f.e("pragma");
        builder.f.e("Cache-Control");
        builder.f.f("Cache-Control", "max-age=300");
        return builder.a();
    }
}
