/*
 * Supplies Gson-backed body converters: for responses it looks up the Gson adapter for the
 * requested type and wraps it, with the shared Gson, in a DispatchingConverter, and for requests
 * it builds a GsonRequestBodyConverter from the same adapter lookup. Both converters depend only
 * on the given type and the Gson instance held here.
 */
package app.net.gson;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.reflect.TypeToken;

import converter.BodyConverter;
import converter.RestClient;
import dispatch.DispatchingConverter;
import http.ResponsePayload;

import java.lang.annotation.Annotation;
import java.lang.reflect.Type;

/**
 * GSON 变换工具
 */
public final class GsonConverterFactory extends BodyConverter.Factory
{
    public final Gson gson;

    public GsonConverterFactory(Gson ggson) {
        this.gson = ggson;
    }

    @Override
    public final BodyConverter<ResponsePayload, ?> responseBodyConverter(Type type, Annotation[] annotations, RestClient retrofit) {
        TypeAdapter typeAdapter = this.gson.getAdapter(TypeToken.get(type));
        return new DispatchingConverter(7, this.gson, typeAdapter);
    }

    @Override
    public final BodyConverter requestBodyConverter(Type type) {
        TypeToken typeToken = TypeToken.get(type);
        Gson gson2 = this.gson;
        return new GsonRequestBodyConverter(gson2, gson2.getAdapter(typeToken));
    }
}
