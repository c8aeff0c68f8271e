/*
 * Wraps a response's candidate list and prompt feedback. The text is held in a K6.h_2 that
 * K6.i_2.b builds from an o_2 given this response.
 */
package ai.generative;

import java.util.List;

import A2.a_2;

public final class GenerateContentResponse {
    private final List<Candidate> candidates;
    private final a_2 promptFeedback;
    private final K6.h_2 text;

    public GenerateContentResponse(List candidates, a_2 promptFeedback) {
        this.candidates = candidates;
        this.promptFeedback = promptFeedback;

        // The fields above are assigned first, so they are already set when this is handed to o_2.
        this.text = K6.i_2.b(new o_2(this));
        K6.i_2.b(new l_2(this));
        K6.i_2.b(new m_2(this));
    }

    public final List<Candidate> getCandidates() {
        return this.candidates;
    }

    public final a_2 getPromptFeedback() {
        return this.promptFeedback;
    }

    /**
     * Returns text.getValue() cast to String, using the o_2 supplied at construction.
     */
    public final String getText() {
        return (String)this.text.getValue();
    }
}
