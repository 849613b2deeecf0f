/*
 * Lets the user pick the app language and a mobile-data switch inside the settings panel, and
 * switches to the panel's other screens. A language button stores its code under "lang" in the
 * "Preference" file, changes the locale of the base context's resources and sets
 * Constant.drity_home. It then finishes and restarts this screen through
 * SettingsPanelActivityGroup.group so the layout reloads in the new language. The toggle mirrors
 * the int "open_3G" in the "gardara" file, which also holds the token read by gotoUserActivity.
 */
package com.gardara.tvbapp;

import android.app.PendingIntent;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ImageButton;
import android.widget.ToggleButton;

import com.soltalix.tv.R;
import com.view.Log;

import java.util.Locale;

public class SettingsPanelProgramSettingActivity extends SettingBaseActivity {
	 private String [] settingsList = new String [0];
	 private String [] settingsNetworkList = new String [0];
	 Handler restart_handler = new Handler();
	 PendingIntent Restart_intent = null;
	@Override 
	public void onCreate(Bundle savedInstanceState) { 
	    super.onCreate(savedInstanceState); 
	    setContentView(R.layout.settingspanelprogram);
	   
	    Intent intent = new Intent();
        intent.setClass(this, AppRootActivity.class);
	    
	    // An immutable PendingIntent; Restart_intent is not read anywhere in this class.
	    Restart_intent = PendingIntent.getActivity(getBaseContext(), 0, intent, PendingIntent.FLAG_IMMUTABLE);
	    
	    initButton();
	    
	    ImageButton engButton = (ImageButton)findViewById(R.id.highlight1);
	    engButton.setOnClickListener(new View.OnClickListener() {
	    	public void onClick(View v) {
	    		SharedPreferences settings = getSharedPreferences("Preference", MODE_PRIVATE);
	    		String newLang = "en";
	    		// The stored code is compared with the button's code. With no stored value
	    		// AppDelegate.DEFAULT_LANG is used, so on a fresh install pressing the button for
	    		// the default language changes nothing.
	    		String storedLang = settings.getString("lang", AppDelegate.DEFAULT_LANG);
	    		if (newLang.equals(storedLang)) { 
	    			return;
	    		}
	    		// commit writes synchronously, so the value is stored before the screen is
	    		// restarted below.
	    		settings.edit().putString("lang", newLang).commit();
	    		Constant.drity_home = true;
	    		Configuration config = getBaseContext().getResources().getConfiguration();
		        config.locale = Locale.ENGLISH;
		        // updateConfiguration changes the shared resources of the base context, so strings
		        // loaded after this, including by the restarted screen, use English.
		        getBaseContext().getResources().updateConfiguration(config, getBaseContext().getResources().getDisplayMetrics());
		        
	    		finish();
	    		// The same intent that started this screen is reused to launch it again as the
	    		// group's child under the same name, rebuilding its views with the new locale.
	    		SettingsPanelActivityGroup.group.startChildActivity("SettingsPanelProgramSettingActivity",getIntent());
	    	}
	    });
	    
	    ImageButton cnButton = (ImageButton)findViewById(R.id.highlight2);
	    cnButton.setOnClickListener(new View.OnClickListener() {
	    	public void onClick(View v) {
	    		SharedPreferences settings = getSharedPreferences("Preference", MODE_PRIVATE);
	    		// Same flow as the English button, with code "cn" mapped to
	    		// Locale.SIMPLIFIED_CHINESE.
	    		String newLang = "cn";
	    		String storedLang = settings.getString("lang", AppDelegate.DEFAULT_LANG);
	    		if (newLang.equals(storedLang)) {
	    			return;
	    		}
	    		settings.edit().putString("lang", newLang).commit();
	    		Constant.drity_home = true;
	    		Configuration config = getBaseContext().getResources().getConfiguration();
		        config.locale = Locale.SIMPLIFIED_CHINESE;
		        getBaseContext().getResources().updateConfiguration(config, getBaseContext().getResources().getDisplayMetrics());
		        
	    		finish();
	    		SettingsPanelActivityGroup.group.startChildActivity("SettingsPanelProgramSettingActivity",getIntent());
	    	}
	    });
	    
	    ImageButton hkButton = (ImageButton)findViewById(R.id.highlight3);
	    hkButton.setOnClickListener(new View.OnClickListener() {
	    	public void onClick(View v) {
	    		SharedPreferences settings = getSharedPreferences("Preference", MODE_PRIVATE);
	    		// Code "zh" maps to Locale.TRADITIONAL_CHINESE. Here Constant.drity_home is set
	    		// after the locale change rather than before; nothing else in the handler depends
	    		// on that order.
	    		String newLang = "zh";
	    		String storedLang = settings.getString("lang", AppDelegate.DEFAULT_LANG);
	    		if (newLang.equals(storedLang)) {
	    			return;
	    		}
	    		settings.edit().putString("lang", newLang).commit();
	    		Configuration config = getBaseContext().getResources().getConfiguration();
		        config.locale = Locale.TRADITIONAL_CHINESE;
		        getBaseContext().getResources().updateConfiguration(config, getBaseContext().getResources().getDisplayMetrics());
		        Constant.drity_home = true;
	    		finish();
	    		SettingsPanelActivityGroup.group.startChildActivity("SettingsPanelProgramSettingActivity",getIntent());
	    		
	    		ImageButton rightButton = (ImageButton)findViewById(R.id.ImageButton03);
	    		rightButton.setImageResource(R.drawable.main_btn4_);
	    	}
	    });
	    
	    ToggleButton toggleButton = (ToggleButton)findViewById(R.id.toggleButton1);
	    
	    // Any stored value other than 1 shows the toggle off, including the default 0 when the key
	    // is missing.
	    int open3G =  getSharedPreferences("gardara",MODE_PRIVATE).getInt("open_3G", 0);
	    
	    if(open3G == 1)
	    {
	    	toggleButton.setChecked(true);
	    }
	    else
	    	toggleButton.setChecked(false);
	    
	    // The listener is attached after the initial setChecked, so restoring the saved state does
	    // not write it back to preferences.
	    toggleButton.setOnCheckedChangeListener(checkedChangeListener);
	   
	     ImageButton programButton = (ImageButton) findViewById(R.id.ImageButton01);
		programButton.setFocusableInTouchMode(true);
		programButton.requestFocus();
	    
	} 
	
