/*
 * Lists the "more" campaigns from CampaignStore in an alert dialog and opens the one the player
 * picks. isAvailable needs the config to allow "more" and at least one campaign.
 */
package app.ads;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;

import com.draretro.fun.model.SelfAdData;

import java.util.List;

/**
 * More games: the list of "more" campaigns; picking one opens it.
 */
public class MoreAdManager {

    private static MoreAdManager instance = new MoreAdManager();

    public static MoreAdManager getInstance() {
        return instance;
    }

    public boolean isAvailable() {
        return AdConfigManager.getInstance().canShowAd("more", null)
                && !CampaignStore.getInstance().getCampaigns("more").isEmpty();
    }

    public void show(final Activity activity) {
        // The list is read once and captured by the click handler, so the index the dialog passes
        // back selects from the same list whose titles were shown.
        final List<SelfAdData> games = CampaignStore.getInstance().getCampaigns("more");
        String[] titles = new String[games.size()];
        for (int i = 0; i < titles.length; i++) {
            titles[i] = games.get(i).title;
        }
        new AlertDialog.Builder(activity).setItems(titles, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                SettingsReader.handleClick(activity, games.get(which), "more");
                AdTracker.getInstance().track(null, "more", "click", games.get(which));
            }
        }).show();
    }
}
