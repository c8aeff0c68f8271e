/*
 * Forwards each check or uncheck event from a Material toggle group to a static handler on the
 * font selection activity given at construction.
 */
package app.fonts;

import com.google.android.material.button.MaterialButtonToggleGroup;
import com.elnoto.minidiarynotes.fonts.FontSelectionActivity;

/* loaded from: classes.dex */
public final class FontToggleListener implements MaterialButtonToggleGroup.OnButtonCheckedListener {
    public final FontSelectionActivity activity;

    public FontToggleListener(FontSelectionActivity fontSelectionActivity) {
        this.activity = fontSelectionActivity;
    }

    @Override // com.google.android.material.button.MaterialButtonToggleGroup.OnButtonCheckedListener
    public final void onButtonChecked(MaterialButtonToggleGroup group, int checkedId, boolean isChecked) {
        // The group argument is dropped; only the button id and its checked state reach the
        // handler.
        FontSelectionActivity.onFontSizeChecked(this.activity, checkedId, isChecked);
    }
}
