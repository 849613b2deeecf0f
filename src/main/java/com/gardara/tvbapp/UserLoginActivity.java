/*
 * Runs a login screen that signs a user in with a name and password against a remote endpoint, or
 * as a guest, and on confirmed success saves the session and opens the splash screen. The login
 * button checks the fields, then shows a progress dialog and a 20-second timeout check, both on
 * the main thread, and runs userLogin on a new thread. The non-guest cancel button runs
 * visitorLogin the same way, with a 30-second timeout. Both paths pass the token, user ID and fee
 * flag to tokenWriteBack. The overridden downloadCCCallBack takes a result code: 11 stores the
 * remembered names, token, user ID and remember-me choice, then starts AppSplashActivity, and 10
 * shows a failure alert. mToken, mUserID and progDailog are shared by the UI thread and the worker
 * threads.
 */
package com.gardara.tvbapp;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnFocusChangeListener;
import android.view.inputmethod.InputMethodManager;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.TextView.OnEditorActionListener;

import com.soltalix.tv.R;
import com.view.Log;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

public class UserLoginActivity extends BaseActivity {
	/**
	 * The activity itself, set in onCreate and used as the context for dialogs built inside
	 * anonymous classes.
	 */
	Context mContext;
	EditText passwordText;
	
	/**
	 * Used only by the focus listener to delay scrolling.
	 */
	private Handler mHandler = new Handler();
	private ScrollView mScrollView;

    /**
     * Built with no looper argument while the activity is constructed on the main thread, so
     * runnables posted here from worker threads touch views on the UI thread.
     */
    private Handler handler = new Handler();
    /**
     * Assigned only when a posted runnable runs, not when the button is clicked; the timeout
     * checks and result callbacks test isShowing to decide whether a request is still pending.
     */
    ProgressDialog progDailog;
    /**
     * Holds the delayed timeout checks. It is also on the main looper, so a check posted after the
     * dialog-creating post runs after that dialog exists.
     */
    private Handler Time_out_handler = new Handler() ;
    /**
     * Empty until a login sets it; downloadCCCallBack persists the session only when this is
     * non-empty.
     */
    String mToken = "";
    /**
     * -1 means no user ID has been obtained; the stored userID is overwritten only when this
     * differs from -1.
     */
    int mUserID = -1;
    String isCheckLogin ;
    int isLogin ;
    /**
     * Login type read once at creation; "Guest", compared ignoring case, selects the cancel button
     * behaviour below.
     */
    private String orgLoginType = "";
    AutoCompleteTextView usernameText;
    /**
     * Stays null when no name list is stored, and then no autocomplete adapter is attached.
     */
    String[] savedUserNames ;
    
