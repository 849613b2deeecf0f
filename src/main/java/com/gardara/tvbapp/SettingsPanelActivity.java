/*
 * Login screen of the settings panel, hosted in SettingsPanelActivityGroup. If a token is already
 * stored, onCreate starts the user screen at once; otherwise the form offers saved usernames as
 * autocomplete suggestions. A login tap shows a progress dialog, arms a 20-second timeout and runs
 * login() on a worker thread, which sends a SOAP request and reads a JSON reply. On retno "0" it
 * stores the credentials, the token and the username list in the "gardara" preferences. It then
 * starts the channel and video-type fetches and opens the user screen. Dialog and navigation work
 * from the worker is posted back through handler to the main thread.
 */
package com.gardara.tvbapp;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.soltalix.tv.R;
import com.view.Log;

import org.json.JSONObject;
import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;

public class SettingsPanelActivity extends SettingBaseActivity {

	EditText passwordText;
	AutoCompleteTextView usernameText;
	ProgressDialog progDailog;
	/**
	 * Stays null when no usernames are stored, in which case no autocomplete adapter is set.
	 */
	String[] savedUserNames;
	private ScrollView mScrollView;
	Context context;
    private Handler mHandler = new Handler();		
	private Handler handler = new Handler();
	/**
	 * Holds only the login timeout. Like the other two handlers it is created with the activity
	 * and posts to its main thread.
	 */
	private Handler Time_out_handler = new Handler();

	View.OnFocusChangeListener onfocusChange = new View.OnFocusChangeListener() {

		@Override
		public void onFocusChange(View v, boolean hasFocus) {
			if (hasFocus) {
				Log.i("scor", "scor");
				switch (v.getId()) {
				case R.id.passwordTest:
					mHandler.postDelayed(new Runnable() {

						@Override
						public void run() {
						}
					}, 100);

					break;
				case R.id.usernameTest:
					mHandler.postDelayed(new Runnable() {

						@Override
						public void run() {
						}
					}, 100);
					break;

				default:
					break;
				}
			}
		}
	};


	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		SharedPreferences settings = getSharedPreferences("gardara", MODE_PRIVATE);
		String token = settings.getString("token", null);
		Log.i("TAG", "token " + (token != null));
		// A stored token starts the user screen, but onCreate still goes on to build this layout.
		if (token == null || token.equals("")) {
		} else {
			Intent intent = new Intent();
			intent.setClass(SettingsPanelActivity.this,
					SettingsPanelUserActivity.class);
			intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			SettingsPanelActivityGroup.group.startChildActivity("SettingsPanelUserActivity",
					intent);
		}
			
		setContentView(R.layout.settings_activity);
		initButton();
		
