/*
 * Base for renderers that draw a range of a Layout's lines onto a Canvas. Its helpers give line
 * bounds that leave out the extra line spacing and the layout's outer padding.
 */
package ui.text;

import android.graphics.Canvas;
import android.text.Layout;

import x5.J3_2;
import x5.L3_2;

public abstract class TextLineRenderer {

    /**
     * Removes the extra spacing from every line except the last, where the bottom padding is
     * subtracted instead.
     */
    protected static int getLineBottomWithSpacing(Layout layout, int line) {
        int lineBottom = layout.getLineBottom(line);
        boolean isLastLine = line == layout.getLineCount() - 1;
        float spacingAdd = layout.getSpacingAdd();
        float spacingMultiplier = layout.getSpacingMultiplier();
        if ((spacingAdd != 0.0f || spacingMultiplier != 1.0f) && !isLastLine) {
            if (Float.compare(spacingMultiplier, 1.0f) != 0) {
                int lineTop = layout.getLineTop(line);
                int lineTop2 = layout.getLineTop(line + 1);
                // With a multiplier, the extra is the line height minus the unscaled height.
                // Example: tops 0 and 30, add 2, multiplier 1.4 give 30 - 28/1.4 = 10, so a bottom
                // of 30 becomes 20.
                spacingAdd = (lineTop2 - lineTop) - (((lineTop2 - lineTop) - spacingAdd) / spacingMultiplier);
            }
            lineBottom = (int) (lineBottom - spacingAdd);
        }
        return line == layout.getLineCount() - 1 ? lineBottom - layout.getBottomPadding() : lineBottom;
    }

    protected static int getLineTopWithPadding(Layout layout, int line) {
        int lineTop = layout.getLineTop(line);
        return line == 0 ? lineTop - layout.getTopPadding() : lineTop;
    }


    public abstract void draw(Canvas canvas, Layout layout, int startLine, int endLine, int lineStart,
                              int lineEnd, L3_2 style, J3_2 background);

}