	/**
	 * Writes 1 when checked and 0 when unchecked to "open_3G" in the "gardara" file, the same key
	 * onCreate reads to restore the toggle.
	 */
	CompoundButton.OnCheckedChangeListener checkedChangeListener = new CompoundButton.OnCheckedChangeListener() {
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            if (isChecked) {
            	SharedPreferences settings = getSharedPreferences("gardara",MODE_PRIVATE);
				SharedPreferences.Editor editor = settings.edit();
				editor.putInt("open_3G", 1);
				editor.commit();
            } else {
            	SharedPreferences settings = getSharedPreferences("gardara",MODE_PRIVATE);
				SharedPreferences.Editor editor = settings.edit();
				editor.putInt("open_3G", 0);
				editor.commit();
            }
            
        }
	};
	
	/**
	 * 返回用戶頁面
	 * **/
	void gotoUserActivity()
	{
		// A null token, or the empty string left after logout, leads to the login screen; any
		// other token leads to the user screen.
		String token = getSharedPreferences("gardara",MODE_PRIVATE).getString("token", null);
		Log.i("TAG","token " + (token == null ? "null" : "set"));
		if(token == null || token.equals("")){
			Intent intent = new Intent();
			intent.setClass(this, SettingsPanelActivity.class);
			intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			SettingsPanelActivityGroup.group.startChildActivity("SettingsPanelActivity",intent);
		}
		else
		{
			Intent intent = new Intent();
			intent.setClass(this, SettingsPanelUserActivity.class);
			intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			SettingsPanelActivityGroup.group.startChildActivity("SettingsPanelUserActivity",intent);
		}
	}
	
	/**
	 * Empty because this is already the program setting screen.
	 */
	void gotoProgramSetting()
	{
		
	}
	
	void gotoNotifyActivity()
	{
		Intent intent = new Intent();
		intent.setClass(this, SettingsPanelNotifyActivity.class);
		intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		SettingsPanelActivityGroup.group.startChildActivity("SettingsPanelNotifyActivity",intent);
	}
	
	void gotoAboutActivity()
	{
		Intent intent = new Intent();
		intent.setClass(this, SettingsPanelAboutActivity.class);
		intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		SettingsPanelActivityGroup.group.startChildActivity("SettingsPanelAboutActivity",intent);
	}

	@Override
	public void downloadCCCallBack(int resultCode) {

	}
	
	
}
