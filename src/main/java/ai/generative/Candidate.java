/*
 * Immutable holder for one generated candidate: its content, safety ratings, citation metadata and
 * finish reason, all set once in the constructor.
 */
package ai.generative;

import java.util.List;

public final class Candidate {
    private final Content content;
    private final List<androidx.core.text.g_2> safetyRatings;
    private final List<G6.c_2> citationMetadata;
    private final FinishReason finishReason;

    public Candidate(Content content, List<androidx.core.text.g_2> safetyRatings, List<G6.c_2> citationMetadata, FinishReason finishReason) {
        this.content = content;
        this.safetyRatings = safetyRatings;
        this.citationMetadata = citationMetadata;
        this.finishReason = finishReason;
    }

    public final Content getContent() {
        return this.content;
    }

    /**
     * The constructor accepts null here; ContentStoppedException handles a null reason by naming
     * none.
     */
    public final FinishReason getFinishReason() {
        return this.finishReason;
    }
}
