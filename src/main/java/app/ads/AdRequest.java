package app.ads;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * An HTTP GET to the ad server, run on the SDK's one background thread; the listener hears the
 * body of a 200 answer, or the request and its error.
 */
public class AdRequest implements Runnable {

    /** Requests and image downloads run here one after another, off the UI thread. */
    static final ExecutorService EXECUTOR = Executors.newSingleThreadExecutor();

    final String url;
    private AdRequestListener listener;

    public AdRequest(String url) {
        this.url = url;
    }

    public void send(AdRequestListener listener) {
        this.listener = listener;
        EXECUTOR.execute(this);
    }

    static byte[] get(String url) throws IOException {
        HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
        conn.setConnectTimeout(10000);
        conn.setReadTimeout(10000);
        try {
            if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
                throw new IOException("HTTP " + conn.getResponseCode() + " " + url);
            }
            InputStream in = conn.getInputStream();
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[4096];
            for (int n; (n = in.read(buf)) > 0; ) {
                out.write(buf, 0, n);
            }
            return out.toByteArray();
        } finally {
            conn.disconnect();
        }
    }

    @Override
    public void run() {
        AdResponse response;
        try {
            response = new AdResponse(get(url));
        } catch (IOException e) {
            AdLog.log("request failed " + url, e);
            if (listener != null) {
                listener.onError(this, e);
            }
            return;
        }
        if (listener != null) {
            listener.onSuccess(response);
        }
    }
}
