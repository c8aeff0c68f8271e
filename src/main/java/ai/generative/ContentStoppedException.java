/*
 * Builds its message from the finish reason of a candidate in the response, so the text ends with
 * that reason's name.
 */
package ai.generative;

public final class ContentStoppedException extends GenerativeAiException {
    public ContentStoppedException(GenerateContentResponse response, Throwable cause) {
        super("Content generation stopped. Reason: " + reasonName(response), cause);
    }

    private static String reasonName(GenerateContentResponse response) {
        // Hands the candidate list to L6.p_2.y and casts the result to Candidate before reading
        // its finish reason.
        Candidate candidate = (Candidate) L6.p_2.y(response.getCandidates());
        FinishReason finishReason = candidate.getFinishReason();
        // A null reason returns null, which the constructor's string concatenation prints as
        // "null".
        return finishReason!= null ? finishReason.name() : null;
    }
}
