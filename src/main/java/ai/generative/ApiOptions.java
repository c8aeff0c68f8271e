/*
 * Holds fixed request settings: a timeout, a base URL and an API version. All three are set once
 * in the no-argument constructor and read only through the getters.
 */
package ai.generative;

public final class ApiOptions {
    private final long timeout;
    private final String baseUrl;
    private final String apiVersion;

    public ApiOptions() {
        Long timeoutLong = Long.MAX_VALUE;
        // Stores the result of e7.c_2.k for Long.MAX_VALUE and MILLISECONDS, and getTimeout
        // returns that stored result.
        this.timeout = e7.c_2.k(timeoutLong != null ? timeoutLong : Long.MAX_VALUE, e7.d_2.MILLISECONDS);
        this.baseUrl = "https://firebaseml.googleapis.com";
        this.apiVersion = "v2beta";
    }


    public final String getApiVersion() {
        return this.apiVersion;
    }

    public final String getBaseUrl() {
        return this.baseUrl;
    }

    public final long getTimeout() {
        return this.timeout;
    }
}
