/*
 * A finished HTTP request: the HTTP status, the body text and the final URL after redirects.
 */
package unnamed;

public final class HttpResponse {
    public final int code;
    public final String body;
    public final String url;

    public HttpResponse(int code, String body, String url) {
        this.code = code;
        this.body = body;
        this.url = url;
    }
}
