package h.m1.a;

import d.b.c.e0;
import d.b.c.j0.c_2;
import d.b.c.q;
import d.b.c.u;

import f.a1.d_2;
import f.f0;
import f.w0;
import f.x0;

import g.i;

import h.s;

import java.io.IOException;
import java.io.Reader;
import java.nio.charset.Charset;

public final class JsonResponseBodyConverter < T > implements s < x0, T > {
    public final q gson;
    public final e0 < T > adapter;

    public JsonResponseBodyConverter(final q gson, final e0 < T > adapter) {
        this.gson = gson;
        this.adapter = adapter;
    }

    @Override
    public T a(final x0 value) throws IOException {
        final q gson = this.gson;
        // The reader is cached on the body, so a second read reuses it and does not wrap the
        // source again.
        Reader reader = value.b;
        if (reader == null) {
            final i source = value.h();
            final f0 contentType = value.g();
            // An unsupported or missing charset name keeps this default and does not fail the
            // conversion.
            Charset charset = d_2.i;
            if (contentType != null) {
                try {
                    if (contentType.c != null) {
                        charset = Charset.forName(contentType.c);
                    }
                } catch (IllegalArgumentException ignored) {
                    // unsupported charset name: keep the default charset
                }
            }
            reader = new w0(source, charset);
            value.b = reader;
        }
        if (gson == null) {
            throw null;
        }
        final d.b.c.j0.b_2 jsonReader = new d.b.c.j0.b_2(reader);
        jsonReader.c = gson.i_2;
        final T result;
        try {
            result = this.adapter.a(jsonReader);
            // Anything after the first value is an error, so a body such as "{}{}" is rejected
            // even though its first object parsed.
            if (jsonReader.X() != c_2.END_DOCUMENT) {
                throw new u("JSON document was not fully consumed.");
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