	/**
	 * Builds the screen, attaches all button and field listeners, and restores the saved name list
	 * and remembered credentials from the app's private preferences.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.userlogin_activity);
		mContext = this;

		SharedPreferences settings = getSharedPreferences("gardara", MODE_PRIVATE);
		String token = settings.getString("token", null);
		orgLoginType = ((AppDelegate)getApplication()).getLoginType();

		TextView forgetTextView = (TextView) findViewById(R.id.forgetPassword);
		forgetTextView.setOnClickListener(new OnClickListener(){
			@Override
			public void onClick(View v) {
				Intent intent = new Intent();
				intent.setClass(mContext, ResetPWActivity.class);
				startActivity(intent);
			}
		});
		Log.i("TAG", "token " + (token != null));
		
		if(token != null){
			isLogin = 1;
		}
		
		mScrollView = (ScrollView)findViewById(R.id.scroll);
		
		
		// The list is comma-separated with a trailing comma, e.g. "amy,bob," splits to
		// ["amy","bob"] because split drops trailing empty strings. An empty stored value splits
		// to [""], so the check below leaves savedUserNames null.
		String userList = settings.getString("userList", "");
		String [] userLists = userList.split(",");   
		try{
			Log.i("userLists[0]", "userLists[0]" + userLists[0]);
			if (!userLists[0].equals(""))
				savedUserNames = userLists;
		}catch (Exception e) {
		}	

		Button login_btn = (Button) findViewById(R.id.loginbutton);
		login_btn.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				Log.i("TAG", "TAG1");
				
				// Both fields empty gets its own message before the single-field checks, so
				// exactly one alert appears per click.
				if (usernameText.getText().toString().equals("") && passwordText.getText().toString().equals("")) {
					showLoginError(getResources().getString(R.string.have_not_name_pw));
				} else if(usernameText.getText().toString().equals("")) {
					showLoginError(getResources().getString(R.string.have_not_user_name));
				} else if(passwordText.getText().toString().equals("")) {
					showLoginError(getResources().getString(R.string.have_not_password));
				} else {
					// The progress dialog is posted rather than shown directly, so it appears on a
					// later pass of the main loop.
					handler.post(new Runnable() {				
						@Override
						public void run() {
							progDailog = ProgressDialog
								.show(mContext, getString(R.string.connecting),  getString(R.string.loading_alert), true);
			
						}
					});
					
					// After 20000 ms, a dialog that is still showing means no result arrived yet;
					// it is dismissed and a timeout alert replaces it. If a result already closed
					// the dialog, nothing happens.
					Time_out_handler.postDelayed(new Runnable(){
			            public void run() {
					        if (progDailog.isShowing()) {
					        	progDailog.dismiss();
							 
								Resources res = getResources();	
								AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(mContext);
								
					   	     	alertDialogBuilder.setMessage(res.getString(R.string.nonetwork_timeout)).setCancelable(false)
					       	        .setPositiveButton(res.getString(R.string.ok),new DialogInterface.OnClickListener() {
					       	        @Override
					       	        public void onClick(DialogInterface dialog, int id) {
					       	        
					       	        }
					       	        });
					       	     	    AlertDialog alertDialog = alertDialogBuilder.create();    
					       	     	    alertDialog.show();
					       	     
					        }
								
					  }
				  }, 20000);
					
					// The HTTP call blocks, so it runs on its own thread; userLogin reports back
					// only through handler posts and tokenWriteBack.
					new Thread() {
						public void run() {
							userLogin();
						}
					}.start();
					
				}
			}
	    });
		
		
		Button registerbutton=(Button) findViewById(R.id.registerbutton);
		registerbutton.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// The registration page opens in a browser, with a language query part taken from
				// resources appended to the address.
				Uri uri = Uri.parse("https://www.tvportal.example/account/register.html?channel=TV&" + getString(R.string.url_lan));
		        Intent intent = new Intent(Intent.ACTION_VIEW);
		        intent.setDataAndType(uri, "text/html");
		        intent.addCategory(Intent.CATEGORY_BROWSABLE);
		        mContext.startActivity(intent);
			}
			
		});
		
		// When the screen was opened in guest mode, cancel just returns RESULT_OK with needRefrash
		// set to false and closes the screen.
		if (orgLoginType.equalsIgnoreCase("Guest")) {
			Button cancel_button = (Button) findViewById(R.id.cancel_button);			
			cancel_button.setOnClickListener(new OnClickListener()
			{
				@Override
				public void onClick(View v)
				{
					Intent intent = new Intent();
					intent.putExtra("needRefrash", false);
					setResult(RESULT_OK, intent);
					finish();
				}
			});
		} else {
			Button cancel_button = (Button) findViewById(R.id.cancel_button);	
			if (cancel_button != null) {
				// Otherwise cancel signs in as a visitor, with the same dialog-then-timeout
				// pattern but a 30000 ms limit.
				cancel_button.setOnClickListener(new OnClickListener()
				{
					@Override
					public void onClick(View v)
					{
						handler.post(new Runnable() {				
							@Override
							public void run() {
								progDailog = ProgressDialog
									.show(mContext, getString(R.string.connect),  getString(R.string.connect), true);
				
							}
						});
						
						Time_out_handler.postDelayed(new Runnable(){
				            public void run() {        	
						        if (progDailog.isShowing()) {
						        	progDailog.dismiss();
									 
									Resources res = getResources();
									AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(mContext);
									
									// The busy message carries the suffix " [103]" so this timeout
									// can be told apart from the login timeout.
									alertDialogBuilder.setMessage(res.getString(R.string.busy) + " [103]").setCancelable(false)
										.setPositiveButton(res.getString(R.string.ok_confirm),new DialogInterface.OnClickListener() {
										@Override
										public void onClick(DialogInterface dialog, int id) {
									
							       	     }
							       	    });
									AlertDialog alertDialog = alertDialogBuilder.create();    
									try {
										alertDialog.show();
									} catch (Exception e) {
									}
									
									((AppDelegate)getApplication()).setLoginType("");
				        	
						        }
									
				            }
			        	}, 30000);
						
						new Thread() {
							public void run() {
								visitorLogin();
							}
						}.start();
					}
				});				
			}
		}
		
		// The click handlers above read usernameText and passwordText only when clicked, which is
		// after these assignments, so the order is safe for them.
		usernameText = (AutoCompleteTextView) findViewById(R.id.usernameTest);
        
        if (savedUserNames != null) {
	        ArrayAdapter<String> adapter = new ArrayAdapter<String>(this, R.layout.small_list_item_1,
	        		savedUserNames);
	        usernameText.setAdapter(adapter);
	        // A threshold of 1 makes suggestions appear after the first typed character.
	        usernameText.setThreshold(1);
		}
        usernameText.setOnEditorActionListener(new OnEditorActionListener() {  
            @Override  
            public boolean onEditorAction(TextView v, int actionId,  
                    KeyEvent event) {   	
 
                // event is null for plain IME actions, so only a real Enter key hides the
                // keyboard. Returning false leaves default handling in place.
                if (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER){	// 按鍵是否ENTER  
                	
                	InputMethodManager in = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);  
                	in.hideSoftInputFromWindow(usernameText.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                }  
                return false;  
            }  
        }); 
        
        usernameText.setOnFocusChangeListener(onfocusChange); // scroll the focused field into view
        
		passwordText = (EditText) findViewById(R.id.passwordTest);
		passwordText.setOnFocusChangeListener(onfocusChange);
		
		isCheckLogin = settings.getString("isCheckLogin", "");
		
		// Only the exact value "yes" restores the stored name and password and ticks the
		// remember-me box; a removed key reads as "" and skips this.
		if(isCheckLogin.equals("yes")){
		
			String userName = settings.getString("username", null);
			String password = settings.getString("password", null);
			
			usernameText.setText(userName);
			passwordText.setText(password);
			
			CheckBox checkbox = (CheckBox) findViewById(R.id.sec_dialog_login_not_firstcheckBox);      
	    	checkbox.setChecked(true);  
		}
	}
	
	/**
	 * Signs in without credentials. The token is the device ID plus "-" and the current time in
	 * milliseconds, e.g. "ID-123456", with user ID 0, fee flag "N" and the name "Visitor".
	 */
	private void visitorLogin() {
		String feeNotify = (String) "N";
		Date now = new Date();
		int custID = 0;
		String token_;
		token_ = ((AppDelegate)getApplication()).getDeviceID()+String.format("-%d", now.getTime());
		SharedPreferences settings;
	    SharedPreferences.Editor editor;
	    settings = getSharedPreferences("gardara", MODE_PRIVATE);//SharedPreferences  
	    editor = settings.edit();
	    // Stores mToken as it was before this call (empty on a first attempt) with user ID 0; the
	    // new token is assigned to mToken only after this commit.
	    editor.putString("token", mToken);
	    editor.putInt("userID", 0);
	    editor.commit();
	    Constant.feeNotify = feeNotify;
	    Log.i("UserLoginActivity", "feeNotify:"+feeNotify+" "+Constant.feeNotify);
	    mUserID = custID;
	    mToken = token_;
		Log.d("UserLoginAct", "mToken set");
		((AppDelegate)getApplication()).setLoginType("Guest");
		tokenWriteBack(custID, "Visitor", token_, feeNotify);
	}
	
