/*
 * Builds Facebook share dialogs, for a link or a photo, from a content table and presents them
 * through MetaFacebook. present registers this object as the dialog callback, then hands the
 * pending call to MetaFacebook.track. The result returns through onComplete or onError, each
 * forwarding a fixed string.
 */
package app.ads;

import android.app.Activity;
import android.os.Bundle;

import com.draretro.metafacebook.MetaFacebook;
import com.facebook.widget.FacebookDialog;

import java.io.File;
import java.util.Collections;
import java.util.Hashtable;

/**
 * Shares through the Facebook share dialog for MetaFacebook; the share's result goes to the Lua
 * share callback ("success" or "fail").
 */
public class FbShareHelper implements FacebookDialog.Callback {

    private final Activity activity;

    public FbShareHelper(Activity activity) {
        this.activity = activity;
    }

    public void shareLink(Hashtable<String, String> content) {
        // Reads the keys name, caption, linkDescription, link and picture; a missing key gives
        // null from Hashtable.get, and that null goes to the builder.
        present(new FacebookDialog.ShareDialogBuilder(activity)
                .setName(content.get("name"))
                .setCaption(content.get("caption"))
                .setDescription(content.get("linkDescription"))
                .setLink(content.get("link"))
                .setPicture(content.get("picture"))
                .build());
    }

    public void sharePhoto(Hashtable<String, String> content) {
        // Here picture must be a local file path; a missing key would make the File constructor
        // throw a NullPointerException.
        present(new FacebookDialog.PhotoShareDialogBuilder(activity)
                .addPhotoFiles(Collections.singletonList(new File(content.get("picture"))))
                .build());
    }

    private void present(FacebookDialog dialog) {
        // The callback is registered before the dialog is presented, so it is in place when the
        // result arrives.
        MetaFacebook.setDialogCallback(this);
        MetaFacebook.track(dialog.present());
    }

    @Override
    public void onComplete(FacebookDialog.PendingCall pendingCall, Bundle data) {
        // Reports success for every completion, without reading the data bundle.
        MetaFacebook.invokeFbShareCallback("success");
    }

    @Override
    public void onError(FacebookDialog.PendingCall pendingCall, Exception error, Bundle data) {
        MetaFacebook.invokeFbShareCallback("fail");
    }
}
