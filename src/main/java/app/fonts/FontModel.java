/*
 * Value object holding two int identifiers, a font name and a font id, with equality based on both
 * and no setters.
 */
package app.fonts;

/* loaded from: classes.dex */
public final class FontModel {
    private int fontId;
    private int fontName;

    /**
     * Arguments come name first, then id, the reverse of the order the fields are declared.
     */
    public FontModel(int fontName, int fontId) {
        this.fontName = fontName;
        this.fontId = fontId;
    }

    public final int getFontId() {
        return this.fontId;
    }

    public final int getFontName() {
        return this.fontName;
    }

    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof FontModel)) {
            return false;
        }
        FontModel fontModel = (FontModel) obj;
        return this.fontName == fontModel.fontName && this.fontId == fontModel.fontId;
    }

    public final int hashCode() {
        // Computed as name * 31 + id, consistent with equals; for example, name 2 and id 5 give
        // 67.
        return (this.fontName * 31) + this.fontId;
    }

    public final String toString() {
        StringBuilder sb = new StringBuilder("FontModel(fontName=");
        sb.append(this.fontName);
        sb.append(", fontId=");
        sb.append(this.fontId);
        sb.append(")");
        return sb.toString();
    }
}