	/**
	 * Fills in fixed credentials and shows the same dialog and timeout as the login button, but
	 * calls userLogin directly on the caller's thread instead of starting a new one.
	 */
	public void fortest(){
		Log.i("TAG", "TAG1");
		
		usernameText.setText("00000000");
		passwordText.setText("test_password");
		
		
				handler.post(new Runnable() {				
					@Override
					public void run() {
						progDailog = ProgressDialog
						
							.show(mContext, getString(R.string.connecting),  getString(R.string.loading_alert), true);
		
					}
				});
		
				
				Time_out_handler.postDelayed(new Runnable(){
		            public void run() {
		            	
					 if (progDailog.isShowing()) {
					       	progDailog.dismiss();
					       	
							Resources res = getResources();	
							AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(mContext);
							
				   	     	alertDialogBuilder.setMessage(res.getString(R.string.nonetwork_timeout)).setCancelable(false)
				       	        .setPositiveButton(res.getString(R.string.ok),new DialogInterface.OnClickListener() {
				       	        @Override
				       	        public void onClick(DialogInterface dialog, int id) {
				       	        
				       	        }
				       	        });
				       	     	    AlertDialog alertDialog = alertDialogBuilder.create();    
				       	     	    alertDialog.show();
				       	     
					 }
								
			            }
		        }, 20000);
				
				userLogin();
				
				
	}

