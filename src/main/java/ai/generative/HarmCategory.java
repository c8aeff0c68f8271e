/*
 * Enumerates harm categories: UNKNOWN and four named kinds of content.
 */
package ai.generative;

public enum HarmCategory {
    UNKNOWN,
    HARASSMENT,
    HATE_SPEECH,
    SEXUALLY_EXPLICIT,
    DANGEROUS_CONTENT;

    private HarmCategory() {
    }
}
