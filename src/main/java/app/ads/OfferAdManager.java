/*
 * Shows offer campaigns in a list dialog, optionally labelled with their coin reward, and opens
 * the chosen one. offers filters the "offer" campaigns by task type, with TASK_ALL keeping every
 * one; isAvailable checks the unfiltered set, so a given task type can still produce an empty
 * list.
 */
package app.ads;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

import com.draretro.fun.SDKAgent;
import com.draretro.fun.model.SelfAdData;

import java.util.ArrayList;
import java.util.List;

/**
 * The offer wall: the offers of a task type with their coins; picking one opens it and records
 * its task.
 */
public class OfferAdManager {

    private static OfferAdManager instance = new OfferAdManager();

    public static OfferAdManager getInstance() {
        return instance;
    }

    private List<SelfAdData> offers(int taskType) {
        List<SelfAdData> result = new ArrayList<SelfAdData>();
        for (SelfAdData data : CampaignStore.getInstance().getCampaigns("offer")) {
            if (taskType == SDKAgent.TASK_ALL || data.task == taskType) {
                result.add(data);
            }
        }
        return result;
    }

    public boolean isAvailable() {
        return AdConfigManager.getInstance().canShowAd("offer", null) && !offers(SDKAgent.TASK_ALL).isEmpty();
    }

    public void show(final Context c, int taskType) {
        final List<SelfAdData> offers = offers(taskType);
        String[] labels = new String[offers.size()];
        for (int i = 0; i < labels.length; i++) {
            SelfAdData data = offers.get(i);
            // With coins shown a label is the title, two spaces, a plus and the coins, then the
            // unit if set: "Quest" with 50 coins and unit "gems" gives "Quest  +50 gems"; without
            // a unit it ends at "+50".
            labels[i] = AdFlags.offerShowCoins ? data.title + "  +" + data.coins
                    + (AdSdkContext.coinUnit == null ? "" : " " + AdSdkContext.coinUnit) : data.title;
        }
        new AlertDialog.Builder(c).setItems(labels, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                SettingsReader.handleClick(c, offers.get(which), "offer");
                AdTracker.getInstance().track(null, "offer", "click", offers.get(which));
            }
        }).show();
        // The show is tracked once per wall with no campaign, while clicks are tracked per offer.
        AdTracker.getInstance().track(null, "offer", "show", null);
    }
}
