package org.cocos2dx.lib;

import android.app.Activity;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Stand-in for the Cocos2d-x activity: its GL view runs queued events on a GL thread of its own.
 */
public class Cocos2dxActivity extends Activity {

    public static class Cocos2dxGLSurfaceView {
        private final ExecutorService glThread = Executors.newSingleThreadExecutor();

        public void queueEvent(Runnable event) {
            glThread.execute(event);
        }
    }

    private final Cocos2dxGLSurfaceView glSurfaceView = new Cocos2dxGLSurfaceView();

    public Cocos2dxGLSurfaceView getGLSurfaceView() {
        return glSurfaceView;
    }
}
