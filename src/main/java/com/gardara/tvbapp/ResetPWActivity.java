/*
 * Lets the user submit the text from the passwordTest field for a password reset, then shows
 * either the reset view or the login form again. A tap on loginbutton runs meResetPassword on a
 * background thread and, through the main-thread handler, shows an indeterminate progress dialog
 * with a custom layout. downloadCCCallBack decides the outcome from its argument. It posts the
 * view swap, an error alert on failure and the dialog dismissal, each with a 100 ms delay.
 */
package com.gardara.tvbapp;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.view.Menu;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.soltalix.tv.R;
import com.view.Log;

public class ResetPWActivity extends BaseActivity {
	Context mContext;

	private Handler handler = new Handler();	
	private boolean change_pw = false;

	ProgressDialog progDailog;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.reset_pass);
		mContext = this;
		
		Button button = (Button) findViewById(R.id.backbutton);
		button.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				finish();
			}
		});
		

		Button loginbutton = (Button) findViewById(R.id.loginbutton);
		loginbutton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				EditText passwordTest = (EditText) findViewById(R.id.passwordTest);
				// Read on the main thread before the worker starts, and final so the anonymous
				// Thread can capture it.
				final String loginName = passwordTest.getText().toString();
				Thread thread = new Thread() {	
					
		            @Override	
					public void run() {	
		            	meResetPassword(loginName);
		            }
		        };
		        thread.start(); 
		        
		        handler.post(new Runnable() {
					public void run() {
						// A dialog left from an earlier tap is dismissed first, so repeated taps
						// do not stack dialogs.
						if (progDailog != null)
							progDailog.dismiss();
						progDailog = new ProgressDialog(mContext);
						progDailog.setIndeterminate(true);
						progDailog.setCancelable(true);
						progDailog.show();
						// Set after show() so the custom layout replaces the dialog's default
						// content.
						progDailog.setContentView(R.layout.home_progress); 				
					}
				
				});			        
						          
			}

		});
	}

	
	void goBack()
	{
		SettingsPanelActivityGroup.group.finishFromChild(this);
	}
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		return true;
	}
	
	@Override
    public void downloadCCCallBack(int ret) {
		// Only 1 counts as success and swaps in the reset view. Any other value restores the login
		// form and shows the invalid-login alert.
		if (ret == 1){
    		handler.postDelayed(new Runnable() {
			public void run() {    	    																		
				findViewById(R.id.login_page).setVisibility(View.GONE);
				findViewById(R.id.reset).setVisibility(View.VISIBLE);
			}
			}, 100);
    	
    	}else{			
    		handler.postDelayed(new Runnable() {
			public void run() {    	    																		
				findViewById(R.id.login_page).setVisibility(View.VISIBLE);
				findViewById(R.id.reset).setVisibility(View.GONE);	            
            	Log.i("ResetPWAct", "Error");			
		    	showErrorAlert();
			}
			}, 100);    	      	
    	}       
		
		// Posted after the view-swap runnable with the same 100 ms delay, so the dialog closes
		// after the views have changed.
		handler.postDelayed(new Runnable() {
		public void run() {    	    																		
			progDailog.dismiss();				
		}
		}, 100);
		
	}	
	
	/**
	 * Built on mContext with an OK button that does nothing but close the alert.
	 */
	public void showErrorAlert()
	{
		AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
		builder.setTitle(getResources().getString(R.string.caution))				
			.setMessage(this.getResources().getString(R.string.invalid_login))
			.setPositiveButton(mContext.getResources().getString(R.string.ok),
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
					}
				}).show();
	}
	

}
