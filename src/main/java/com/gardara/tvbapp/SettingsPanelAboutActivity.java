/*
 * Shows the About tab of the settings panel: the app version and two buttons that both leave
 * through the activity group, one setting Constant.ShouldQuitApp to 0 and the other to 1. The tab
 * buttons wired by initButton switch to sibling screens through
 * SettingsPanelActivityGroup.group.startChildActivity, each with FLAG_ACTIVITY_CLEAR_TOP and a
 * string id. The user tab chooses the login screen or the user screen by whether a token is
 * stored. downloadCCCallBack rewrites the version label from the stored language setting.
 */
package com.gardara.tvbapp;

import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import com.soltalix.tv.R;
import com.view.Log;

public class SettingsPanelAboutActivity extends SettingBaseActivity {
	ProgressDialog progDailog;
	private Handler handler = new Handler();	
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.settingspanelabout_activity);
		
		// Called after setContentView because initButton looks up the tab and back buttons in this
		// layout.
		initButton();
		Log.i("SettingPanelAbout","start");
		
		TextView nameTextView = (TextView) findViewById(R.id.versionname);
		nameTextView.setText(getString(R.string.version) + " "+ Constant.version);
		Button button1 = (Button) findViewById(R.id.button1);
		button1.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				goBack();
				// The flag is assigned after goBack() has returned, so only code that reads it
				// later sees the new value.
				Constant.ShouldQuitApp=0;
			}
		});
		Button button2 = (Button) findViewById(R.id.button2);
		button2.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				goBack();
				Constant.ShouldQuitApp=1;

			}

		});
		ImageButton aboutButton = (ImageButton) findViewById(R.id.ImageButton03);
		// Lets the About tab button take focus even in touch mode, so it stands out as the current
		// tab when the screen opens.
		aboutButton.setFocusableInTouchMode(true);
		aboutButton.requestFocus();
	}

	@Override
	public void downloadCCCallBack(int ret) {		
	
		TextView nameTextView = (TextView) findViewById(R.id.versionname);		
		SharedPreferences pref = getSharedPreferences("Preference", MODE_PRIVATE);			
		// The language comes from the "Preference" file and defaults to "zh". Only "en" gets the
		// English "version : " prefix; every other value, including unknown ones, gets the
		// non-English label.
		String lang = pref.getString("lang", "zh");
		
		if (lang.equals("zh")) {
			nameTextView.setText("\ufffd\ufffd\ufffd\ufffd : "+ Constant.version);
		} else if (lang.equals("cn")) {
			nameTextView.setText("\ufffd\ufffd\ufffd\ufffd : "+ Constant.version);
		} else if (lang.equals("en")) {
			nameTextView.setText("version : "+ Constant.version);
		} else {
			nameTextView.setText("\ufffd\ufffd\ufffd\ufffd : "+ Constant.version); 
		}		
		handler.postDelayed(new Runnable() {
			public void run() {    	    																		
				if (progDailog != null)
					progDailog.dismiss();				
			}
			}, 100);
	}

	@Override
	void gotoUserActivity() {
		SharedPreferences settings = getSharedPreferences("gardara", MODE_PRIVATE);	
		String token = settings.getString("token", null);
		Log.i("TAG", "token " + (token != null));
		// A missing or empty token in the "gardara" preferences sends the user to the login
		// screen. Any other token opens the user screen.
		if (token == null || token.equals("")) {
			Intent intent = new Intent();
			intent.setClass(SettingsPanelAboutActivity.this,
					SettingsPanelActivity.class);
			intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			SettingsPanelActivityGroup.group.startChildActivity("SettingsPanelActivity",
					intent);
		} else {
			Intent intent = new Intent();
			intent.setClass(SettingsPanelAboutActivity.this,
					SettingsPanelUserActivity.class);
			intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			SettingsPanelActivityGroup.group.startChildActivity("SettingsPanelUserActivity",
					intent);
		}

	}
	@Override
	void gotoProgramSetting() {
		Intent intent = new Intent();
		intent.setClass(SettingsPanelAboutActivity.this,
				SettingsPanelProgramSettingActivity.class);
		intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		SettingsPanelActivityGroup.group.startChildActivity("SettingsPanelProgramSettingActivity",
				intent);
	}
	@Override
	void gotoNotifyActivity() {
		Intent intent = new Intent();
		intent.setClass(SettingsPanelAboutActivity.this,
				SettingsPanelNotifyActivity.class);
		intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		SettingsPanelActivityGroup.group.startChildActivity("SettingsPanelNotifyActivity",
				intent);
	}
	/**
	 * Left empty because this screen is already the About tab.
	 */
	@Override
	void gotoAboutActivity() {

		
	}	
	

}
