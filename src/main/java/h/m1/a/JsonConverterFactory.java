/*
 * Retrofit converter factory for response bodies only. For each requested type it gets the Gson
 * type adapter and wraps it, with the same Gson, in a JsonResponseBodyConverter. The base
 * Factory's null request converter is left in place.
 */
package h.m1.a;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.reflect.TypeToken;

import okhttp3.ResponseBody;

import retrofit2.Converter;
import retrofit2.Retrofit;

import java.lang.annotation.Annotation;
import java.lang.reflect.Type;

public final class JsonConverterFactory extends Converter.Factory {
    public final Gson gson;

    public JsonConverterFactory(final Gson gson) {
        this.gson = gson;
    }

    @Override
    public Converter<ResponseBody, ? > responseBodyConverter(final Type type, final Annotation[] annotations, final Retrofit retrofit) {
        final TypeAdapter < ? > adapter = this.gson.getAdapter(TypeToken.get(type));
        return new h.m1.a.JsonResponseBodyConverter < > (this.gson, adapter);
    }
}
