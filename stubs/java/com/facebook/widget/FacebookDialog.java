package com.facebook.widget;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import java.io.File;
import java.util.Collection;

/**
 * Stand-in for the Facebook SDK 3.x share dialog: present() starts the share screen for a result
 * (the share activity the Facebook app would show), and the result comes back through
 * UiLifecycleHelper.onActivityResult to the Callback.
 */
public class FacebookDialog {

    public static final String ACTION = "com.facebook.platform.SHARE";
    private static int nextRequestCode = 0xface;

    public interface Callback {
        void onComplete(PendingCall pendingCall, Bundle data);

        void onError(PendingCall pendingCall, Exception error, Bundle data);
    }

    public static class PendingCall {
        private final int requestCode;
        private final Bundle content;

        PendingCall(int requestCode, Bundle content) {
            this.requestCode = requestCode;
            this.content = content;
        }

        public int getRequestCode() {
            return requestCode;
        }

        public Bundle getContent() {
            return content;
        }
    }

    private final Activity activity;
    private final Bundle content;

    private FacebookDialog(Activity activity, Bundle content) {
        this.activity = activity;
        this.content = content;
    }

    public PendingCall present() {
        PendingCall call = new PendingCall(nextRequestCode++, content);
        activity.startActivityForResult(new Intent(ACTION).putExtras(content), call.getRequestCode());
        return call;
    }

    public static class ShareDialogBuilder {
        private final Activity activity;
        private final Bundle content = new Bundle();

        public ShareDialogBuilder(Activity activity) {
            this.activity = activity;
        }

        private ShareDialogBuilder set(String key, String value) {
            content.putString(key, value);
            return this;
        }

        public ShareDialogBuilder setName(String name) {
            return set("name", name);
        }

        public ShareDialogBuilder setCaption(String caption) {
            return set("caption", caption);
        }

        public ShareDialogBuilder setDescription(String description) {
            return set("description", description);
        }

        public ShareDialogBuilder setLink(String link) {
            return set("link", link);
        }

        public ShareDialogBuilder setPicture(String picture) {
            return set("picture", picture);
        }

        /**
         * Unlike the SDK's builder, which throws when the Facebook app is not installed, this
         * always builds and checks none of the content.
         */
        public FacebookDialog build() {
            return new FacebookDialog(activity, content);
        }
    }

    public static class PhotoShareDialogBuilder {
        private final Activity activity;
        private final Bundle content = new Bundle();

        public PhotoShareDialogBuilder(Activity activity) {
            this.activity = activity;
        }

        /**
         * Each file overwrites the same "photo" key, so only the last path is kept, where the SDK
         * attaches every file.
         */
        public PhotoShareDialogBuilder addPhotoFiles(Collection<File> files) {
            for (File file : files) {
                content.putString("photo", file.getPath());
            }
            return this;
        }

        public FacebookDialog build() {
            return new FacebookDialog(activity, content);
        }
    }
}
