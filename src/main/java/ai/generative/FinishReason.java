/*
 * Enumerates why a candidate's generation ended; ContentStoppedException reports the constant's
 * name.
 */
package ai.generative;

public enum FinishReason {
    UNKNOWN,
    UNSPECIFIED,
    STOP,
    MAX_TOKENS,
    SAFETY,
    RECITATION,
    OTHER;

    private FinishReason() {
    }
}
