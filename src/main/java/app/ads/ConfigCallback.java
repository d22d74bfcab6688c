/*
 * Handles the remote config response. The body is decoded as UTF-8 JSON and its parts are stored:
 * the pubid from the cfg string goes to the SDK context and prefs, cfg goes to AdConfigManager,
 * campaign goes to CampaignStore, and the raw response goes to prefs.
 */
package app.ads;

import java.io.IOException;

import org.json.JSONObject;

class ConfigCallback implements AdRequestListener {
	
	final AdSdkContext sdkContext;
	
	ConfigCallback(AdSdkContext sdkContext){
		this.sdkContext=sdkContext;
	}
	
	@Override
	public void onError(AdRequest request, IOException e) {
		AdLog.log("Remote cfg data onFailure!!!");
	}

	@Override
	public void onSuccess(AdResponse response) {
		try {
			String res = new String(response.data, "utf-8");
			JSONObject jResult = new JSONObject(res);
			String cfg = jResult.optString("cfg");
			String campaign = jResult.optString("campaign");
			String version = jResult.optString("version");
			JSONObject cfgObj = new JSONObject(cfg);
			sdkContext.pubId = cfgObj.optString("pubid");
			sdkContext.version = version;
			AdPrefs.getInstance().put("pubid", sdkContext.pubId);
			AdConfigManager.setConfig(cfg);
			CampaignStore.getInstance().save(campaign);
			AdPrefs.getInstance().saveCfg(res);
			// Reached only after every parse and store succeeds; any failure is logged and leaves
			// configReady unset.
			AdFlags.configReady = true;
		} catch (Exception e) {
			AdLog.error("Receive cfg data Error!!!", e);
		}
	}
}
