package app.ads;

import android.content.Context;

// Shows the manager's current ad with a fresh callback, as ShowLoadedTask does
class ShowImmediateTask extends ShowLoadedTask {
    ShowImmediateTask(InterstitialManager manager, Context context, String placement) {
        super(manager, context, manager.createListener(), placement);
    }
}
