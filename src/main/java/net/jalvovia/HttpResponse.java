/*
 * Immutable pair of an HTTP status code and a response body; the body is null when HttpGetRequest
 * got no input stream.
 */
package net.jalvovia;

public final class HttpResponse {
    private final int statusCode;
    private final String body;

    public HttpResponse(int statusCode, String body) {
        this.statusCode = statusCode;
        this.body = body;
    }

    public final int getStatusCode() {
        return statusCode;
    }

    public final String getBody() {
        return body;
    }
}
