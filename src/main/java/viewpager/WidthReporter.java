/*
 * Runnable that, when run, reads the current width of the ViewPager2 passed as the third
 * constructor argument and passes it, boxed as an Integer, to the callback. The width is taken at
 * run time, not at construction.
 */
package viewpager;

import android.view.View;

import androidx.viewpager2.widget.ViewPager2;

import kotlin.jvm.functions.Function1;

public final class WidthReporter implements Runnable {
    final Function1 cb;
    View view;
    final View $this_mediaPager;

    public WidthReporter(ViewPager2 viewPager, Function1 cb, ViewPager2 viewPager2) {
        super();
        this.cb = cb;
        this.$this_mediaPager = viewPager2;
    }

    @Override
    public final void run() {
        Function1 callback = this.cb;
        Integer width = this.$this_mediaPager.getWidth();
        Object widthValue = width;
        callback.invoke(widthValue);
    }
}
