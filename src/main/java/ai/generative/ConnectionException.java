/*
 * Unchecked GenerativeAiException subtype built from a message, a cause and an int code.
 */
package ai.generative;

public final class ConnectionException extends GenerativeAiException {
    public ConnectionException(String message, Throwable cause, int errorCode) {
        super(message, cause);
    }
}
