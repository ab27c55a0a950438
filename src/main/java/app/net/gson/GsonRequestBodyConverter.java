/*
 * Serializes a value into a JSON request body: the type adapter writes it through a Gson
 * JsonWriter into an in-memory okio buffer as UTF-8, and the bytes are then wrapped in a body
 * tagged with the JSON media type.
 */
package app.net.gson;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonWriter;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import okio.Buffer;
import okio.ByteString;
import retrofit2.Converter;

import java.io.EOFException;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.nio.charset.Charset;

/**
 * Gson 请求体转换工具
 */
public final class GsonRequestBodyConverter<T> implements Converter<T, RequestBody>
{
    public static final MediaType MEDIA_TYPE = MediaType.parse("application/json; charset=UTF-8");
    public static final Charset UTF_8 = Charset.forName("UTF-8");
    public final Gson gson;
    public final TypeAdapter<T> adapter;

    public GsonRequestBodyConverter(Gson gson2, TypeAdapter<T> typeAdapter) {
        this.gson = gson2;
        this.adapter = typeAdapter;
    }

    @Override
    public final RequestBody convert(T obj) throws IOException {
        Buffer buffer = new Buffer();
        JsonWriter newJsonWriter = this.gson.newJsonWriter(new OutputStreamWriter(buffer.outputStream(), UTF_8));
        this.adapter.write(newJsonWriter, obj);
        // Closing the writer flushes the OutputStreamWriter's internal buffer into the okio
        // buffer; reading the bytes before this could give a partial or empty body.
        newJsonWriter.close();
        Object emptyBytes = ByteString.EMPTY;
        byte[] bytes;
        try {
            if (false) {
                throw (EOFException) null;
            }
            // Reading exactly buffer.size() bytes cannot run past the end, so an EOFException here
            // is treated as impossible and turned into an AssertionError.
            bytes = buffer.readByteArray(buffer.size());
        } catch (EOFException e) {
            throw new AssertionError(e);
        }
        return RequestBody.create(MEDIA_TYPE, ByteString.of(bytes));
    }
}
