// Stand-in for an internal class of the Google Mobile Ads SDK.
package adsupport;

public final class ServiceError {
    public final String message;
    public final int code;

    public ServiceError(String message, int code) {
        this.message = message;
        this.code = code;
    }
}
