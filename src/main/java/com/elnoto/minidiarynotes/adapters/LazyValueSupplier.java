/*
 * Works as a no-argument Kotlin function whose result is fixed at construction: kind 0 returns the
 * photo memories adapter's empty result, and every other kind returns Unit.
 */
package com.elnoto.minidiarynotes.adapters;

import com.elnoto.minidiarynotes.settings.AppSettingsActivity;

public final class LazyValueSupplier implements kotlin.jvm.functions.Function0<Object> {
    public final int kind;

    public LazyValueSupplier(int kind) {
        this.kind = kind;
    }

    @Override
    public final Object invoke() {
        // The kind chosen at construction decides which value is supplied.
        switch (kind) {
            case 0:
                return RecyclerAdapterPhotoMemoriesSub.emptyResult();
            // Any kind other than 0 lands here, including negative values.
            default:
                int defaultValue = AppSettingsActivity.SettingsFragment.DEFAULT_ZERO;
                return kotlin.Unit.INSTANCE;
        }
    }
}
