/*
 * Supplies ad unit identifiers to the p_2 base type. Each overridden lookup reads one AdUnitKeys
 * key from the config map that LayerUtils.getConfig(e_2.C) returns and never returns null. The
 * seven methods run the same three steps and differ only in the key they read.
 */
package ads.applovin;

import adconfig.AdUnitKeys;

import com.telriro.ads.p_2;
import com.telriro.premiumhelper.e_2;

import utils.LayerUtils;

public final class AdTextProvider extends p_2 {
    @Override
    public final String b(boolean flag) {
        // The cast to String on the next line needs a non-null String stored under this key; a
        // value of any other type throws ClassCastException.
        Object value = LayerUtils.getConfig(e_2.C).get(AdUnitKeys.KEY_B);
        // An empty value is first turned into null, and the next line turns null back into the
        // empty string, so "" comes back as "" and "abc" as "abc".
        String adUnitId = (String) (((String) value).length() <= 0 ? null : value);
        return adUnitId == null ? "" : adUnitId;
    }

    @Override
    public final String c(boolean flag) {
        Object value = LayerUtils.getConfig(e_2.C).get(AdUnitKeys.KEY_C);
        String adUnitId = (String) (((String) value).length() <= 0 ? null : value);
        return adUnitId == null ? "" : adUnitId;
    }

    @Override
    public final String d(boolean flag) {
        Object value = LayerUtils.getConfig(e_2.C).get(AdUnitKeys.KEY_D);
        String adUnitId = (String) (((String) value).length() <= 0 ? null : value);
        return adUnitId == null ? "" : adUnitId;
    }

    @Override
    public final String e(boolean flag) {
        Object value = LayerUtils.getConfig(e_2.C).get(AdUnitKeys.KEY_E);
        String adUnitId = (String) (((String) value).length() <= 0 ? null : value);
        return adUnitId == null ? "" : adUnitId;
    }

    @Override
    public final String f(boolean flag) {
        Object value = LayerUtils.getConfig(e_2.C).get(AdUnitKeys.KEY_F);
        String adUnitId = (String) (((String) value).length() <= 0 ? null : value);
        return adUnitId == null ? "" : adUnitId;
    }

    @Override
    public final String g(boolean flag) {
        Object value = LayerUtils.getConfig(e_2.C).get(AdUnitKeys.KEY_G);
        String adUnitId = (String) (((String) value).length() <= 0 ? null : value);
        return adUnitId == null ? "" : adUnitId;
    }

    @Override
    public final String h(boolean flag) {
        Object value = LayerUtils.getConfig(e_2.C).get(AdUnitKeys.KEY_H);
        String adUnitId = (String) (((String) value).length() <= 0 ? null : value);
        return adUnitId == null ? "" : adUnitId;
    }
}
