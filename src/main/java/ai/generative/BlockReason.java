/*
 * Enumerates why a prompt may be blocked; PromptBlockedException puts the constant's name in its
 * message.
 */
package ai.generative;

public enum BlockReason {
    UNKNOWN,
    UNSPECIFIED,
    SAFETY,
    OTHER;

    private BlockReason() {
    }
}
