package app.ads;

/**
 * The body of a successful ad server response.
 */
public class AdResponse {
    public final byte[] data;

    public AdResponse(byte[] data) {
        this.data = data;
    }
}
