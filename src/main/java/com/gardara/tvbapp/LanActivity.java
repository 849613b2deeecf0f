package com.gardara.tvbapp;

import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.os.Bundle;

import java.util.Locale;

/**
 * Base of the screens that must show the language stored under "lang" in the "Preference"
 * preferences; it is applied to the resources before the content is built.
 */
public abstract class LanActivity extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		SharedPreferences settings = getSharedPreferences("Preference", MODE_PRIVATE);
		String language = settings.getString("lang", null);
		if (language != null) {
			Configuration conf = getResources().getConfiguration();
			if (language.equals("cn")) {
				conf.locale = Locale.SIMPLIFIED_CHINESE;
			} else if (language.equals("en")) {
				conf.locale = Locale.ENGLISH;
			} else {
				conf.locale = Locale.TRADITIONAL_CHINESE;
			}
			getResources().updateConfiguration(conf, getResources().getDisplayMetrics());
		}
		// The locale is set before super.onCreate, so content built from there on already uses it.
		super.onCreate(savedInstanceState);
	}
}
