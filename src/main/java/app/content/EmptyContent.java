/*
 * Singleton d_2.b_2 subtype whose a() always returns 0 and whose toString gives "EmptyContent".
 */
package app.content;

import v6.d_2;

public final class EmptyContent extends d_2.b_2 {
    /**
     * Shared instance, built by passing 0 to the superclass constructor.
     */
    public static final EmptyContent INSTANCE = new EmptyContent(0);

    public EmptyContent(int i) {
        super(i);
    }

    @Override
    public final Long a() {
        return 0L;
    }

    @Override
    public final String toString() {
        return "EmptyContent";
    }
}
