/*
 * Shows the forgotten-password screen. Its main button is relabelled with the reset_pwd string and
 * opens SettingsPanelUserSettingResetPWActivity as a child of the activity group. The back button
 * finishes this screen through the same group, and the goto methods open the other settings
 * screens in the same way.
 */
package com.gardara.tvbapp;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;

import com.soltalix.tv.R;
import com.view.Log;

public class SettingsPanelUserSettingForgetPWActivity extends SettingBaseActivity {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.settingspanel_forgot_pass);

		initButton();
		Button button = (Button) findViewById(R.id.backbutton);
		button.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				goBack();
			}
		});

		Button button1 = (Button) findViewById(R.id.button1);
		// The label is set in code, so it replaces whatever text the layout gives button1.
		button1.setText(getResources().getString(R.string.reset_pwd));
		button1.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				
				Intent intent = new Intent();
				intent.setClass(SettingsPanelUserSettingForgetPWActivity.this,SettingsPanelUserSettingResetPWActivity.class);
				intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				SettingsPanelActivityGroup.group.startChildActivity("SettingsPanelUserSettingResetPWActivity",intent);
			}
		});


        ImageButton user_btn = (ImageButton)findViewById(R.id.imageButton1);
        // Focusable in touch mode so that requestFocus succeeds and initial focus lands on this
        // button.
        user_btn.setFocusableInTouchMode(true);
        user_btn.requestFocus();
	}

	void goBack() {
		SettingsPanelActivityGroup.group.finishFromChild(this);
	}

	/**
	 * Ignores the result code; nothing in this screen makes a request whose result it shows.
	 */
	public void downloadCCCallBack(int resultCode) {

	}

	/**
	 * Opens SettingsPanelActivity when no token is stored, otherwise SettingsPanelUserActivity, as
	 * a child of the group.
	 */
	void gotoUserActivity() {
		String token = getSharedPreferences("gardara", MODE_PRIVATE).getString("token",null);
		Log.i("TAG","token "+token);
		if( token == null){
			Intent intent = new Intent();
			intent.setClass(this,SettingsPanelActivity.class);
			intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			SettingsPanelActivityGroup.group.startChildActivity("SettingsPanelActivity",intent);
		}else{
			Intent intent = new Intent();
			intent.setClass(this,SettingsPanelUserActivity.class);
			intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			SettingsPanelActivityGroup.group.startChildActivity("SettingsPanelUserActivity",intent);
		}
    }
	void gotoProgramSetting(){
		Intent  intent = new Intent();  
		intent.setClass(this, SettingsPanelProgramSettingActivity.class);
		intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		SettingsPanelActivityGroup.group.startChildActivity("SettingsPanelProgramSettingActivity",intent);
	}
	void gotoNotifyActivity(){
		Intent  intent = new Intent();  
		intent.setClass(this, SettingsPanelNotifyActivity.class);
		intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		SettingsPanelActivityGroup.group.startChildActivity("SettingsPanelNotifyActivity",intent);
	}
	
	void gotoAboutActivity(){
		Intent  intent = new Intent();  
		intent.setClass(this, SettingsPanelAboutActivity.class);
		intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		SettingsPanelActivityGroup.group.startChildActivity("SettingsPanelAboutActivity",intent);
	}
}
