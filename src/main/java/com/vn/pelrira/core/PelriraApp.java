/*
 * Runs once when Android creates the process's Application: it records the instance for
 * getInstance, swaps the SERIF default typeface for the bundled font, calls GTSettings init and
 * load with this context, and points every API base URL at paths under one server_url string
 * resource. getInstance returns null before onCreate has run.
 */
package com.vn.pelrira.core;

import android.app.Application;
import android.content.Context;
import android.graphics.Typeface;

import com.vn.pelrira.core.networking.RetrofitClient;
import com.vn.pelrira.lib.api.ApiSettings;
import com.vn.pelrira.lib.api.bannerad.BannerAPI;
import com.vn.pelrira.lib.api.bannerad.BannerCMSAPI;

import java.lang.reflect.Field;

public class PelriraApp extends Application {
	private static PelriraApp instance;

	@Override
	public void onCreate() {
		super.onCreate();
		instance = this;
		// Override font by default
		overrideCustomFont(this.getBaseContext(), "SERIF", GlobalConst.DEFAULT_APP_FONT);
		GTSettings.initGTSetting(this);
		GTSettings.loadSettings(this);
		// The one setting res/values/settings.xml server_url points every B2C client at its back end.
		String url = getString(R.string.server_url);
		ApiSettings.init(url, RetrofitClient.getApiKey());
		// Each base URL is server_url plus a fixed path, so server_url needs a trailing slash:
		// with x/ it gives x/banner/, without it xbanner/.
		BannerAPI.BANNER_BASE_URL = url + "banner/";
		BannerCMSAPI.BANNER_CMS_BASE_URL = url + "cms/";
		RetrofitClient.BASE_URL_MAP = url + "maps/";
	}

	public static PelriraApp getInstance() {
		return instance;
	}

	/**
	 * Rewrite font default
	 *
	 * @param context
	 * @param defaultFontNameToOverride
	 *            font name default
	 * @param customFontFileNameInAssets
	 *            reset font name
	 */
	private void overrideCustomFont(final Context context, final String defaultFontNameToOverride, final String customFontFileNameInAssets) {
		try {
			final Typeface customFontTypeface = Typeface.createFromAsset(context.getAssets(), customFontFileNameInAssets);

			final Field defaultFontTypefaceField = Typeface.class.getDeclaredField(defaultFontNameToOverride);
			defaultFontTypefaceField.setAccessible(true);
			// The target is null because the field is static; code reading Typeface.SERIF
			// afterwards gets the custom font.
			defaultFontTypefaceField.set(null, customFontTypeface);
		} catch (Exception e) {
		}
	}
}
