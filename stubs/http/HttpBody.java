/*
 * Stand-in for the request body type the app's code names; hands on to OkHttp's RequestBody, so
 * Retrofit sends it as it is.
 */
package http;

import java.io.IOException;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import okio.BufferedSink;

public final class HttpBody extends RequestBody {
    private final RequestBody body;

    private HttpBody(RequestBody body) {
        this.body = body;
    }

    public static HttpBody create(MediaType type, String text) {
        return new HttpBody(RequestBody.create(type, text));
    }

    @Override
    public MediaType contentType() {
        return body.contentType();
    }

    @Override
    public long contentLength() throws IOException {
        return body.contentLength();
    }

    @Override
    public void writeTo(BufferedSink sink) throws IOException {
        body.writeTo(sink);
    }
}
