/*
 * Declares a store keyed by typed AttributeKey with get, set, remove and contains, a
 * compute-on-demand lookup, a throwing lookup and a key listing.
 */
package ktor;

import kotlin.jvm.functions.Function0;

import java.util.List;

public interface AttributeStore {

    <T> void remove(AttributeKey<T> key);

    <T> T get(AttributeKey<T> key);

    <T> void set(AttributeKey<T> key, T value);

    boolean contains(AttributeKey<?> key);

    <T> T getOrCompute(AttributeKey<T> key, Function0<? extends T> compute);

    <T> T getOrThrow(AttributeKey<T> key);

    List<AttributeKey<?>> allKeys();
}
