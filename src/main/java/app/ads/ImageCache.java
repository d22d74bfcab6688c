package app.ads;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Saves campaign and push images in the app's cache dir, off the UI thread; a file already cached
 * is not fetched again.
 */
public class ImageCache {

    public void download(final String url) {
        final File file = new File(AdFlags.getFileName(AdSdkContext.context, url));
        if (file.exists()) {
            return;
        }
        AdRequest.EXECUTOR.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    byte[] data = AdRequest.get(url);
                    File tmp = new File(file.getPath() + ".part");
                    FileOutputStream out = new FileOutputStream(tmp);
                    out.write(data);
                    out.close();
                    tmp.renameTo(file);
                } catch (IOException e) {
                    AdLog.log("download failed " + url, e);
                }
            }
        });
    }
}
