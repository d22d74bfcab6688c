package app.ads;

import android.content.Context;

// Posted with the priority delay; shows the current ad when it runs
class ShowDelayedTask extends ShowImmediateTask {
    ShowDelayedTask(InterstitialManager manager, Context context, String placement) {
        super(manager, context, placement);
    }
}
