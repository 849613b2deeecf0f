/*
 * Shows the logged-in user's screen of the settings panel: the name, logout, and buttons for the
 * CA, forgot-password and purchase-history screens. Logout runs the SOAP call on a new thread,
 * while the main-thread handler shows a progress dialog 100 ms later. A 20-second watchdog
 * replaces a dialog that is still showing with a busy alert. On success logout clears the stored
 * credentials, and restartUserLogin starts the login screen and finishes the whole settings group.
 * Navigation to the panel's other screens goes through
 * SettingsPanelActivityGroup.group.startChildActivity.
 */
package com.gardara.tvbapp;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import com.soltalix.tv.R;
import com.view.Log;

import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;

public class SettingsPanelUserActivity extends SettingBaseActivity {

	/**
	 * Set to 1 in onCreate for any non-null token, including the empty string stored by logout.
	 */
	int isLogin ; // 0: false ; 1: true
	/**
	 * Created by the runnable that the logout click posts for 100 ms later. The watchdog and the
	 * dismiss runnables posted by logout read it on the main thread after that.
	 */
	ProgressDialog progDailog;
	/**
	 * Created with the main looper when the activity is built, so runnables posted to it from the
	 * logout thread run on the UI thread.
	 */
	private Handler handler = new Handler();
	/**
	 * Used only for the 20-second logout watchdog.
	 */
	private Handler Time_out_handler = new Handler();
	private boolean isleft = true;
    private int select_pos = 0;
    
    /**
     * Resets Constant.ShouldQuitApp to 0, opens the login screen in a new task and asks the group
     * to finish this child.
     */
    public void quit()
    {
    	Log.d("QUITTING","TRUE");
    	Constant.ShouldQuitApp = 0;
		Log.i("SettingsPanelUser","Startenter");
    	Intent intent = new Intent();
    	intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		intent.setClass(this, UserLoginActivity.class);
		startActivity(intent);
		SettingsPanelActivityGroup.group.finishFromChild(this);
    }
    
	
   /**
    * Unlike quit, this finishes the whole settings group after starting the login screen; logout
    * calls it from the main thread.
    */
   public void restartUserLogin()
    {
    	
    	Log.i("SettingsPanelUser","quit settings");
    	
    	Intent intent = new Intent();
    	intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		intent.setClass(this, UserLoginActivity.class);
		startActivity(intent);
		SettingsPanelActivityGroup.group.finish();
       
	}
	
