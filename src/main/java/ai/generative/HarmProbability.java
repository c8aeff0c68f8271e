/*
 * Enumerates harm likelihood levels from NEGLIGIBLE to HIGH, plus UNKNOWN and UNSPECIFIED.
 */
package ai.generative;

public enum HarmProbability {
    UNKNOWN,
    UNSPECIFIED,
    NEGLIGIBLE,
    LOW,
    MEDIUM,
    HIGH;

    private HarmProbability() {
    }
}
