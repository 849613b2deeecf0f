/*
 * Shows the subscription fee reminder inside the settings panel and switches to the panel's other
 * screens. onCreate picks the text from Constant.feeNotify, runs the base class's initButton, then
 * focuses the notify tab button. Each goto method builds a CLEAR_TOP intent and hands it, with a
 * name, to SettingsPanelActivityGroup.group.startChildActivity, which swaps the child screen.
 * gotoNotifyActivity is empty because this is already the notify screen.
 */
package com.gardara.tvbapp;

import android.content.Intent;
import android.os.Bundle;
import android.widget.ImageButton;
import android.widget.TextView;

import com.soltalix.tv.R;
import com.view.Log;

public class SettingsPanelNotifyActivity extends SettingBaseActivity {
	@Override 
	public void onCreate(Bundle savedInstanceState) { 
	    super.onCreate(savedInstanceState); 
	    setContentView(R.layout.settingspanelnotify_activity);
	    
	    TextView textview2 = (TextView)findViewById(R.id.textView1);
	   	
	   	// Only the exact value "Y" shows the hard-coded renewal reminder. Any other value,
	   	// including "y", falls to the no-payment string, and Constant.feeNotify must not be null
	   	// here.
	   	if( Constant.feeNotify.equals("Y") ){
	   		textview2.setText("訊息內容:\n感謝一直支持及使用UTV服務！閣下UTV月費快將到期，請登入及瀏覽UTV網頁以查閱到期日及安排繳付續期，以便繼續享用UTV服務謝謝！\nhttp://www.tvportal.example");
	   	}
	   	else{
	   		textview2.setText(getResources().getString(R.string.no_payment));
	   	}
	   	
	    
	    initButton();
	    ImageButton notifyButton = (ImageButton) findViewById(R.id.ImageButton02);
		// The button is made focusable in touch mode so that requestFocus also takes effect when
		// the device is in touch mode, leaving this screen's tab focused.
		notifyButton.setFocusableInTouchMode(true);
		notifyButton.requestFocus();
	} 
	/**
	 * 返回用戶頁面
	 * **/
	void gotoUserActivity()
	{
		// A null token, or the empty string that logout stores, counts as logged out.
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
	
	void gotoProgramSetting()
	{
		Intent intent = new Intent();
		intent.setClass(this, SettingsPanelProgramSettingActivity.class);
		intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		SettingsPanelActivityGroup.group.startChildActivity("SettingsPanelProgramSettingActivity",intent);
	}
	
	void gotoNotifyActivity()
	{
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