	@Override 
	public void onCreate(Bundle savedInstanceState) { 
	    super.onCreate(savedInstanceState); 
	    setContentView(R.layout.settingspaneluserlogin_activity);
	    
	    String token = getSharedPreferences("gardara",MODE_PRIVATE).getString("token", null);
	    Log.i("TAG","token " + (token == null ? "null" : "set"));
	    if(token != null)
	    	isLogin = 1;
	    
	    TextView userName = (TextView)findViewById(R.id.userName);
	    String username = getSharedPreferences("gardara",MODE_PRIVATE).getString("username", null);
	    Log.i("TAG","username " + username);
	    // A missing username leaves the name blank, since TextView shows null as empty text.
	    userName.setText(username);
	    // For a Guest login the stored name is replaced by the visitor label; getLoginType must
	    // not return null.
	    if (((AppDelegate)getApplicationContext()).getLoginType().equalsIgnoreCase("Guest")) {
	    	userName.setText(getApplicationContext().getResources().getString(R.string.visitor_login));
	    }


	    Button logoutbutton = (Button)findViewById(R.id.logoutbutton);
	    logoutbutton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				// Watchdog: 20 s after the click, if the progress dialog is still showing, it is
				// dismissed and a busy alert is shown whose OK button does nothing. The watchdog
				// is never cancelled, so it has no effect once logout has already dismissed the
				// dialog.
				Time_out_handler.postDelayed(new Runnable() {
					
					@Override
					public void run() {
						if(progDailog.isShowing())
	    	    			 {
	    	    			    progDailog.dismiss();
	    	    			    
	    	    			    Resources res = getResources();
	    	  					// Dialogs use the parent activity as their context because this
	    	  					// screen runs as a child inside the settings group.
	    	  					AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(SettingsPanelUserActivity.this.getParent());
	    	  					alertDialogBuilder.setMessage(res.getString(R.string.busy)).setCancelable(false)
	    	  							.setPositiveButton(res.getString(R.string.ok_confirm), new DialogInterface.OnClickListener() {
	    	  								public void onClick(DialogInterface dialog,int id) {
	    	  									
	    	  								}
	    	  							});
	    	  					AlertDialog alertDialog = alertDialogBuilder.create();
	    	  					alertDialog.show();
	    	    			    
	    	    			 }
					}
				}, 20000L);
				// The progress dialog is shown after 100 ms while logout() runs on a worker thread.
				handler.postDelayed(new Runnable() {
    			    	
    			    	@Override
    	    	        public void run() {
    	    			   progDailog = ProgressDialog.show(SettingsPanelUserActivity.this.getParent(), "Please wait ...", "Retrieving data ...", true);
    			    	}
    			    }, 100);
				// The SOAP call runs on a new thread because Android refuses network access on the
				// main thread.
				new Thread() {
					public void run() {
						logout();
					}
				}.start();
			}
		});
	    
	    ImageButton caclick = (ImageButton)findViewById(R.id.ca_click);
	    caclick.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				Intent intent = new Intent();
				intent.setClass(SettingsPanelUserActivity.this, SettingsPanelUserSettingCAActivity.class);
				intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				SettingsPanelActivityGroup.group.startChildActivity("SettingsPanelUserSettingCAActivity",intent);
			}
		});
	    
	    ImageButton change_pw_click = (ImageButton)findViewById(R.id.change_pw_click);
	    
	    change_pw_click.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {

				//忘記密碼
				String username = getSharedPreferences("gardara",MODE_PRIVATE).getString("username", null);
				// Only usernames containing "@" open the forgot-password screen. Other usernames,
				// and a missing one, get the non_cmhk_2 error dialog.
				if (username != null && username.contains("@")) {
					Intent intent = new Intent();
					intent.setClass(SettingsPanelUserActivity.this, SettingsPanelUserSettingForgetPWActivity.class);
					intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
					SettingsPanelActivityGroup.group.startChildActivity("SettingsPanelUserSettingForgetPWActivity",intent);
				} else {
					showErrorDialog(SettingsPanelUserActivity.this.getParent(),getResources().getString(R.string.non_cmhk_2));
				}
			}
		});
	    
	    ImageButton buy_history = (ImageButton)findViewById(R.id.buy_history);
	    buy_history.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				// Guest logins get no reaction from this button.
				if (!((AppDelegate)getApplicationContext()).getLoginType().equalsIgnoreCase("Guest")) {
					Intent intent = new Intent();
					intent.setClass(SettingsPanelUserActivity.this, SettingsPanelUserSettingBuyHistoryActivity.class);
					intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
					SettingsPanelActivityGroup.group.startChildActivity("SettingsPanelUserSettingBuyHistoryActivity",intent);
				}
			}
		});
	    
	    initButton();
	    ImageButton user_btn = (ImageButton) findViewById(R.id.imageButton1);
		user_btn.setFocusableInTouchMode(true);
		user_btn.requestFocus();
	    
	   
	} 
	
	/**
	 * Does the same SOAP logout as logout, but touches the name view and calls restartUserLogin on
	 * the calling thread. It ends the process with System.exit(0) when the body is null or the
	 * call throws.
	 */
	public void logout2()
	{
		SharedPreferences settings =  getSharedPreferences("gardara",MODE_PRIVATE);
		String token = settings.getString("token", null); 
		if(token != null){			
			SoapObject request = new SoapObject(Constant.NAMESPACE,Constant.LOGOUT);
			request.addProperty("token", token);
			SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
			envelope.setOutputSoapObject(request);
			// dotNet makes ksoap2 serialize the parameters in the form expected by .NET SOAP
			// services.
			envelope.dotNet = true;
			try {
				HttpTransportSE androidHttpTransport = new HttpTransportSE(Constant.CONNECTURL);
				androidHttpTransport.call(Constant.SOAP_ACTION1, envelope);
				SoapObject result = (SoapObject)envelope.bodyIn;
				if( result != null )
				{
					SharedPreferences.Editor editor = settings.edit();
					
					// The token becomes "" instead of being removed; the login checks treat an empty
					// token as logged out.
					editor.putString("token", "");
					editor.putString("username","");
					editor.putString("password","");
					editor.putString("isCheckLogin", null);
					editor.commit();
					
					TextView userName = (TextView)findViewById(R.id.userName);
					
					userName.setText("");
					
					handler.postDelayed(new Runnable() {

						@Override
						public void run() {
							 if(progDailog.isShowing())
			    	    	{
			    	    	    progDailog.dismiss();
						  }
							
						}
					}, 100);
					
					restartUserLogin();
				}
				else
				{
					handler.postDelayed(new Runnable() {

						@Override
						public void run() {
							 if(progDailog.isShowing())
			    	    	{
			    	    	    progDailog.dismiss();
						  }
							
						}
					}, 100);
					
					Toast.makeText(this.getParent(), "No Response", Toast.LENGTH_LONG).show();
					
					System.exit(0);
				}
				
			}catch (Exception e) { 
				handler.postDelayed(new Runnable() {

					@Override
					public void run() {
						 if(progDailog.isShowing())
		    	    	{
		    	    	    progDailog.dismiss();
					  }
						
					}
				}, 100);
				System.exit(0);
				e.printStackTrace();
			}
	
		}
	}
			
	/**
	 * Sends the SOAP logout only when a token is stored; with no token it does nothing, and the
	 * progress dialog stays until the 20-second watchdog dismisses it. On success the stored
	 * credentials are cleared and login restarts. A null body or an exception shows a toast.
	 */
	public void logout()
	{
		SharedPreferences settings =  getSharedPreferences("gardara",MODE_PRIVATE);
		String token = settings.getString("token", null); 
		if(token != null){			
			SoapObject request = new SoapObject(Constant.NAMESPACE,Constant.LOGOUT);
			request.addProperty("token", token);
			SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
			envelope.setOutputSoapObject(request);
			envelope.dotNet = true;
			try {
				HttpTransportSE androidHttpTransport = new HttpTransportSE(Constant.CONNECTURL);
				// Blocks this thread until the service replies or the transport throws. Any
				// exception, including a failed cast of bodyIn, goes to the catch below.
				androidHttpTransport.call(Constant.SOAP_ACTION1, envelope);
				SoapObject result = (SoapObject)envelope.bodyIn;
				if( result != null )
				{
					SharedPreferences.Editor editor = settings.edit();
					
					editor.putString("token", "");
					editor.putString("username","");
					editor.putString("password","");
					editor.putString("isCheckLogin", null);
					editor.commit();
					
					// The view update and the restart are posted to the main-thread handler
					// because logout runs on the worker thread started by the click.
					handler.post(new Runnable() {

						@Override
						public void run() {
							TextView userName = (TextView)findViewById(R.id.userName);
							
							userName.setText("");
							
							// The dismiss is queued 100 ms later on the same handler, so it runs
							// after restartUserLogin has started the login screen and finished the
							// group.
							handler.postDelayed(new Runnable() {

								@Override
								public void run() {
									 if(progDailog.isShowing())
					    	    	{
					    	    	    progDailog.dismiss();
								  }
									
								}
							}, 100);
							restartUserLogin();
						}
					});
				}
				else
				{
					// The dismiss is delayed 100 ms on the same handler that shows the dialog.
					// With the click at t = 0 the dialog appears at t = 100, and a reply or
					// failure at t = 5 queues this dismiss for t = 105, so it always runs after
					// the dialog exists.
					handler.postDelayed(new Runnable() {

						@Override
						public void run() {
							 if(progDailog.isShowing())
			    	    	{
			    	    	    progDailog.dismiss();
						  }
							
						}
					}, 100);
					
					postNoResponseToast(handler);
					
				}
			} catch (Exception e) {
				handler.postDelayed(new Runnable() {

					@Override
					public void run() {
						 if(progDailog.isShowing())
		    	    	{
		    	    	    progDailog.dismiss();
					  }
						
					}
				}, 100);
				postNoResponseToast(handler);
				e.printStackTrace();
			}
	
		}
	}
	
	/**
	 * Empty because this is already the user screen.
	 */
	void gotoUserActivity()
	{
		
	}
	
	/**
	 * Adds FLAG_ACTIVITY_NEW_TASK, where the other goto methods use CLEAR_TOP.
	 */
	void gotoUserLoginActivity()
	{
		Intent intent = new Intent();
		intent.setClass(this, SettingsPanelActivity.class);
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		SettingsPanelActivityGroup.group.startChildActivity("SettingsPanelActivity",intent);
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
	public void downloadCCCallBack(int resultCode ) {

	}
	
	
}
