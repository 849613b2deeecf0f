/*
 * A password-reset screen hosted as a child of the settings panel group. Pressing the login button
 * reads the password field on a worker thread and hands the text to meResetPassword, while a
 * progress dialog is posted to the main thread. downloadCCCallBack receives a numeric result,
 * posts a matching alert and dismisses the same progress dialog. The goto methods and goBack move
 * between sibling screens through SettingsPanelActivityGroup.group rather than starting or
 * finishing activities directly. Dialogs are built on getParent() because this activity runs
 * embedded in that group.
 */
package com.gardara.tvbapp;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.view.Menu;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;

import com.soltalix.tv.R;
import com.view.Log;

public class SettingsPanelUserSettingResetPWActivity extends SettingBaseActivity {
	
	/**
	 * Built while the activity is constructed on the main thread, so runnables posted here from
	 * any thread run on the UI thread.
	 */
	private Handler handler = new Handler();
	
	Context mContext;
	private boolean change_pw = false;
		
	/**
	 * Created by the login click handler and dismissed in downloadCCCallBack; it stays null until
	 * the button has been pressed once.
	 */
	ProgressDialog progDailog;
	
	
	@Override
	public void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		Log.i("SettingPanelUserResetPW","Enter");
	    setContentView(R.layout.settingspanel_reset_pass);
	    this.initButton();
	    
	    mContext = this;
	    
	    
		Button button = (Button) findViewById(R.id.backbutton);
		
		button.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				goBack();
			}
		});
		
		Button loginbutton = (Button) findViewById(R.id.loginbutton);
		loginbutton.setOnClickListener(new View.OnClickListener() {
		public void onClick(View v) {
			// The reset call runs on a separate thread so a slow call does not block the UI; the
			// field text is read when that thread runs, not at click time.
			Thread thread = new Thread(){
				@Override
				public void run() {
						EditText passwordTest = (EditText) findViewById(R.id.passwordTest);
						meResetPassword(passwordTest.getText().toString());
				}
			};
			thread.start();
			
			// Posting defers showing the dialog until after this click handler returns; its owner
			// is the parent activity because this screen is embedded in a group.
			handler.post(new Runnable() {
				@Override
				public void run() {
					progDailog =  new ProgressDialog(SettingsPanelUserSettingResetPWActivity.this.getParent());
					progDailog.setIndeterminate(true);
					progDailog.setCancelable(true);
					progDailog.show();
					// Called after show() so the custom home_progress layout replaces the dialog's
					// default content.
					progDailog.setContentView(R.layout.home_progress);
				}
			});
	    }
		});
		
		// Giving this button focus, even in touch mode, keeps the password field from taking
		// initial focus when the screen opens.
		ImageButton user_btn = (ImageButton)findViewById(R.id.imageButton1);
		user_btn.setFocusableInTouchMode(true);
		user_btn.requestFocus();
		
	}

	@Override
	void goBack(){
		// Closing is delegated to the hosting group instead of calling finish() on this child.
		SettingsPanelActivityGroup.group.finishFromChild(this);
	}
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Returns true without adding items, so the options menu is empty.
		return true;
	}
	
	@Override
	public void downloadCCCallBack(final int resultCode) {
		Log.i("SettingPanelUser","downloadCCCallBack"+resultCode);
		// Code 1 shows the forget_7 message, and codes 0, 2 and 3 all show invalid_login. Any
		// other code shows no alert, but the dialog below is still dismissed.
		if(resultCode == 1){
			handler.postDelayed(new Runnable(){
				@Override
				public void run() {
					showErrorAlert(SettingsPanelUserSettingResetPWActivity.this.getResources().getString(R.string.forget_7));
				}	
			},100);
		}else if(resultCode == 0){
			
			handler.postDelayed(new Runnable(){
				@Override
				public void run() {
					Log.i("ResetPWAct","Error");		
					showErrorAlert(SettingsPanelUserSettingResetPWActivity.this.getResources().getString(R.string.invalid_login));
				}
			},100);
		}else if(resultCode == 2){
			handler.postDelayed(new Runnable(){
				@Override
				public void run() {
					Log.i("ResetPWAct","Error");
					showErrorAlert(SettingsPanelUserSettingResetPWActivity.this.getResources().getString(R.string.invalid_login));
				}	
			},100);
		}else if(resultCode == 3){
			handler.postDelayed(new Runnable(){
				@Override
				public void run() {
					Log.i("ResetPWAct","Error");
					showErrorAlert(SettingsPanelUserSettingResetPWActivity.this.getResources().getString(R.string.invalid_login));
				}	
			},100);
		}
		// Same 100 ms delay as the alert and posted after it, so on the main queue the alert
		// appears first and the progress dialog is dismissed next.
		handler.postDelayed(new Runnable(){
    	    		  @Override
    	    		  public void run() {
    	    			  progDailog.dismiss();
    	    		  }	
    	    	  },100);
	}
	
	@Override
	void gotoUserActivity(){
		// Chooses the user page only when a token is stored under "gardara"; with no token it falls
		// back to the main settings panel.
		SharedPreferences settings = getSharedPreferences("gardara", Context.MODE_PRIVATE);
		String token = settings.getString("token", null);
		Log.i("TAG", "token "+token);
		if(token==null){
			Intent intent = new Intent();
			intent.setClass(SettingsPanelUserSettingResetPWActivity.this, SettingsPanelActivity.class);
			intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);		
			SettingsPanelActivityGroup.group.startChildActivity("SettingsPanelActivity",intent);

		}else{
			Intent intent = new Intent();
			intent.setClass(SettingsPanelUserSettingResetPWActivity.this, SettingsPanelUserActivity.class);
			intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);		
			SettingsPanelActivityGroup.group.startChildActivity("SettingsPanelUserActivity",intent);
		}
	}

	@Override
	void gotoProgramSetting() {
		// Each goto method starts its target with CLEAR_TOP through the group, passing the target
		// class name as the key string.
		Intent intent = new Intent();
		intent.setClass(SettingsPanelUserSettingResetPWActivity.this, SettingsPanelProgramSettingActivity.class);
		intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);		
		SettingsPanelActivityGroup.group.startChildActivity("SettingsPanelProgramSettingActivity",intent);
	}
	@Override
	void gotoNotifyActivity() {
		Intent intent = new Intent();
		intent.setClass(SettingsPanelUserSettingResetPWActivity.this, SettingsPanelNotifyActivity.class);
		intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);		
		SettingsPanelActivityGroup.group.startChildActivity("SettingsPanelNotifyActivity",intent);
	}
	@Override
	void gotoAboutActivity() {
		Intent intent = new Intent();
		intent.setClass(SettingsPanelUserSettingResetPWActivity.this, SettingsPanelAboutActivity.class);
		intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);		
		SettingsPanelActivityGroup.group.startChildActivity("SettingsPanelAboutActivity",intent);
	}
	
	public void showErrorAlert(String errorMessage) {
		
		
		// Attached to the parent activity for the same embedding reason as the progress dialog.
		// The OK listener is empty, so pressing it only closes the alert.
		AlertDialog.Builder builder = new AlertDialog.Builder(getParent());
		builder.setTitle(getResources().getString(R.string.caution))
				.setMessage(errorMessage)
				.setPositiveButton(getParent().getResources().getString(R.string.ok),
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int id) {
							}
						}).show();
	}
	
}
