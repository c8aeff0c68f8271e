/*
 * Unchecked base of the package's exceptions, built from a message and cause; ERROR_CODE is fixed
 * at 0.
 */
package ai.generative;

public abstract class GenerativeAiException extends RuntimeException {
    public static final int ERROR_CODE = 0;

    public GenerativeAiException(String message, Throwable cause) {
        super(message, cause);
    }
}
