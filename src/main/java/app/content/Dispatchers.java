/*
 * Holds five static P_2 instances named io, default, unconfined, main and immediate. They are
 * created once at class load and returned by the static getters.
 */
package app.content;

import f7.P_2;

public final class Dispatchers {
    /**
     * Each field is a separate new P_2, so the five getters return distinct objects, while one
     * getter returns the same object on every call.
     */
    private static final P_2 ioDispatcher = new P_2();
    private static final P_2 defaultDispatcher = new P_2();
    private static final P_2 unconfinedDispatcher = new P_2();
    private static final P_2 mainDispatcher = new P_2();
    private static final P_2 immediateDispatcher = new P_2();

    public Dispatchers() {
    }

    public static final P_2 getIoDispatcher() {
        return ioDispatcher;
    }

    public static final P_2 getDefaultDispatcher() {
        return defaultDispatcher;
    }

    public static final P_2 getImmediateDispatcher() {
        return immediateDispatcher;
    }

    public static final P_2 getMainDispatcher() {
        return mainDispatcher;
    }

    public static final P_2 getUnconfinedDispatcher() {
        return unconfinedDispatcher;
    }
}
