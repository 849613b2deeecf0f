/*
 * Login screen shown as a child of the settings tab group, backed by the "gardara" shared
 * preferences. On creation it reads the stored comma-joined username list into an autocomplete
 * field. The login button starts a 20-second timeout, shows a progress dialog 100 ms later, and
 * runs login() on a worker thread. login() makes a SOAP call and, on success, saves the
 * credentials, token and username list, starts the channel and video-type fetches, and navigates
 * back or to the station tab. userLogin() is an HTTP form-post alternative that stores the session
 * token in mToken, and downloadCCCallBack() acts on result codes 11 and 10 with the same saving
 * and navigation. Worker threads hand all dialog and navigation work to the main thread through
 * the handler field.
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

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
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
import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;

public class SettingsPanelUserLoginActivity extends BaseActivity {
	
	AutoCompleteTextView usernameText;
	EditText passwordText;
	/**
	 * Stays null when the stored list is empty, and then no suggestion adapter is attached to the
	 * username field.
	 */
	String[] savedUserNames;
	/**
	 * Set only by userLogin() after a successful response; downloadCCCallBack() writes it to
	 * preferences as the token for result code 11.
	 */
	String mToken = "";
	
	/**
	 * Delays the focus scrolling; handler carries UI work posted from worker threads;
	 * Time_out_handler runs only the 20-second login timeout.
	 */
	private Handler mHandler = new Handler();
	private ScrollView mScrollView;
	private Handler handler = new Handler() ;
	/**
	 * Created only inside a delayed runnable posted by the login button, so it is null until that
	 * runnable has run.
	 */
	ProgressDialog progDailog;
	private Handler Time_out_handler = new Handler() ;
	
	/**
	 * Scrolls the form when either field gains focus. The scroll runs 100 ms after the focus
	 * change and uses the ScrollView height at that moment.
	 */
	View.OnFocusChangeListener onfocusChange = new View.OnFocusChangeListener() {

		public void onFocusChange(View v, boolean hasFocus) {
            if (hasFocus) {
            	Log.i("scor", "scor");
            	switch (v.getId()) {
					case R.id.usernameTest:
						mHandler.postDelayed(new Runnable() {
		   			    	public void run() {
		   			    		if (mScrollView != null) {
		   			    			// Example: with a height of 900 the username field scrolls to
		   			    			// y=300, and the password branch below scrolls to 360.
		   			    			mScrollView.smoothScrollTo(0, mScrollView.getHeight()/3);
		   			    		}
		   			    	}
		   			    }, 100L);
						break;
					case R.id.passwordTest:
						mHandler.postDelayed(new Runnable() {
		   			    	public void run() {
		   			    		if (mScrollView != null) {
		   			    			mScrollView.smoothScrollTo(0, mScrollView.getHeight()/3+60);
		   			    		}
		   			    	}
		   			    }, 100L);
						break;
					default:
						break;
				}
            }
        }
	};
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.settings_activity);
        SharedPreferences settings = getSharedPreferences("gardara", MODE_PRIVATE);
		String userList = settings.getString("userList", "");
		// The list is stored as "ann,bob," and split() drops the trailing empty string, giving
		// ["ann","bob"]. An empty stored value splits to [""], which the check below treats as "no
		// saved names".
		String[] userLists = userList.split(",");
        Log.i("userLists[0]", "userLists[0]" + userLists[0]);
		if(!userLists[0].equals("")){
			savedUserNames = userLists;
		}
        Button button = (Button)findViewById(R.id.backbutton);
				
		      button.setOnClickListener(new View.OnClickListener() {
					public void onClick(View v) {
							goBack();
						}	
				});
		      Log.i("TAG", "TAG0");
		      Button login_btn = (Button) findViewById(R.id.loginbutton);
		      login_btn.setOnClickListener(new View.OnClickListener() {
					public void onClick(View v) {
						Log.i("TAG", "TAG1");
						
						// If the progress dialog is still showing after 20 s, it is dismissed and
						// a "busy" alert is shown. The login thread is not stopped, so a late
						// result is still handled.
						Time_out_handler.postDelayed(new Runnable() {
							public void run() {
						            if(progDailog.isShowing()){
						            progDailog.dismiss();
						            android.content.res.Resources res = getResources();
						        	AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(getParent());
						        		alertDialogBuilder.setMessage(res.getString(R.string.busy))
						    			.setCancelable(false)
						    			.setPositiveButton(res.getString(R.string.ok_confirm),new DialogInterface.OnClickListener() {
						    				public void onClick(DialogInterface dialog,int id) {
						    						
						    				}
						    			  });
						 
						    			AlertDialog alertDialog = alertDialogBuilder.create();
						    			alertDialog.show();
						            }
						    		
							}
						}, 20000L);
						// The dialog is posted 100 ms later, while login() runs at once on its own
						// thread; the dismiss runnables in login() are also posted 100 ms after
						// they are reached.
						handler.postDelayed(new Runnable() {
							public void run() {

								progDailog = ProgressDialog.show(getParent(), "Please wait ...", "Retrieving data ...", true);
							
					    		
							}
						}, 100L);
						// The network call must stay off the main thread; login() reads both text
						// fields from this worker thread.
						new Thread() {
							public void run() {
								login();
							}
						}.start();
					}	
			});
		      
		      usernameText = (AutoCompleteTextView) findViewById(R.id.usernameTest);
		      if(savedUserNames!=null){
			      ArrayAdapter<String> adapter = new ArrayAdapter<String>(
			              this, R.layout.small_list_item_1, savedUserNames);
			      usernameText.setAdapter(adapter);
			      // Suggestions from the saved names appear after a single typed character.
			      usernameText.setThreshold(1);
		      }
		      usernameText.setOnEditorActionListener(new TextView.OnEditorActionListener() { 
		    	    public boolean onEditorAction(TextView v, int actionId, 
		    	      KeyEvent event) { 
		    	        // Editor actions from the soft keyboard pass a null event, so only a
		    	        // hardware Enter key hides the keyboard. Returning false leaves the
		    	        // default action handling in place.
		    	        if (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER) { 
		    	          //隐藏软键盘 
		    	          InputMethodManager in = (InputMethodManager) 
		    	        		  SettingsPanelUserLoginActivity.this.getSystemService(Context.INPUT_METHOD_SERVICE); 
		    	          in.hideSoftInputFromWindow(usernameText.getWindowToken(),  
		    	            InputMethodManager.HIDE_NOT_ALWAYS); 
		    	        }
		    	        return false; 
		    	    } 
    	      }); 
		      usernameText.setOnFocusChangeListener(onfocusChange);
		      passwordText = (EditText) findViewById(R.id.passwordTest);
		      passwordText.setOnFocusChangeListener(onfocusChange);
	}
	
	/**
	 * Sends the stored token, or null if none has been saved, to the user-info SOAP method and
	 * logs the first property of the reply. Exceptions are only printed.
	 */
	public void getUserInfo(){
			SoapObject rpc = new SoapObject(Constant.NAMESPACE,Constant.GETUSERINFO);	
			SharedPreferences settings = getSharedPreferences("gardara", MODE_PRIVATE);
			String token = settings.getString("token", null);
			rpc.addProperty("token", token);
            SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);  
            envelope.setOutputSoapObject(rpc);  
            // Puts ksoap2 into its .NET-compatible serialization mode; login() uses the same
            // setting.
            envelope.dotNet=true;  
            try{
	            HttpTransportSE androidHttpTransport = new HttpTransportSE(Constant.CONNECTURL);  
	            androidHttpTransport.call(Constant.SOAP_ACTION1, envelope);  
	            SoapObject result = (SoapObject)envelope.bodyIn;
	            if(result != null)
	            {
	            	Log.i("TAG", "TAG" + result.getProperty(0).toString());
	            }else
	            {
	            	Toast.makeText(getParent(), "No Response", Toast.LENGTH_LONG).show();
	            } 
            }catch(Exception e){
            	e.printStackTrace();
            }
	}
	
    /**
     * Runs on a worker thread. Sends the username and password as a SOAP login request and reads
     * the first property of the reply as JSON.
     */
    public void login(){
    	Log.i("TAG", "TAG2");
    	SoapObject rpc = new SoapObject(Constant.NAMESPACE,Constant.LOGIN);
		rpc.addProperty("username", usernameText.getText().toString());
		rpc.addProperty("password", passwordText.getText().toString());

        SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);  
        envelope.setOutputSoapObject(rpc);  
        envelope.dotNet=true;  
        
        try{
            HttpTransportSE androidHttpTransport = new HttpTransportSE(Constant.CONNECTURL);  
            androidHttpTransport.call(Constant.SOAP_ACTION1, envelope);  
            SoapObject result = (SoapObject)envelope.bodyIn;
            if(result != null)
            {	
                // The JSON must contain retno, token and retmesg. A missing key throws
                // JSONException, which the catch below turns into a dismissed dialog and a "no
                // response" toast.
                JSONObject json = new JSONObject(result.getProperty(0).toString());
        		String retno = json.getString("retno");
        		String token = json.getString("token");
        		String retmesg = json.getString("retmesg");
        		
		     	// The string "0" marks success; any other retno shows the login_error alert.
		     	if(retno.equals("0")){
				    	
					   Constant.isReLogin = true;
					   // A further thread runs both list fetches so that saving and navigation
					   // here do not wait for them.
					   new Thread() {
							public void run() {
								getChannel_list();
								getVideoTypeList();
							}
						}.start();
						SharedPreferences settings = getSharedPreferences("gardara", MODE_PRIVATE);
						SharedPreferences.Editor editor = settings.edit();
						editor.putString("username", usernameText.getText().toString());
						editor.putString("password", passwordText.getText().toString());
						editor.putString("token", token);
						String userList = settings.getString("userList", "");
						Log.i("userList", "userList" + userList);
						String[] userLists = userList.split(",");
						Log.i("userLists.legh", ""+userLists.length);
						// The match is exact and case-sensitive, so "Ann" and "ann" are stored as
						// separate entries.
						boolean haveSame = false;
						
						for(int i = 0;i < userLists.length;i++){
							if(userLists[i].equals(usernameText.getText().toString()))
								haveSame = true;
						}
						if(!haveSame){
							StringBuilder sb = new StringBuilder();
							// Rebuilds the list without empty entries and appends the new name.
							// Example: a stored "ann," plus user "bob" becomes "ann,bob,".
							for(int i = 0;i < userLists.length;i++)
							{
								if(!userLists[i].equals(""))
									sb.append(userLists[i]).append(",");
							}
							
							sb.append(usernameText.getText().toString()).append(",");
							editor.putString("userList", sb.toString());
						}
						// commit() writes synchronously, so the preferences are saved before
						// navigation is posted.
						editor.commit();
						Log.i("TAG", "TAG "+retno+" "+retmesg);
						// Navigation touches views and activity groups, so it is posted to the
						// main thread.
						handler.post(new Runnable() {
							public void run() {
								// When not reached from the station panel, the login child is
								// finished back into the settings group. Otherwise the app
								// switches to tab 0 and starts StationPanelActivity with the saved
								// channel position and CLEAR_TOP.
								if(!Constant.isFromStation)
									goBack();
									else if(Constant.isFromStation){
										Constant.tabHost.setCurrentTab(0);
										Intent intent = new Intent();
						        		intent.setClass(SettingsPanelUserLoginActivity.this, StationPanelActivity.class);
						        		intent.addFlags( Intent.FLAG_ACTIVITY_CLEAR_TOP );
						        		intent.putExtra("channel_pos", Constant.channel_pos);
										StationPanelActivityGroup.group.startChildActivity("StationPanelActivity", intent);
									}
							}
						});
		     	}else{
						handler.postDelayed(new Runnable() {
							public void run() {

								 android.content.res.Resources res = getResources();
									AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(getParent());
									alertDialogBuilder.setMessage(res.getString(R.string.login_error))
									.setCancelable(false)
									.setPositiveButton(res.getString(R.string.ok_confirm),new DialogInterface.OnClickListener() {
										public void onClick(DialogInterface dialog,int id) {
										
										}
									});
									AlertDialog alertDialog = alertDialogBuilder.create();
									alertDialog.show();
								
							  }}, 100L);
					}
					// Dismisses the progress dialog on both the success and failure paths once the
					// JSON has been parsed.
					handler.postDelayed(new Runnable() {
						public void run() {
			            if(progDailog.isShowing()){
			            	progDailog.dismiss();
				    		}
						}
					}, 100L);
        }else
            {
				   	
				   	// A reply with no body dismisses the dialog and shows the no-response toast.
				   	handler.postDelayed(new Runnable() {
					public void run() {
		            if(progDailog.isShowing()){
		            	progDailog.dismiss();
			    		}
					}
				}, 100L);
            	postNoResponseToast(handler);
            } 
            }catch(Exception e){   	
            	handler.postDelayed(new Runnable() {
					public void run() {
		            if(progDailog.isShowing()){
		            	progDailog.dismiss();
			    		}
					}
				}, 100L);
            	postNoResponseToast(handler);
            	e.printStackTrace();
            }
    }
    
    /**
     * Posts loginName and passwd as a URL-encoded form, reads the whole reply and parses it as
     * JSON. It returns true only when result.resultCode is "0". A missing result object leaves
     * resultCode as "" and yields false; every caught exception also yields false.
     */
    public boolean userLogin() {

			Log.d("userLogin", "userLogin1");
			SharedPreferences settings = getSharedPreferences("gardara",
					MODE_PRIVATE);
			String token = settings.getString("token", null);
			Log.i("TAG", " " + (token != null));
			
			//设置一个http client
			HttpClient httpClient = new DefaultHttpClient();
			//设置一个post request
			HttpPost request = new HttpPost(Constant.UserLogin);
			Log.d("userLogin", "userLogin2");
			//因为是post request，所以设置post body
			List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>(2);
			nameValuePairs.add(new BasicNameValuePair("loginName", usernameText.getText().toString()));
			nameValuePairs.add(new BasicNameValuePair("passwd", passwordText.getText().toString()));
			
			
			try {

				request.setEntity(new UrlEncodedFormEntity(nameValuePairs));

			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
				return false;
			}
			BufferedReader in = null;
			try {
				//执行该request
				HttpResponse response = httpClient.execute(request);
				Log.d("userLogin", "userLogin3");
				//获得返回数值的流
				in = new BufferedReader(new InputStreamReader(response
						.getEntity().getContent()));
				StringBuffer sb = new StringBuffer("");
				String line = "";
				// A separator is appended after every line, including the last one, and JSONObject
				// ignores that trailing whitespace.
				String NL = System.getProperty("line.separator");
				//一行一行地读
				while ((line = in.readLine()) != null) {
					sb.append(line + NL);
				}
				Log.d("userLogin", "userLogin4");
				//关闭流
				in.close();
				//把StringBuffer中的内容转换成JSON Object
				String mst = sb.toString();
				boolean response_status = true;

				Log.d("mst", "mst" + mst.length());

				JSONObject json = new JSONObject(mst);
				JSONObject result = json.optJSONObject("result");
				String resultCode = "";
				if (result != null) {
					resultCode = result.optString("resultCode");
				}
				if (resultCode.equals("0")) {
					// The user object must hold sessionToken, an integer custID and feeNotify; if
					// any is missing, JSONException makes the method return false.
					String token_= json.getJSONObject("user").getString("sessionToken");
					int custID = json.getJSONObject("user").getInt("custID");
					String feeNotify=json.getJSONObject("user").getString("feeNotify");
					mToken = token_;
					Log.d("mToken", "mToken set");
					//将信息写回
					tokenWriteBack(custID, "CMHK", mToken,feeNotify);
				} else {
					response_status = false;
				}
				return  response_status;
			} catch (ClientProtocolException e) {
				e.printStackTrace();
				return false;
			} catch (IOException e) {
				e.printStackTrace();
				return false;
			} catch (JSONException e) {
				e.printStackTrace();
				return false;
			} finally {
				// Runs on every path. On success the reader is already closed, and closing a
				// BufferedReader a second time has no effect.
				if (in != null) {
					try {
						in.close();
					} catch (IOException e) {
						e.printStackTrace();
					}
				}
			}
		
    }
    
    /**
     * Asks the settings activity group to finish this child, which returns to the previous
     * settings screen.
     */
    void goBack(){
		SettingsPanelActivityGroup.group.finishFromChild(this);
	}

    @Override
    public void downloadCCCallBack(int result_code) {
		Log.i("TAB", "result_code::"+result_code);
		if(result_code == 11){
			Constant.isReLogin = true;
			// Unlike login(), both list fetches run directly on the thread that invoked this
			// callback.
			getChannel_list();
			getVideoTypeList();
			SharedPreferences settings = getSharedPreferences("gardara", MODE_PRIVATE);
			SharedPreferences.Editor editor = settings.edit();
			editor.putString("username", usernameText.getText().toString());
			editor.putString("password", passwordText.getText().toString());
			String userList = settings.getString("userList", "");
			Log.i("userList", "userList" + userList);
			String[] userLists = userList.split(",");
			Log.i("userLists.legh", ""+userLists.length);
			boolean haveSame = false;
			
			for(int i = 0;i < userLists.length;i++){
				if(userLists[i].equals(usernameText.getText().toString()))
					haveSame = true;
			}
			if(!haveSame){
				StringBuilder sb = new StringBuilder();
				for(int i = 0;i < userLists.length;i++)
				{
					if(!userLists[i].equals(""))
						sb.append(userLists[i]).append(",");
				}
				
				sb.append(usernameText.getText().toString()).append(",");
				editor.putString("userList", sb.toString());
			}
			// The token saved here is mToken, which only userLogin() sets; it stays "" if
			// userLogin() has not succeeded.
			editor.putString("token", mToken);
			editor.commit();
			
			if(!Constant.isFromStation)
				goBack();
				else if(Constant.isFromStation){
					Constant.tabHost.setCurrentTab(0);
					Intent intent = new Intent();
	        		intent.setClass(this, StationPanelActivity.class);
	        		// This path starts the station panel with NEW_TASK, NO_ANIMATION and
	        		// CLEAR_TASK and without a channel_pos extra, unlike the CLEAR_TOP start in
	        		// login().
	        		intent.addFlags( Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_NO_ANIMATION | Intent.FLAG_ACTIVITY_CLEAR_TASK);
					StationPanelActivityGroup.group.startChildActivity("StationPanelActivity", intent);
				}
			
			handler.postDelayed(new Runnable() {
				public void run() {
		            if(progDailog.isShowing()){
		            	progDailog.dismiss();
			    		}
				}
			}, 100L);

		}else if(result_code == 10){
			// Shows the same login_error alert that login() uses, then dismisses the progress
			// dialog.
			handler.postDelayed(new Runnable() {
				public void run() {

					 android.content.res.Resources res = getResources();
						AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(getParent());
						alertDialogBuilder.setMessage(res.getString(R.string.login_error))
						.setCancelable(false)
						.setPositiveButton(res.getString(R.string.ok_confirm),new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog,int id) {
							
							}
						});
						AlertDialog alertDialog = alertDialogBuilder.create();
						alertDialog.show();
					
				  }}, 100L);
			handler.postDelayed(new Runnable() {
				public void run() {
	            if(progDailog.isShowing()){
	            	progDailog.dismiss();
		    		}
				}
			}, 100L);

		}
		
	}

}
