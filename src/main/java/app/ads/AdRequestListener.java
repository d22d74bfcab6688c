/*
 * Callback pair for a request: the response on success, or the request and IOException on failure.
 */
package app.ads;

import java.io.IOException;

public interface AdRequestListener {

    void onSuccess(AdResponse response);

    void onError(AdRequest request, IOException e);
}