		TextView forgetTextView=(TextView)findViewById(R.id.forgetPassword);
		forgetTextView.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				SharedPreferences settings = getSharedPreferences("gardara", MODE_PRIVATE);
				String preUserNmae = settings.getString("username", null);
				// Password recovery opens only when the last stored username contains "@".
				// Otherwise an error dialog is shown on the parent, the group that hosts this
				// screen.
				if(preUserNmae != null && preUserNmae.contains("@")){
					Intent intent = new Intent();
					intent.setClass(SettingsPanelActivity.this,
							SettingsPanelUserSettingForgetPWActivity.class);
					intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
					SettingsPanelActivityGroup.group.startChildActivity("SettingsPanelUserSettingForgetPWActivity",
							intent);
				}else{
					showErrorDialog(getParent(), getResources().getString(R.string.non_cmhk_2));
				}
			}
		});

		// userList is a comma-joined list with a trailing comma, as login() writes it.
		// "alice,bob," splits to ["alice", "bob"] because split drops trailing empty strings, and
		// an empty value splits to [""], which the check below turns into no suggestions.
		String userListStr = settings.getString("userList", "");
		String[] userLists = userListStr.split(",");		
		
		Log.i("userLists[0]", "userLists[0]" + userLists[0]);
		if (!userLists[0].equals(""))
			savedUserNames = userLists;
		

		Button login_btn = (Button) findViewById(R.id.loginbutton);
		login_btn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Log.i("TAG", "TAG1");
				// After 20 000 ms, a progress dialog that is still showing is taken as a stalled
				// request: it is dismissed and a busy alert takes its place.
				Time_out_handler.postDelayed(new Runnable() {
					public void run() {							
						if (progDailog.isShowing()) {						
							progDailog.dismiss();
							Resources res = getResources();
							AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(getParent());
							alertDialogBuilder
									.setMessage(res.getString(R.string.busy))
									.setCancelable(false)
									.setPositiveButton(res.getString(R.string.ok),
											new DialogInterface.OnClickListener() {
												public void onClick(DialogInterface dialog, int id) {
												}
											});
							AlertDialog alertDialog = alertDialogBuilder.create();
							alertDialog.show();							
						}
					}
				}, 20000);					
			
				// The dialog is created 100 ms later on the main thread with the parent as its
				// context, while the worker below starts at once.
				handler.postDelayed(new Runnable() {
					public void run() {
						progDailog = ProgressDialog.show(getParent(),
								"Please wait ...", "Retrieving data ...",
								true);
					}
				}, 100);
				// The SOAP call blocks, so login() runs on its own thread and reports back through
				// handler.
				new Thread() {
					public void run() {
						login();
					}
				}.start();
			}

		});

		usernameText = (AutoCompleteTextView) findViewById(R.id.usernameTest);
		if(savedUserNames!=null){
			ArrayAdapter<String> adapter = new ArrayAdapter<String>(this,
					R.layout.small_list_item_1, savedUserNames);
			usernameText.setAdapter(adapter);
			// Suggestions appear after a single typed character.
			usernameText.setThreshold(1);
		}
		usernameText.setOnEditorActionListener(new TextView.OnEditorActionListener() {

			@Override
			public boolean onEditorAction(TextView v, int actionId,
					KeyEvent event) {
				// Enter hides the keyboard. Returning false leaves the rest of the key handling to
				// the view.
				if (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER) {	
					InputMethodManager in = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
					in.hideSoftInputFromWindow(usernameText.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);					
				}
				return false;
			}
		});

		usernameText.setOnFocusChangeListener(onfocusChange);

		passwordText = (EditText) findViewById(R.id.passwordTest);
		passwordText.setOnFocusChangeListener(onfocusChange);
		
	}

	/**
	 * Sends the stored token with the GETUSERINFO operation and logs the first property of the
	 * reply. A null body shows a "No Response" toast, and exceptions are only printed.
	 */
	public void getUserInfo() {
		SoapObject request = new SoapObject(Constant.NAMESPACE,
				Constant.GETUSERINFO);
		SharedPreferences settings = getSharedPreferences("gardara", MODE_PRIVATE);
		String token = settings.getString("token", null);

		request.addProperty("token", token);

		SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
				SoapEnvelope.VER11);
		envelope.setOutputSoapObject(request);
		// Makes ksoap2 encode the request the way .NET web services expect.
		envelope.dotNet = true;
		try {
			HttpTransportSE androidHttpTransport = new HttpTransportSE(
					Constant.CONNECTURL);
			androidHttpTransport.call(Constant.SOAP_ACTION1, envelope);
			SoapObject result = (SoapObject) envelope.bodyIn;
			if (result != null) {
				Log.i("TAG", "TAG" + result.getProperty(0).toString());
			}

			else {
				Toast.makeText(getParent(), "No Response",
						Toast.LENGTH_LONG).show();
			}

		} catch (Exception e) {
			e.printStackTrace();

		}
	}

	public void login() {
		Log.i("TAG", "TAG2");
		SoapObject request = new SoapObject(Constant.NAMESPACE, Constant.LOGIN);

		// The field values are read here, on the worker thread that runs login().
		request.addProperty("username", usernameText.getText().toString());
		request.addProperty("password", passwordText.getText().toString());

		SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
				SoapEnvelope.VER11);
		envelope.setOutputSoapObject(request);
		envelope.dotNet = true;
		try {
			HttpTransportSE androidHttpTransport = new HttpTransportSE(
					Constant.CONNECTURL);
			androidHttpTransport.call(Constant.SOAP_ACTION1, envelope);
			SoapObject result = (SoapObject) envelope.bodyIn;
			if (result != null) {
				// The first reply property must be JSON with retno, token and retmesg. A missing
				// key or bad JSON throws and ends in the catch below, the same as a network
				// failure.
				JSONObject json = new JSONObject(
						result.getProperty(0).toString());
				String retno = json.getString("retno");
				String token = json.getString("token");
				String retmesg = json.getString("retmesg");
				// Only retno "0" counts as success; any other value shows the login-error alert.
				if (retno.equals("0")) {
					Constant.isReLogin = true;
					// The lists are fetched on their own thread, so saving the preferences and
					// navigating do not wait for them.
					Thread thread = new Thread() {
						@Override
						public void run() {							
							getChannel_list();		
							getVideoTypeList();
						}
					};
					thread.start();

					SharedPreferences settings = getSharedPreferences("gardara", MODE_PRIVATE);
					SharedPreferences.Editor editor = settings.edit();
					editor.putString("username", usernameText.getText()
							.toString());
					editor.putString("password", passwordText.getText()
							.toString());
					editor.putString("token", token);
					
					String userList= settings.getString("userList", "");				
					Log.i("userList", "userList" + userList);
					
					String[] userLists = userList.split(",");
					Log.i("userLists.legh", "" + userLists.length);
					boolean haveSame = false;
					for (int i = 0; i < userLists.length;i++) {
						// Exact, case-sensitive match. A name already in the list is not added
						// again.
						if (userLists[i].equals(usernameText.getText().toString())) {
							haveSame = true;
						}
					}

					if (!haveSame) {
						// Rebuilds the list without empty entries and appends the new name with a
						// trailing comma. Stored "" becomes "alice,", and stored "alice," with
						// user bob becomes "alice,bob,".
						StringBuilder sb= new StringBuilder();
						for (int i = 0; i < userLists.length; i++)
							if (!userLists[i].equals(""))
								sb.append(userLists[i]+",");
						sb.append(usernameText.getText().toString() + ",");
						editor.putString("userList", sb.toString());
					}

					// commit() writes synchronously on this worker thread, so the token is saved
					// before the user screen is posted.
					editor.commit();
					Log.i("TAG", "TAG " + retno + " " + retmesg);
					
					// Keyboard hiding and the screen switch are posted to the main thread, since
					// they touch views and start an activity.
					handler.post(new Runnable() {
						public void run() {
							hideKeyboard();
							Intent intent = new Intent();
							intent.setClass(SettingsPanelActivity.this, SettingsPanelUserActivity.class);
							intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
							SettingsPanelActivityGroup.group.startChildActivity("SettingsPanelUserActivity",
									intent);
						}
					});
				} else {
					handler.postDelayed(new Runnable() {
					public void run() {
					    Resources res = getResources();
						AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(getParent());
						alertDialogBuilder
								.setMessage(res.getString(R.string.login_error))
								.setCancelable(false)
								.setPositiveButton(res.getString(R.string.ok_confirm),
										new DialogInterface.OnClickListener() {
											public void onClick(DialogInterface dialog, int id) {
											}
										});
						AlertDialog alertDialog = alertDialogBuilder.create();
						alertDialog.show();
					}
					}, 100);
				}
				// Runs whether or not retno was "0", closing the progress dialog 100 ms after the
				// reply is handled.
				handler.postDelayed(new Runnable() {
					public void run() {
						if (progDailog.isShowing()) {						
							progDailog.dismiss();
						}
					}
				}, 100);
			}

			else {
				// A null body is handled like a failed call: the dialog is closed and the
				// no-response message is posted.
				handler.postDelayed(new Runnable() {
					public void run() {
						if (progDailog.isShowing()) {						
							progDailog.dismiss();
						}
					}
				}, 100);			
				
				postNoResponseToast(handler);
			}

		} catch (Exception e) {
			// Network errors and JSON errors both land here and get the same dismissal and
			// message.
			handler.postDelayed(new Runnable() {
				public void run() {
					if (progDailog.isShowing()) {						
						progDailog.dismiss();
					}
				}
			}, 100);
			postNoResponseToast(handler);
		
			e.printStackTrace();
		}
	}

	/**
	 * Left empty because this login screen is the user tab itself.
	 */
	@Override
	public void gotoUserActivity() {

	}

	@Override
	public void gotoProgramSetting() {
		hideKeyboard();
		Intent intent = new Intent();
		intent.setClass(SettingsPanelActivity.this,
				SettingsPanelProgramSettingActivity.class);
		intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		SettingsPanelActivityGroup.group.startChildActivity("SettingsPanelProgramSettingActivity",
				intent);
	}

	@Override
	public void gotoNotifyActivity() {
		hideKeyboard();
		Intent intent = new Intent();
		intent.setClass(SettingsPanelActivity.this,
				SettingsPanelNotifyActivity.class);
		intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		SettingsPanelActivityGroup.group.startChildActivity("SettingsPanelNotifyActivity",
				intent);
	}

	/**
	 * Hides the keyboard for both fields. Each tab switch calls this first so the keyboard does
	 * not stay up over the next screen.
	 */
	void hideKeyboard() {
		InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.hideSoftInputFromWindow(usernameText.getWindowToken(), 0);
		imm.hideSoftInputFromWindow(passwordText.getWindowToken(), 0);
	}

	@Override
	public void downloadCCCallBack(int ret) {

		
	}

	@Override
	void gotoAboutActivity() {
		hideKeyboard();
		Intent intent = new Intent();
		intent.setClass(SettingsPanelActivity.this,
				SettingsPanelAboutActivity.class);
		intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		SettingsPanelActivityGroup.group.startChildActivity("SettingsPanelAboutActivity",
				intent);
	}
}
