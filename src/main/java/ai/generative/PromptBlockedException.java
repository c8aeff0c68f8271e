/*
 * Builds its message from the block reason in the response's prompt feedback, so the text ends
 * with the reason's name or "null".
 */
package ai.generative;

import A2.a_2;

public final class PromptBlockedException extends GenerativeAiException {
    public PromptBlockedException(GenerateContentResponse response, Throwable cause) {
        super("Prompt was blocked: " + blockReasonName(response), cause);
    }

    private static String blockReasonName(GenerateContentResponse response) {
        a_2 promptFeedback = response.getPromptFeedback();
        BlockReason blockReason;
        String name;

        // Missing feedback and a missing reason both yield null rather than throwing; the
        // constructor's concatenation then prints "null".
        if (promptFeedback!= null) {
            blockReason = promptFeedback.a();
            if (blockReason!= null) {
                name = blockReason.name();
            } else {
                name = null;
            }
        } else {
            name = null;
        }
        return name;
    }
}
