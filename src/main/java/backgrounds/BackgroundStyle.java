/*
 * Lists four background styles in declaration order; getEntries returns a Kotlin EnumEntries list
 * built once from values() at class initialization.
 */
package backgrounds;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum BackgroundStyle {
    SEASONAL,
    COLOURED,
    MID_COLOURED,
    WHITE;

    private static final EnumEntries<BackgroundStyle> $ENTRIES;

    static {
        $ENTRIES = EnumEntriesKt.enumEntries(values());
    }

    public static EnumEntries<BackgroundStyle> getEntries() {
        return $ENTRIES;
    }
}
