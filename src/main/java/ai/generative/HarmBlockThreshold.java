/*
 * Enumerates block thresholds from LOW_AND_ABOVE through ONLY_HIGH to NONE, plus UNSPECIFIED.
 */
package ai.generative;

public enum HarmBlockThreshold {
    UNSPECIFIED,
    LOW_AND_ABOVE,
    MEDIUM_AND_ABOVE,
    ONLY_HIGH,
    NONE;

    private HarmBlockThreshold() {
    }
}
