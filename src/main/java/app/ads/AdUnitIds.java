/*
 * Supplies the ad unit ID string for each ad format. In test mode each method returns a fixed
 * literal. Otherwise it reads the ID from the config source obtained through
 * LayerUtils.from(e_2.C), keyed by an AdConfig constant. Banner and secondary banner share one
 * test literal, as do native and secondary native.
 */
package app.ads;

import config.AdConfig;

import utils.LayerUtils;

import com.telriro.ads.p_2;
import com.telriro.premiumhelper.e_2;

/* loaded from: classes.dex */
public final class AdUnitIds extends p_2 {
    @Override // com.telriro.ads.p_2
    public final String b(boolean isTest) {
        if (isTest) {
            return "ca-app-pub-3940256099942544/6300978111";
        }
        // The live banner ID is whatever the config holds for this key, returned as is with no
        // fallback here.
        return LayerUtils.from(e_2.C).getString(AdConfig.AD_UNIT_BANNER);
    }

    @Override // com.telriro.ads.p_2
    public final String c(boolean isTest) {
        if (isTest) {
            return "ca-app-pub-3940256099942544/6300978111";
        }
        return LayerUtils.from(e_2.C).getString(AdConfig.AD_UNIT_SECONDARY_BANNER);
    }

    @Override // com.telriro.ads.p_2
    public final String d(boolean isTest) {
        if (isTest) {
            return "ca-app-pub-3940256099942544/2247696110";
        }
        return LayerUtils.from(e_2.C).getString(AdConfig.AD_UNIT_NATIVE);
    }

    @Override // com.telriro.ads.p_2
    public final String e(boolean isTest) {
        if (isTest) {
            return "ca-app-pub-3940256099942544/8691691433";
        }
        return LayerUtils.from(e_2.C).getString(AdConfig.AD_UNIT_INTERSTITIAL);
    }

    @Override // com.telriro.ads.p_2
    public final String f(boolean isTest) {
        // Reuses the banner lookup, so this format gets the same ID as b in both test and live
        // modes, and any change to b carries over.
        return b(isTest);
    }

    @Override // com.telriro.ads.p_2
    public final String g(boolean isTest) {
        if (isTest) {
            return "ca-app-pub-3940256099942544/2247696110";
        }
        return LayerUtils.from(e_2.C).getString(AdConfig.AD_UNIT_SECONDARY_NATIVE);
    }

    @Override // com.telriro.ads.p_2
    public final String h(boolean isTest) {
        if (isTest) {
            return "ca-app-pub-3940256099942544/5224354917";
        }
        return LayerUtils.from(e_2.C).getString(AdConfig.AD_UNIT_REWARDED);
    }
}
