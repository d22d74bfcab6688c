/*
 * Test double for every listener the SDK calls back. It appends each callback to got in call
 * order, so a test can compare the whole sequence with one list equality. A null ad item is
 * written as "null", e.g. "closed:null".
 */
package app.ads;

import com.draretro.fun.AdListener;
import com.draretro.fun.ExitListener;
import com.draretro.fun.IconClickListener;
import com.draretro.fun.TaskActiveListener;

import java.util.ArrayList;
import java.util.List;

/** Records what the SDK tells a game, as "event" or "event:name". */
public class Events implements AdListener, IconClickListener, ExitListener, TaskActiveListener {
    /**
     * Tests clear this list between steps when they compare only the events of the next step.
     */
    public final List<String> got = new ArrayList<String>();

    @Override
    public void adLoaded(AdItem item) {
        got.add("loaded:" + (item == null ? null : item.name));
    }

    @Override
    public void adShown(AdItem item) {
        got.add("shown:" + (item == null ? null : item.name));
    }

    @Override
    public void adClicked() {
        got.add("clicked");
    }

    @Override
    public void adClosed(AdItem item) {
        got.add("closed:" + (item == null ? null : item.name));
    }

    @Override
    public void onIconClick() {
        got.add("icon");
    }

    @Override
    public void onExit() {
        got.add("exit");
    }

    @Override
    public void onCancel() {
        got.add("cancel");
    }

    @Override
    public void onReward(int coins) {
        got.add("reward:" + coins);
    }
}
