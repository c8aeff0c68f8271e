/*
 * Unchecked GenerativeAiException subtype built from a message and cause, adding nothing else.
 */
package ai.generative;

public final class InvalidResponseException extends GenerativeAiException {
    public InvalidResponseException(String message, Throwable cause) {
        super(message, cause);
    }
}
