package app.ads;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.draretro.fun.IconClickListener;
import com.draretro.fun.model.SelfAdData;

/**
 * The icon ad: the icon campaign's image, placed at x/y of a w x h frame scaled to the screen; a
 * click tells the listener and IconAdManager.
 */
public class SelfAdIconView extends ImageView implements View.OnClickListener {

    private static final int SIZE_DP = 60;
    private SelfAdData data;
    private String icon;
    private IconClickListener listener;

    public SelfAdIconView(Context context) {
        super(context);
        setOnClickListener(this);
    }

    /** Shows the campaign's icon (on the UI thread, as the refresh timer calls it too). */
    public void bind(SelfAdData adData) {
        this.data = adData;
        this.icon = adData == null ? null : CampaignStore.cachedFile(adData.icon);
        post(new Runnable() {
            @Override
            public void run() {
                setImageBitmap(icon == null ? null : BitmapFactory.decodeFile(icon));
            }
        });
    }

    public boolean isReady() {
        return icon != null;
    }

    public void show(int width, int height, int x, int y, IconClickListener clickListener) {
        this.listener = clickListener;
        DisplayMetrics dm = getResources().getDisplayMetrics();
        int size = (int) (SIZE_DP * dm.density);
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(size, size);
        lp.leftMargin = x * dm.widthPixels / width;
        lp.topMargin = y * dm.heightPixels / height;
        setLayoutParams(lp);
    }

    @Override
    public void onClick(View v) {
        if (listener != null) {
            listener.onIconClick();
        }
        IconAdManager.getInstance().adClick(data);
    }
}
