/*
 * A host activity that gives each SDKAgent show call its own button and forwards the activity
 * life-cycle to the SDK. onCreate calls SDKAgent.init and SDKAgent.onCreate, then sets the Unity
 * zone id and coin unit, and only then builds the vertical button list. ExampleRun reads that list
 * through the package-visible buttons field. The activity is also the listener for ads, exit
 * dialogs and icon clicks, and it prints each event so that it lines up under the label the test
 * printed.
 */
package com.draretro.example;

import android.app.Activity;
import android.os.Bundle;
import android.view.Gravity;
import android.widget.Button;
import android.widget.LinearLayout;

import com.draretro.fun.AdListener;
import com.draretro.fun.ExitListener;
import com.draretro.fun.IconClickListener;
import com.draretro.fun.SDKAgent;

import app.ads.AdItem;

/**
 * A game's part: the SDK's life-cycle calls, and one button per show call.
 */
public class GameActivity extends Activity implements AdListener, ExitListener, IconClickListener {

    /**
     * Package-private so that ExampleRun can walk the buttons in the order they were added.
     */
    LinearLayout buttons;

    /**
     * Appends a button to the bottom of the list, so it must run after buttons is created.
     */
    private void button(String label, Runnable show) {
        Button b = new Button(this);
        b.setText(label);
        b.setOnClickListener(v -> show.run());
        buttons.addView(b);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        SDKAgent.init(this);
        SDKAgent.onCreate(this);
        SDKAgent.setUntiyZoneId("rewardedVideo");
        SDKAgent.setCoinUnit("gems");
        buttons = new LinearLayout(this);
        buttons.setOrientation(LinearLayout.VERTICAL);
        button("Interstitial", () -> SDKAgent.showInterstitial(this, SDKAgent.PAGE_PAUSE, this));
        button("Gift", () -> SDKAgent.showInterstitialGift(this, SDKAgent.PAGE_GIFT, this));
        button("Video", () -> SDKAgent.showVideo(this, this));
        button("Banner", () -> SDKAgent.showBanner(this, Gravity.TOP));
        button("Icon", () -> SDKAgent.showIcon(this, 1280, 720, 20, 20, this));
        button("Native", () -> SDKAgent.showNative(this, 600, 300, 100, 40));
        button("Exit", () -> SDKAgent.showExit(this, this));
        button("Offers", () -> SDKAgent.showOffer(this));
        button("More games", () -> SDKAgent.showMore(this));
        button("Push", () -> SDKAgent.showPush(this));
        setContentView(buttons);
    }

    @Override
    protected void onResume() {
        super.onResume();
        SDKAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        // The SDK hears of pause and destroy before the superclass call, the reverse of onResume,
        // where it hears after.
        SDKAgent.onPause(this);
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        SDKAgent.onDestroy(this);
        super.onDestroy();
    }

    /**
     * Loads are not printed, so only shown, clicked and closed events appear in the output.
     */
    @Override
    public void adLoaded(AdItem item) {
    }

    @Override
    public void adShown(AdItem item) {
        System.out.println("  listener: shown " + item.name);
    }

    @Override
    public void adClicked() {
        System.out.println("  listener: clicked");
    }

    @Override
    public void adClosed(AdItem item) {
        System.out.println("  listener: closed");
    }

    @Override
    public void onExit() {
        System.out.println("  listener: exit");
    }

    @Override
    public void onCancel() {
        System.out.println("  listener: cancel");
    }

    @Override
    public void onIconClick() {
        System.out.println("  listener: icon clicked");
    }
}
