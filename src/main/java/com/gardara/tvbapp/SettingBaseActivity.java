/*
 * Base for the settings-panel screens that run inside SettingsPanelActivityGroup, giving them
 * shared tab navigation and back handling. initButton binds the back button to goBack and the four
 * tab image buttons to the abstract goto methods, which each screen implements for its own tab.
 * Going back is routed through the group rather than by finishing this activity.
 */
package com.gardara.tvbapp;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;

import com.soltalix.tv.R;
import com.view.Log;

public abstract class SettingBaseActivity extends BaseActivity {
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);		

	}
	@Override
	public void downloadCCCallBack(int ret) {
		
	}	
	/**
	 * Must run after setContentView, since it looks the views up. The listeners are bound only
	 * when tabletSize is true; otherwise no button is wired here.
	 */
	public void initButton() {
		Log.i("Setting base", "initBtn");
		if (tabletSize) {
			Button button = (Button) findViewById(R.id.backbutton);
			button.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View arg0) {
					goBack();
				}
			});
			ImageButton user_btn = (ImageButton) findViewById(R.id.imageButton1);
			user_btn.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View arg0) {
					gotoUserActivity();
				}
			});			
			ImageButton pro = (ImageButton) findViewById(R.id.ImageButton01);
			pro.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View arg0) {
					gotoProgramSetting();
				}
			});
			ImageButton noti = (ImageButton) findViewById(R.id.ImageButton02);
			noti.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View arg0) {
					gotoNotifyActivity();
				}
			});
			ImageButton about = (ImageButton) findViewById(R.id.ImageButton03);
			about.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View arg0) {
					gotoAboutActivity();
				}
			});			
			
		}


	}
	abstract void gotoUserActivity();
	abstract void gotoProgramSetting();
	abstract void gotoNotifyActivity();
	abstract void gotoAboutActivity();
	/**
	 * Hands the back press to the group instead of finishing this child activity.
	 */
	void goBack()
	{
		SettingsPanelActivityGroup.group.onBackPressed();
	}
	
	/**
	 * Unlike goBack, which asks the group to handle a back press, this calls the group's own
	 * back().
	 */
	void backOne()
	{
		SettingsPanelActivityGroup.group.back();
	}
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The back key is swallowed here; navigation goes through the back button
		if(keyCode == KeyEvent.KEYCODE_BACK)
		{
	        return true;
		}
		else
			return super.onKeyDown( keyCode, event );
	}    	
    

}
