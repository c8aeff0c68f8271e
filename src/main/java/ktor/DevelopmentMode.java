/*
 * Both flags are fixed at class initialization. isJvm is always true, and isDevelopment is true
 * only when the system property io.ktor.development reads "true", ignoring case.
 */
package ktor;

public final class DevelopmentMode {
    private static final boolean isJvm;
    private static final boolean isDevelopment;

    public static boolean isJvm() {
        return isJvm;
    }

    public static boolean isDevelopment() {
        return isDevelopment;
    }

    static {
        isJvm = true;
        String property = System.getProperty("io.ktor.development");
        isDevelopment = property != null && Boolean.parseBoolean(property);
    }
}
