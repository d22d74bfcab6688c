package app.ads;

import java.io.IOException;

import org.json.JSONObject;

class ConfigCallback implements AdRequestListener {
	
	final AdSdkContext adConfig;
	
	ConfigCallback(AdSdkContext ac){
		adConfig=ac;
	}
	
	@Override
	public void onError(AdRequest request, IOException e) {
		AdLog.log("Remote cfg data onFailure!!!");
	}

	@Override
	public void onSuccess(AdResponse response) {
		// Any parse failure stops the method before configReady is set. Fields assigned before the
		// failure keep their new values.
		try {
			String res = new String(response.data, "utf-8");
			JSONObject jResult = new JSONObject(res);
			String cfg = jResult.optString("cfg");
			String campaign = jResult.optString("campaign");
			String version = jResult.optString("version");
			// cfg is a JSON text nested inside the response, so it is parsed a second time.
			JSONObject cfgObj = new JSONObject(cfg);
			adConfig.pubId = cfgObj.optString("pubid");
			adConfig.version = version;
			AdPrefs.getInstance().put("pubid", adConfig.pubId);
			AdConfigManager.setConfig(cfg);
			CampaignStore.getInstance().save(campaign);
			AdPrefs.getInstance().saveCfg(res);
			// Set last, and only after every store above has succeeded.
			AdFlags.configReady = true;
		} catch (Exception e) {
			AdLog.error("Receive cfg data Error!!!", e);
		}
	}
}
