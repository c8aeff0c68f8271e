/*
 * Enumerates harm severity levels from NEGLIGIBLE to HIGH, plus UNKNOWN and UNSPECIFIED.
 */
package ai.generative;

public enum HarmSeverity {
    UNKNOWN,
    UNSPECIFIED,
    NEGLIGIBLE,
    LOW,
    MEDIUM,
    HIGH;

    private HarmSeverity() {
    }
}
