/*
 * Immutable sampling options for generation: topP, topK, temperature, candidate count and response
 * MIME type. Each is a boxed type, so any of them may be null.
 */
package ai.generative;

public final class GenerationConfig {
    private final Float topP;
    private final Integer topK;
    private final Float temperature;
    private final Integer candidateCount;

    private final String responseMimeType;
    /**
     * Stores each argument as given; no null or range checks are made, so bad values pass through
     * this class.
     */
    public GenerationConfig(Float topP, Integer topK, Float temperature, Integer candidateCount, String responseMimeType) {
        this.topP = topP;
        this.topK = topK;
        this.temperature =  temperature;
        this.candidateCount = candidateCount;
        this.responseMimeType = responseMimeType;
    }

    public final Integer getCandidateCount() {
        return this.candidateCount;
    }

    public final String getResponseMimeType() {
        return this.responseMimeType;
    }


    /**
     * Mutable holder with public topP, topK and temperature fields, each null until assigned.
     * Unlike GenerationConfig, it has no candidate count or MIME type.
     */
    public static final class GenerationConfigBuilder {
        public Float topP;
        public Integer topK;
        public Float temperature;

        public GenerationConfigBuilder() {
        }
    }

    public final Float getTopP() {
        return this.topP;
    }

    public final Integer getTopK() {
        return this.topK;
    }

    public final Float getTemperature() {
        return this.temperature;
    }
}