		/**
		 * Shows a one-button alert with the given text. Callers are click handlers, so this
		 * already runs on the UI thread.
		 */
		public void showLoginError(String error) {
			Resources res = getResources();	
			AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(mContext);
				
   	     	alertDialogBuilder.setMessage(error).setCancelable(false)
       	        .setPositiveButton(res.getString(R.string.ok),new DialogInterface.OnClickListener() {
       	        @Override
       	        public void onClick(DialogInterface dialog, int id) {
       	        
       	        }
       	        });
  	     	    AlertDialog alertDialog = alertDialogBuilder.create();
  	     	    alertDialog.show();
		}
	
		/**
		 * Created by a field initializer, so it exists before onCreate registers it on both
		 * fields.
		 */
		OnFocusChangeListener onfocusChange =   
        new OnFocusChangeListener(){   
            @Override   
            public void onFocusChange(View v, boolean hasFocus) {   
            if(hasFocus){   
                    Log.i("scor", "scor");
                    
                    switch (v.getId()) {
                    case R.id.usernameTest:
                 	   // After 100 ms the name field scrolls to one third of the scroll view's
                 	   // height, and the password field 60 px further, e.g. height 900 gives 300
                 	   // and 360.
                 	   mHandler.postDelayed(new Runnable() {
                         public void run() {
                        	 mScrollView.smoothScrollTo(0, mScrollView.getHeight()/3);
                         }
                   }, 100L);                    
                    break;            
                    case R.id.passwordTest:
                 	   mHandler.postDelayed(new Runnable() {
                         public void run() {
                        	 mScrollView.smoothScrollTo(0, mScrollView.getHeight()/3+60);
                         }
                   }, 100L);
                    break;
                    default:
                        break;
                    }
                    
                InputMethodManager in = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                in.showSoftInput(v, 0);
                }
           }   
        };	
	/**
	 * Posts the name and password as a form, reads the whole reply and parses it as JSON. It
	 * returns true only when result.resultCode is "0". On success it stores the session token,
	 * customer ID and fee flag, then calls tokenWriteBack. Any other code, or any network or JSON
	 * exception, shows the failure alert and returns false.
	 */
	public boolean userLogin() {
		Log.d("userLogin", "userLogin1");
		SharedPreferences settings = getSharedPreferences("gardara", MODE_PRIVATE);//SharedPreferences
		String token = settings.getString("token", null);
		Log.i("TAG", " " + (token != null));
		HttpClient httpClient = new DefaultHttpClient();
		
		HttpPost request = new HttpPost(Constant.UserLogin);
		Log.d("userLogin", "userLogin2");
		
		List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>(2);
		nameValuePairs.add(new BasicNameValuePair("loginName", usernameText.getText().toString()));
		nameValuePairs.add(new BasicNameValuePair("passwd", passwordText.getText().toString()));

		try {
			request.setEntity(new UrlEncodedFormEntity(nameValuePairs));
		} catch (UnsupportedEncodingException e1) {
			e1.printStackTrace();
			return false;
		}

		BufferedReader reader = null;
		try {
			HttpResponse response = httpClient.execute(request);
			Log.d("userLogin", "userLogin3");
			reader = new BufferedReader(new InputStreamReader(
					response.getEntity().getContent()));

			StringBuffer stringBuffer = new StringBuffer("");
			String line = "";
			// Each line is rejoined with the platform separator, so the body ends in whitespace,
			// which JSONObject parsing accepts.
			String LineSeparator = System.getProperty("line.separator");// 換行字符
			while ((line = reader.readLine()) != null) {
				stringBuffer.append(line + LineSeparator);
			}
			Log.d("userLogin", "userLogin4");
			reader.close();

			String mts = stringBuffer.toString();

			Log.d("mst","mst"+mts.length());
			
			JSONObject json = new JSONObject(mts);
			JSONObject result = null;
			String resultCode="";
			String token_;
				// getJSONObject throws JSONException when "result" is missing, and that goes to
				// the failure path below.
				result = json.getJSONObject("result");
			
					if (result != null)
						resultCode = result.optString("resultCode");
									
				
				if (resultCode.equals("0")) {
					// A reply with code "0" but no user object or user fields also throws
					// JSONException and is reported as a failure.
					token_ = json.getJSONObject("user").getString("sessionToken");
					int custID = json.getJSONObject("user").getInt("custID");
					String feeNotify = json.getJSONObject("user").getString("feeNotify");
					 Constant.feeNotify = feeNotify;
					mUserID = custID;
					mToken = token_;
					Log.d("mToken","mToken set");
					((AppDelegate)getApplication()).setLoginType("");
					tokenWriteBack(custID, usernameText.getText().toString(), token_, feeNotify);
					return true;
				} else {
					showLoginFaile();
					return false;
				}		
			}  catch (ClientProtocolException e) {
			e.printStackTrace();
			showLoginFaile();
			return false;
		} catch (IOException e) {
			e.printStackTrace();
			showLoginFaile();
			return false;
		} catch (JSONException e) {
			e.printStackTrace();
			showLoginFaile();
			return false;
		} finally {
			// On success the reader was already closed above; closing a BufferedReader again has
			// no effect. The connection manager is shut down on every path, so each call uses a
			// fresh client.
			if (reader != null) {
				try {
					reader.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
			httpClient.getConnectionManager().shutdown();
		}
		
	}

	/**
	 * Called from the worker thread, so both steps are posted to the main-thread handler with the
	 * same 100 ms delay. They run in posting order: the alert shows first, then the progress
	 * dialog is dismissed.
	 */
	void showLoginFaile() {
		handler.postDelayed(new Runnable() {
			public void run() {
				Resources res = getResources();	
				AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(mContext);
				
	   	     	alertDialogBuilder.setMessage(res.getString(R.string.login_fail)).setCancelable(false)
	       	        .setPositiveButton(res.getString(R.string.ok),new DialogInterface.OnClickListener() {
	       	        @Override
	       	        public void onClick(DialogInterface dialog, int id) {
	       	        
	       	        }
	       	        });
	  	     	    AlertDialog alertDialog = alertDialogBuilder.create();
	  	     	    alertDialog.show();
			}
		}, 100L);
		handler.postDelayed(new Runnable() {
			public void run() {
				if (progDailog.isShowing()) {
					progDailog.dismiss();
			      }
			}
		}, 100L);
	}
	
	@Override
	public void downloadCCCallBack(int result_code) {
		Log.i("TAB", "result_code::"+result_code);
		if (result_code==11) {
					
			if (!mToken.equals("")) {
				Constant.isLogIn = true;
				Constant.isReLogin = true;
				SharedPreferences settings;
				SharedPreferences.Editor editor;
				settings = getSharedPreferences("gardara", MODE_PRIVATE);//SharedPreferences  
				editor = settings.edit();
			    editor.putString("username", usernameText.getText().toString());
			    
			    // Adds the name only if it is not already listed. Empty entries are dropped and
			    // the list is rebuilt with a trailing comma, e.g. "amy," plus "bob" gives
			    // "amy,bob,", while a name that is already listed leaves the list unchanged.
			    String userList = settings.getString("userList", "");
			    Log.i("userList", "userList" + userList);
			    String [] userLists = userList.split(",");
			    Log.i("userLists.legh", "" + userLists.length);
			    
			    boolean have = false;
			    for (int i = 0; i < userLists.length; i++) {
					if (userLists[i].equals(usernameText.getText().toString())) {
						have = true;
					}
				}
			    
			    if(!have){
					   StringBuilder builder = new StringBuilder(); 
					    for (int i = 0; i < userLists.length; i++) {
					    	if (!userLists[i].equals("")) {
					    		builder.append(userLists[i] + ",");
					    	}
						}
					
					    builder.append(usernameText.getText().toString() + ",");
				    editor.putString("userList", builder.toString());
			    }
			    
			    editor.putString("token", mToken);
			    if (mUserID != -1) {
				    editor.putInt("userID", mUserID);
			    }
			    Log.d("token_","token_ saved");
			    // commit writes synchronously, so the token and user ID are stored before the
			    // splash screen starts.
			    editor.commit();
			}
		
			handler.postDelayed(new Runnable() {
				public void run() {
					if (progDailog.isShowing()) {
						progDailog.dismiss();
				       }
					
				}
			}, 100L);
			
			// Posted without delay, so it runs before the 100 ms dismissal above; the checkbox is
			// read on the UI thread.
			handler.post(new Runnable() {
				public void run() {
					CheckBox rememberMe = (CheckBox) findViewById(R.id.sec_dialog_login_not_firstcheckBox);
					if(rememberMe.isChecked()){
						SharedPreferences settings = getSharedPreferences("gardara", MODE_PRIVATE);//SharedPreferences
			    
						SharedPreferences.Editor editor = settings.edit();
						editor.putString("isCheckLogin", "yes");
						editor.putString("password", passwordText.getText().toString());
						editor.commit();
					}else{
						SharedPreferences settings = getSharedPreferences("gardara", MODE_PRIVATE);//SharedPreferences
			    
						SharedPreferences.Editor editor = settings.edit();
						// Passing null to putString removes the key, so an unticked box clears the
						// stored password and the restore flag.
						editor.putString("isCheckLogin", null);
						editor.putString("password", null);
						editor.commit();
					}
					Intent intent = new Intent();
			       	intent.setClass(UserLoginActivity.this, AppSplashActivity.class);
				    startActivity(intent);
				    finish();
				}
			});
			
		} else if (result_code == 10) {
			// The failure case repeats showLoginFaile's two posts: an alert, then the progress
			// dialog dismissed after the same 100 ms delay.
			handler.postDelayed(new Runnable() {
				public void run() {
					Resources res = getResources();	
					AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(mContext);
					
		   	     	alertDialogBuilder.setMessage(res.getString(R.string.login_fail)).setCancelable(false)
		       	        .setPositiveButton(res.getString(R.string.ok),new DialogInterface.OnClickListener() {
		       	        @Override
		       	        public void onClick(DialogInterface dialog, int id) {
		       	        
		       	        }
		       	        });
		  	     	    AlertDialog alertDialog = alertDialogBuilder.create();
		  	     	    alertDialog.show();
				}
			}, 100L);
			handler.postDelayed(new Runnable() {
				public void run() {
					if (progDailog.isShowing()) {
						progDailog.dismiss();
				      }
				}
			}, 100L);
		}
		
	}

}
