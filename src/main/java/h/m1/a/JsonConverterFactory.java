package h.m1.a;

import d.b.c.e0;
import d.b.c.q;

import f.x0;

import h.h1;
import h.r;
import h.s;

import java.lang.annotation.Annotation;
import java.lang.reflect.Type;

/**
 * Supplies response converters that read a body into the requested type. The adapter is looked up
 * once per call to this method.
 */
public final class JsonConverterFactory extends r {
    public final q gson;

    public JsonConverterFactory(final q gson) {
        this.gson = gson;
    }

    @Override
    public s<x0, ? > a(final Type type, final Annotation[] annotations, final h1 retrofit) {
        final e0 < ? > adapter = this.gson.b(new d.b.c.i0.a_2 < > (type));
        return new h.m1.a.JsonResponseBodyConverter < > (this.gson, adapter);
    }
}
