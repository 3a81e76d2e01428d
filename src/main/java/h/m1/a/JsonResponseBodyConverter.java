package h.m1.a;

import com.google.gson.Gson;
import com.google.gson.JsonIOException;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;

import okhttp3.ResponseBody;

import retrofit2.Converter;

import java.io.IOException;
import java.io.Reader;

public final class JsonResponseBodyConverter < T > implements Converter < ResponseBody, T > {
    public final Gson gson;
    public final TypeAdapter < T > adapter;

    public JsonResponseBodyConverter(final Gson gson, final TypeAdapter < T > adapter) {
        this.gson = gson;
        this.adapter = adapter;
    }

    @Override
    public T convert(final ResponseBody value) throws IOException {
        // The reader is cached on the body, so a second read reuses it and does not wrap the
        // source again. It reads the content type's charset; an unsupported or missing charset
        // name keeps the UTF-8 default and does not fail the conversion.
        Reader reader = value.charStream();
        final JsonReader jsonReader = gson.newJsonReader(reader);
        final T result;
        try {
            result = this.adapter.read(jsonReader);
            // Anything after the first value is an error, so a body such as "{}{}" is rejected
            // even though its first object parsed.
            if (jsonReader.peek() != JsonToken.END_DOCUMENT) {
                throw new JsonIOException("JSON document was not fully consumed.");
            }
        }
        finally {
            // The body is closed in every case, including when the adapter or the end check
            // throws.
            value.close();
        }
        return result;
    }
}
