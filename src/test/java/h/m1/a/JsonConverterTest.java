/*
 * Checks JsonConverterFactory by running a JSON string through the Retrofit response-body
 * converter built from it and a given Gson. convert wraps the text in a ResponseBody whose source
 * sets the shared closed field when it is closed, so each test can check that the converter closed
 * the body. It does this both when reading succeeds and when it throws. The tests cover reading
 * into a model type, refusing content after the first value, and reading a body whose content type
 * names a charset the JVM does not know.
 */
package h.m1.a;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonIOException;

import java.io.IOException;
import java.lang.annotation.Annotation;
import java.lang.reflect.Type;

import net.talrolor.hesabyarman.model_notifaction;

import okhttp3.MediaType;
import okhttp3.ResponseBody;
import okio.Buffer;
import okio.ForwardingSource;
import okio.Okio;

import org.junit.Test;

import retrofit2.Retrofit;

public class JsonConverterTest {
    /**
     * Set only by the wrapped source's close(). JUnit makes a new instance for each test, so a
     * true value means this test's body was closed.
     */
    private boolean closed;

    private <T> T convert(Gson gson, Type type, String contentType, String json) throws IOException {
        // JsonConverterFactory is the only converter factory added, so Retrofit's lookup below
        // ends with it for these types.
        Retrofit retrofit = new Retrofit.Builder().baseUrl("http://localhost/")
                .addConverterFactory(new JsonConverterFactory(gson)).build();
        // A length of -1 leaves the body's content length unknown. The content type is passed in
        // so each test can choose the charset part.
        ResponseBody body = ResponseBody.create(MediaType.get(contentType), -1,
                Okio.buffer(new ForwardingSource(new Buffer().writeUtf8(json)) {
                    @Override
                    public void close() throws IOException {
                        closed = true;
                        super.close();
                    }
                }));
        // The empty annotation array means no annotation takes part in choosing the converter.
        return retrofit.<T>responseBodyConverter(type, new Annotation[0]).convert(body);
    }

    @Test
    public void readsTheBodyIntoTheAskedType() throws IOException {
        model_notifaction notification = convert(new Gson(), model_notifaction.class, "application/json; charset=utf-8",
                "{\"action_type\":\"pay\",\"id\":\"7\",\"msg\":\"پرداخت شد\",\"title\":\"حساب\",\"token\":\"t\",\"tm\":\"12\"}");
        assertEquals(new model_notifaction("pay", "7", "پرداخت شد", "حساب", "t", "12"), notification);
        assertTrue(closed);
    }

    @Test
    public void rejectsContentAfterTheFirstValue() {
        // a lenient Gson reads both values, so only the converter's own end check refuses the second
        Gson lenient = new GsonBuilder().setLenient().create();
        assertThrows(JsonIOException.class, () -> convert(lenient, Object.class, "application/json", "{}{}"));
        assertTrue(closed);
    }

    @Test
    public void badCharsetFallsBackToUtf8() throws IOException {
        // The charset name is unknown to the JVM, so the Persian text only comes back intact if
        // the converter decodes it as UTF-8 instead.
        assertEquals("سلام", convert(new Gson(), String.class, "application/json; charset=no-such-charset", "\"سلام\""));
    }
}
