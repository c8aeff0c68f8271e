/*
 * Unchecked GenerativeAiException subtype that passes its message and cause up unchanged.
 */
package ai.generative;

public final class ApiException2 extends GenerativeAiException {
    public ApiException2(String message, Throwable cause) {
        super(message, cause);
    }
}
