package app.fonts;

/* loaded from: classes.dex */
public interface FontSelectionListener {
    void onFontSelected(int fontId);
}
