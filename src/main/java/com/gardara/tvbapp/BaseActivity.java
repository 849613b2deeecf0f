/*
 * Base activity that fixes the screen orientation from a tablet resource flag, reads the stored
 * login in onCreate, and gives subclasses shared dialogs and blocking calls to the backend. Most
 * backend calls send a ksoap2 request to Constant.CONNECTURL or an HTTP form POST, take the token
 * and user ID from the app's shared preferences, parse the JSON reply's status field, refill
 * static lists or fields on Constant, and report an outcome code through downloadCCCallBack. The
 * network work runs on whichever thread calls the method; getVersion shows its dialog through
 * runOnUiThread, and showErrorDialog posts through a Handler. A double-login check links task,
 * TimerHandler, getGeoIPRegion and doubleLogin_handler: a timer tick posts message 1, the handler
 * re-runs the region call, and a reply of -4 shows a one-time dialog and ends the process after OK
 * or after 60 seconds.
 */
package com.gardara.tvbapp;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.PendingIntent;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.res.Resources;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.widget.Toast;

import com.gardara.tvbapp.object.ChannelProgramList;
import com.gardara.tvbapp.object.FeatureImgList;
import com.gardara.tvbapp.object.HotVideoList;
import com.gardara.tvbapp.object.LiveChannelDetail;
import com.gardara.tvbapp.object.LiveChannelList;
import com.gardara.tvbapp.object.NewVideoList;
import com.gardara.tvbapp.object.OrderChannelList;
import com.gardara.tvbapp.object.ReViewChannelList;
import com.gardara.tvbapp.object.SortChannelTime;
import com.gardara.tvbapp.object.SortTime;
import com.gardara.tvbapp.object.VODFeatureImgList;
import com.gardara.tvbapp.object.VideoDetail;
import com.gardara.tvbapp.object.VideoList;
import com.gardara.tvbapp.object.VideoObject;
import com.gardara.tvbapp.object.VideoTypeList;
import com.soltalix.tv.R;
import com.view.Log;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.net.URI;
import java.net.URISyntaxException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TimerTask;

import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONObject;
import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlPullParserFactory;

import veltanex.streaming.Channel;

/**
 * Abstract base for the app's screens. downloadCCCallBack is called throughout but not defined
 * here, so each subclass supplies it through downloadInterface and decides what each numeric
 * outcome code means; the codes passed are listed at each call site below.
 */
public abstract class BaseActivity extends Activity implements downloadInterface {

	/**
	 * Set once in onCreate from the R.bool.isTablet resource, which can differ by device
	 * configuration, and used there to choose landscape or portrait.
	 */
	boolean tabletSize;
	/**
	 * Kept as a field so getVersion's runOnUiThread Runnable can still show the builder after
	 * getVersion has returned; the purchase dialogs declare their own local adb instead.
	 */
	AlertDialog.Builder adb;

	// *************for Double
	// login******************//
	boolean checkdoubleLogin = true;
	/**
	 * Created during construction, so it is bound to the thread that builds the activity; the
	 * double-login OK button uses it to post the go-home-and-exit step.
	 */
	Handler start_handler = new Handler();
	PendingIntent Restart_intent = null;
	/**
	 * Prevents a second double-login dialog while one is already up: getGeoIPRegion sets it to
	 * true after showing the dialog, and the dialog's OK button sets it back to false.
	 */
	boolean logoutShow = false;
	/**
	 * Derived in onCreate from the stored username: true when it contains '@'. When no username is
	 * stored it keeps its false default.
	 */
	boolean isEmailLogin = false;
	/**
	 * Holds the context given to the latest show_live_buy_dialog or show_live_buy_dialog_2 call,
	 * so the Subscribe click launches the browser from that context, for example the parent
	 * activity, and not from this one.
	 */
	Context mContext;

	/**
	 * Calls super first, then builds the restart PendingIntent, locks the orientation and reads
	 * the stored login, in that order. Nothing here touches the network, so it is safe on the main
	 * thread.
	 */
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// *************for
		// Double-login******************//
		Intent intent = new Intent();
		intent.setClass(BaseActivity.this, AppRootActivity.class);
		// An immutable PendingIntent with request code 0 reopens AppRootActivity.
		Restart_intent = PendingIntent.getActivity(getBaseContext(), 0, intent,
				PendingIntent.FLAG_IMMUTABLE);

		// The tablet flag comes from resources, so the choice between landscape and portrait
		// follows the resource qualifiers and not the screen size measured at runtime.
		tabletSize = getResources().getBoolean(R.bool.isTablet);
		if (tabletSize) {
			Log.d("tabletSize", "tabletSize");
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
		} else {
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		}
		
		// *******check isEmailLogin*********//
		SharedPreferences settings = getSharedPreferences("gardara", 0);
		// The token is read only so its presence can be logged as true or false; the value itself
		// is never written to the log.
		String token = settings.getString("token", null);
		Log.i("TAG", "token" + (token != null));
		String username = settings.getString("username", null);
		// With no stored username the email-login check is skipped. A value such as "a@b" sets the
		// flag, and "user1" clears it.
		if (username != null) {
			if (username.contains("@")) {
				isEmailLogin = true;
			} else {
				isEmailLogin = false;
			}
		}
	}
	
	
	
	/** Shows the "No Response" toast on the thread of handler, for a service call made on a worker thread. */
	void postNoResponseToast(Handler handler) {
		handler.post(new Runnable() {
			public void run() {
				// getParent() returns the enclosing activity only when this activity is embedded
				// in another one, so the toast uses the parent's context.
				Toast.makeText(getParent(), "No Response", Toast.LENGTH_LONG).show();
			}
		});
	}

	/**
	 * Shows a modal message with a single OK button that only dismisses it. The dialog is built on
	 * a later pass of the calling thread's message queue.
	 */
	public void showErrorDialog(Context mcContext, final String mstring) {
		// new Handler() binds to the calling thread's Looper, so the caller needs one, normally
		// the main thread. The Runnable then runs after the current message has finished.
		Handler channelError = new Handler();
		channelError.post(new Runnable() {
			
			@Override
			public void run() {
				Resources res = getResources();
				AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(
						mcContext);
				// Not cancelable, so the back key cannot close it; the user must press OK.
				alertDialogBuilder
						.setMessage(mstring)
						.setCancelable(false)
						.setPositiveButton(res.getString(R.string.ok), new DialogInterface.OnClickListener() {
								// Empty on purpose: an AlertDialog button dismisses the dialog by
								// itself, so nothing else has to happen.
								public void onClick(DialogInterface dialog,
										int id) {
									
								}
							  });
				AlertDialog alertDialog = alertDialogBuilder.create();
				alertDialog.show();
			}
		});
		
	}

	/**
	 * Does nothing when a network is available. When offline it shows a non-cancelable notice
	 * whose OK button finishes only this activity, unlike show_network_dialog, which ends the
	 * whole process.
	 */
	public void show_network_dialogFin(Context context) {
		if (!isConnectInternet()) {
			Resources res = getResources();
			AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(
					context);
			alertDialogBuilder
					.setMessage(res.getString(R.string.no_network))
					.setCancelable(false)
					.setPositiveButton(res.getString(R.string.ok_confirm),
							new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog,
										int id) {
									// finish() closes this activity and returns to the previous
									// one on the back stack.
									finish();
								}
							});
			AlertDialog alertDialog = alertDialogBuilder.create();

			alertDialog.show();
		}
	}

	/**
	 * Despite its name it does no connectivity check and shows the login_error string. Its OK
	 * button only dismisses.
	 */
	public void show_network_dialog_nochek(Context context) {

			Resources res = getResources();
			AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(
					context);
			alertDialogBuilder
					.setMessage(res.getString(R.string.login_error))
					.setCancelable(false)
					.setPositiveButton(res.getString(R.string.ok_confirm),
							new DialogInterface.OnClickListener() {

								public void onClick(DialogInterface dialog,
										int id) {
								}
							});
			AlertDialog alertDialog = alertDialogBuilder.create();

			alertDialog.show();

	}

	/**
	 * Shows the notice only when isConnectInternet reports no network. The OK button ends the
	 * whole process, so the app can't continue offline past this point.
	 */
	public void show_network_dialog(Context context) {
		if (!isConnectInternet()) {
			Resources res = getResources();
			AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(
					context);
			alertDialogBuilder
					.setMessage(res.getString(R.string.no_network))
					.setCancelable(false)
					.setPositiveButton(res.getString(R.string.ok_confirm),
							new DialogInterface.OnClickListener() {

								public void onClick(DialogInterface dialog,
										int id) {
									// System.exit(0) kills the process without running the
									// remaining activity lifecycle callbacks.
									System.exit(0);
								}
							});
			AlertDialog alertDialog = alertDialogBuilder.create();

			alertDialog.show();
		}
	}

	/**
	 * getActiveNetworkInfo returns null when no network is active, which is treated as offline.
	 * Otherwise the answer is NetworkInfo.isAvailable, which can be true for a network that is
	 * still connecting.
	 */
	public boolean isConnectInternet() {
		ConnectivityManager conManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo networkInfo = conManager.getActiveNetworkInfo();

		return networkInfo != null ? networkInfo.isAvailable() : false;
	}

	/**
	 * Guests, matched case-insensitively on the login type held by AppDelegate, are sent to login;
	 * every other login type goes straight to the purchase dialog for the named channel.
	 */
	public void ask_live_buy(Context context, String Channel_name) {

		if (((AppDelegate) getApplication()).getLoginType().equalsIgnoreCase(
				"Guest")) {
			AlertDialog.Builder adb = new AlertDialog.Builder(context);
			adb.setTitle("");
			adb.setMessage(getString(R.string.need_authorization));
			adb.setPositiveButton(getString(R.string.login),
					new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int which) {
							Intent intent = new Intent();
							intent.setClass(BaseActivity.this,
									UserLoginActivity.class);
							// When embedded, the parent starts the login activity so that request
							// code 2 comes back to the parent's onActivityResult. A standalone
							// activity receives it itself.
							Activity aty = getParent();
							if (aty == null) {
								aty = BaseActivity.this;
							}
							aty.startActivityForResult(intent, 2);
						}
					});

			adb.setNegativeButton(getString(R.string.cancel),
					new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int which) {
						}
					});

			adb.show();

		} else
			show_live_buy_dialog(context, Channel_name);
	}

	/**
	 * Same flow as the two-argument version, but the guest check reads Constant.LoginType.
	 * cancelBlock runs after either button, after the login activity has been started for Login.
	 * Closing the dialog with back runs neither button, so cancelBlock does not run then.
	 */
	public void ask_live_buy(Context context, String Channel_name, final Runnable cancelBlock) {

		if (Constant.LoginType.equalsIgnoreCase("Guest")) {
			Log.i("ask_live_buy", Constant.LoginType);
			AlertDialog.Builder adb = new AlertDialog.Builder(context);
			adb.setTitle("");
			adb.setMessage(getString(R.string.need_authorization));
			adb.setPositiveButton(getString(R.string.login),
					new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int which) {
							Intent intent = new Intent();
							intent.setClass(BaseActivity.this,
									UserLoginActivity.class);
							Activity aty = getParent();
							if (aty == null) {
								aty = BaseActivity.this;
							}
							aty.startActivityForResult(intent, 2);

							if (cancelBlock != null)
								cancelBlock.run();		
							
						}
					});

			adb.setNegativeButton(getString(R.string.cancel),
					new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int which) {
							if (cancelBlock != null)
								cancelBlock.run();							
						}
					});

			adb.show();

		} else
			show_live_buy_dialog(context, Channel_name);
	}

	/**
	 * Same guest handling as the three-argument ask_live_buy. For non-guests it opens
	 * show_live_buy_dialog_2, whose negative button is a plain Cancel reporting 13 where
	 * show_live_buy_dialog offers next-channel and reports 12.
	 */
	public void ask_live_buy_2(Context context, String Channel_name,
			final Runnable cancelBlock) {

		if (Constant.LoginType.equalsIgnoreCase("Guest")) {
			Log.i("ask_live_buy_2", Constant.LoginType);
			AlertDialog.Builder adb = new AlertDialog.Builder(context);
			adb.setTitle("");
			adb.setMessage(getString(R.string.need_authorization));
			adb.setPositiveButton(getString(R.string.login),
					new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int which) {
							Intent intent = new Intent();
							intent.setClass(BaseActivity.this,
									UserLoginActivity.class);
							Activity aty = getParent();
							if (aty == null) {
								aty = BaseActivity.this;
							}
							aty.startActivityForResult(intent, 2);

							if (cancelBlock != null)
								cancelBlock.run();
						}
					});

			adb.setNegativeButton(getString(R.string.cancel),
					new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int which) {
							if (cancelBlock != null)
								cancelBlock.run();
						}
					});

			adb.show();

		} else {
			// Logs the login type held by AppDelegate, while the guest test above reads
			// Constant.LoginType, so the two values can be compared in the log.
			Log.i("ask_live_buy_2 - non-guest",
					((AppDelegate) getApplication()).getLoginType()
							+ " ask_live_buy_2 - non-guest");
			show_live_buy_dialog_2(context, Channel_name);
		}
	}

	/**
	 * The message is the R.string.sub_channel_request format with the channel name inserted,
	 * rendered as HTML. Outcomes: Subscribe opens the browser and ends the process, next-channel
	 * reports 12, and back-cancel reports 13.
	 */
	public void show_live_buy_dialog(Context context, String Channel_name) {

		mContext = context;

		AlertDialog.Builder adb = new AlertDialog.Builder(context);
		adb.setTitle("");
		adb.setMessage(Html.fromHtml(String.format(
				getString(R.string.sub_channel_request), Channel_name)));

		adb.setPositiveButton(getString(R.string.subscribe),
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {

						SharedPreferences settings = getSharedPreferences(
								"gardara", 0);
						// The query carries the language parameter from R.string.url_lan, the
						// stored user ID (-1 when none is saved) and the stored session token
						// (empty when none is saved).
						Uri uri = Uri.parse("https://www.tvportal.example/site/login.html?"
								+getString(R.string.url_lan)
								+"&channel=TV&custID="
								+ settings.getInt("userID", -1)
								+ "&sessionToken="
								+ settings.getString("token", ""));
						Intent browserIntent = new Intent(Intent.ACTION_VIEW);
						// Typing the intent as text/html together with CATEGORY_BROWSABLE lets a
						// browser, and not an arbitrary handler of the URI, resolve it.
						browserIntent.setDataAndType(uri, "text/html");
						browserIntent
								.addCategory(Intent.CATEGORY_BROWSABLE);
						mContext.startActivity(browserIntent);
						
						// Ends the process right after the browser intent has been handed off, so
						// the browser stays in front and the app starts from scratch the next time
						// it is opened.
						System.exit(2);
					}
				});

		adb.setNegativeButton(getString(R.string.next_channel),
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						// Code 12 asks the subclass to move on; here the user declined to
						// subscribe and chose the next channel.
						downloadCCCallBack(12);
					}
				});

		adb.setOnCancelListener(new DialogInterface.OnCancelListener() {

			@Override
			public void onCancel(DialogInterface dialog) {
				// Back or an outside tap cancels the dialog and reports 13, a different code from
				// the next-channel button.
				downloadCCCallBack(13);
			}
		});
		adb.show();

	}

	/**
	 * Same as show_live_buy_dialog except the negative button is Cancel and reports 13, so Cancel
	 * and back-cancel give the subclass the same code.
	 */
	public void show_live_buy_dialog_2(Context context, String Channel_name) {
		
		mContext = context;

		AlertDialog.Builder adb = new AlertDialog.Builder(context);
		adb.setTitle("");
		adb.setMessage(Html.fromHtml(String.format(
				getString(R.string.sub_channel_request), Channel_name)));

		adb.setPositiveButton(getString(R.string.subscribe),
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						SharedPreferences settings = getSharedPreferences(
								"gardara", 0);
						Uri uri = Uri.parse("https://www.tvportal.example/site/login.html?"
								+getString(R.string.url_lan)
								+"&channel=TV&custID="
								+ settings.getInt("userID", -1)
								+ "&sessionToken="
								+ settings.getString("token", ""));
						Intent browserIntent = new Intent(Intent.ACTION_VIEW);
						browserIntent.setDataAndType(uri, "text/html");
						browserIntent
								.addCategory(Intent.CATEGORY_BROWSABLE);
						mContext.startActivity(browserIntent);
						
						System.exit(2);
					}
				});

		adb.setNegativeButton(getString(R.string.cancel),
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						downloadCCCallBack(13);
					}
				});

		adb.setOnCancelListener(new DialogInterface.OnCancelListener() {

			@Override
			public void onCancel(DialogInterface dialog) {
				downloadCCCallBack(13);
			}
		});
		adb.show();

	}

	/**
	 * Sends the customer ID, username, token, device UDID from AppDelegate and feeNotify to the
	 * TOKEN_WRITE_BACK_EX operation. Returns true and reports 11 only when retno is "0"; any other
	 * retno, a null body or any exception reports 10 and returns false.
	 */
	public boolean tokenWriteBack(int custid, String username, String token,
			String feeNotify) {

		Log.i("TAG", "TAG2");

		SoapObject request = new SoapObject(Constant.NAMESPACE,
				Constant.TOKEN_WRITE_BACK_EX);

		String udid = ((AppDelegate) getApplication()).getDeviceID();
		request.addProperty("custid", custid);
		request.addProperty("username", username);
		request.addProperty("token", token);
		request.addProperty("udid", udid);
		request.addProperty("feeNotify", feeNotify);

		SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
				SoapEnvelope.VER11);
		envelope.setOutputSoapObject(request);
		// Makes ksoap2 encode the request in the form .NET web services expect; every SOAP call in
		// this class sets it the same way.
		envelope.dotNet = true;

		try {

			HttpTransportSE androidHttpTransport = new HttpTransportSE(
					Constant.CONNECTURL);

			// Blocks until the server answers or the transport throws; any exception is caught
			// below.
			androidHttpTransport.call(Constant.SOAP_ACTION1, envelope);

			// If the response body is not a SoapObject the cast throws and the catch reports
			// failure.
			SoapObject result = (SoapObject) envelope.bodyIn;

			if (result != null) {

				// The first property of the SOAP response carries a JSON string; a missing or
				// non-JSON value throws and ends in the catch.
				JSONObject json = new JSONObject(result.getProperty(0)
						.toString());
				Log.d("return", "return"
						+ result.getProperty(0).toString());

				String retno = json.getString("retno");

				 if (retno.equals("0")) {
					 downloadCCCallBack(11);
					 return true;
				 }
				 else {
					 downloadCCCallBack(10);
					 return false;
				 }

			} else
				downloadCCCallBack(10);
				// Reached only when the body was null, because both branches of the retno test
				// return first.
				return false;

		} catch (Exception e) {
			e.printStackTrace();
			downloadCCCallBack(10);
		}
		return false;

	}
	
	

	/**
	 * Posts custID (as "-1" when no user ID is stored), token and cid as a form to
	 * Constant.CDNURL. Returns the "info" string when retno is "0" and null otherwise, including
	 * on any exception. Unlike most methods here it reports nothing through downloadCCCallBack.
	 */
	public String getCDNPath(int cid){
		String url = null;
		HttpClient httpClient = new DefaultHttpClient();
		String Url = Constant.CDNURL;
		SharedPreferences settings = getSharedPreferences("gardara", 0);
		int userID = settings.getInt("userID", -1);
		String token = settings.getString("token", null);

		HttpPost request = new HttpPost(Url);
		List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();

		nameValuePairs.add(new BasicNameValuePair("custID", Integer
				.toString(userID)));
		nameValuePairs.add(new BasicNameValuePair("token", token));
		nameValuePairs.add(new BasicNameValuePair("cid", Integer
				.toString(cid)));

		try {
			// If the form cannot be encoded the entity is not set, and the POST is still sent with
			// an empty body.
			request.setEntity(new UrlEncodedFormEntity(nameValuePairs));
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		try {
			HttpResponse response = httpClient.execute(request);

			BufferedReader bufferedReader = new BufferedReader(
					new InputStreamReader(response.getEntity().getContent()));
			StringBuffer stringBuffer = new StringBuffer("");

			String LineSeparator = System.getProperty("line.separator");
			String line = null;
			// Each line is rejoined with the platform line separator, so the text ends in a
			// newline, which the JSON parser accepts as trailing whitespace.
			while ((line = bufferedReader.readLine()) != null) {
				stringBuffer.append(line + LineSeparator);
			}
			bufferedReader.close();

			String result = stringBuffer.toString();
			JSONObject json = new JSONObject(result);
			String retno = json.getString("retno");

			if (retno.equals("0")) {
				url = json.getString("info");
				Log.i("CDNurl", url);
			}

			// The finally block still runs after this return and shuts down the connection
			// manager, releasing the connection.
			return url;

		} catch (ClientProtocolException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			httpClient.getConnectionManager().shutdown();
		}
		return url;
	}
	
	/**
	 * Posts the program-guide request for one channel and daycount days, with language type
	 * R.string.lan_num. On retno "0" it rebuilds Constant.liveChannelProgramList and groups it by
	 * day through count_day_program, which reports 1. Any failure reports 0 and returns false.
	 */
	public boolean getProgram_list_ci(String _lc_num, int daycount) {

		Log.i("TAG", "getProgram_list_ci");

		String struserID = null;
		HttpClient httpClient = new DefaultHttpClient();
		String Url = Constant.ChannelProgramListURL;
		SharedPreferences settings = getSharedPreferences("gardara", 0);
		int userID = settings.getInt("userID", -1);
		String token = settings.getString("token", null);
		String type = getString(R.string.lan_num);

		// custID stays null when no user ID is stored, whereas getChannel_list sends "-1" in that
		// case.
		if (userID != -1) {
			struserID = Integer.toString(userID);
		}

		HttpPost request = new HttpPost(Url);
		List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>(4);

		nameValuePairs.add(new BasicNameValuePair("custID", struserID));
		nameValuePairs.add(new BasicNameValuePair("token", token));
		nameValuePairs.add(new BasicNameValuePair("type", type));
		nameValuePairs.add(new BasicNameValuePair("lc_num", _lc_num));
		nameValuePairs.add(new BasicNameValuePair("daycount", Integer
				.toString(daycount)));

		try {
			request.setEntity(new UrlEncodedFormEntity(nameValuePairs));
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		try {
			HttpResponse response = httpClient.execute(request);

			BufferedReader bufferedReader = new BufferedReader(
					new InputStreamReader(response.getEntity().getContent()));
			StringBuffer stringBuffer = new StringBuffer("");

			String LineSeparator = System.getProperty("line.separator");
			String line = null;
			while ((line = bufferedReader.readLine()) != null) {
				stringBuffer.append(line + LineSeparator);
			}
			bufferedReader.close();

			String result = stringBuffer.toString();
			Log.i("getProgram_list_ci", result);
			if (result != null) {

				JSONObject json = new JSONObject(result);
				String retno = json.getString("retno");

				if (retno.equals("0")) {

					JSONArray info_array = json.getJSONArray("info");
					// Both lists are cleared before parsing. If an entry then fails to parse, the
					// exception leaves them partly filled, and the catch reports 0.
					Constant.liveChannelProgramList.clear();
					Constant.liveChannelProgramArrayList.clear();

					for (int i = 0; i < info_array.length(); i++) {
						JSONObject json_obj = info_array.getJSONObject(i);

						String cp_num = json_obj.getString("cp_num");
						String starttime = json_obj.getString("starttime");
						// The value is thrown away, but getString still throws when cp_name is
						// missing, so each entry must carry cp_name whichever language is
						// selected.
						json_obj.getString("cp_name");
						String showdate = json_obj.getString("showdate");
						String lc_num = json_obj.getString("lc_num");
						// Duration is optional here and becomes "" when absent; getProgram_list
						// requires it.
						String duration = "";
						if (json_obj.has("duration")) {
							duration = json_obj.getString("duration");
						}
						String cp_name = "";
						// lan_num picks the title field: "0" reads cp_name, "1" reads cp_name_hk,
						// and any other value reads cp_name_en.
						if (getString(R.string.lan_num).equalsIgnoreCase("0")) {
							cp_name = json_obj.getString("cp_name");
						} else if (getString(R.string.lan_num)
								.equalsIgnoreCase("1")) {
							cp_name = json_obj.getString("cp_name_hk");
						} else {
							cp_name = json_obj.getString("cp_name_en");
						}

						ChannelProgramList channelProgramList = new ChannelProgramList(
								cp_num, starttime, cp_name, showdate, lc_num,
								duration);
						if (!isEmailLogin
								&& !((AppDelegate) getApplication())
										.getLoginType().equalsIgnoreCase(
												"Guest")) {
							Constant.liveChannelProgramList
									.add(channelProgramList);
						} else {
							Constant.liveChannelProgramList
									.add(channelProgramList);
						}
					}

					// Success is reported from inside count_day_program, so this method reports
					// nothing itself on that path.
					count_day_program(Constant.liveChannelProgramList);

					return true;

				} else {
					Log.d("retno", "1");
					downloadCCCallBack(0);
					return false;
				}
			} else {
				downloadCCCallBack(0);
				return false;
			}
		} catch (Exception e) {
			e.printStackTrace();
			downloadCCCallBack(0);
			return false;
		} finally {
			// Runs whether the method returns or throws, so the HTTP client is always shut down.
			httpClient.getConnectionManager().shutdown();
		}

	}

	/**
	 * Posts custID, token and language type to Constant.ChannelListURL, rebuilds
	 * Constant.liveChannelList from the reply, then rebuilds Constant.channelList to match it.
	 * Reports 1 and returns true on retno "0"; otherwise, or on any exception, reports 0 and
	 * returns false.
	 */
	public boolean getChannel_list() {

		HttpClient httpClient = new DefaultHttpClient();
		String Url = Constant.ChannelListURL;
		SharedPreferences settings = getSharedPreferences("gardara", 0);
		int userID = settings.getInt("userID", -1);
		String token = settings.getString("token", null);
		String type = getString(R.string.lan_num);

		HttpPost request = new HttpPost(Url);
		List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>(2);

		String struserID = Integer.toString(userID);

		nameValuePairs.add(new BasicNameValuePair("custID", struserID));
		nameValuePairs.add(new BasicNameValuePair("token", token));
		nameValuePairs.add(new BasicNameValuePair("type", type));
		try {
			request.setEntity(new UrlEncodedFormEntity(nameValuePairs));
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		try {
			HttpResponse response = httpClient.execute(request);

			BufferedReader bufferedReader = new BufferedReader(
					new InputStreamReader(response.getEntity().getContent()));
			StringBuffer stringBuffer = new StringBuffer("");

			String LineSeparator = System.getProperty("line.separator");
			String line = null;
			while ((line = bufferedReader.readLine()) != null) {
				stringBuffer.append(line + LineSeparator);
			}
			bufferedReader.close();

			String result = stringBuffer.toString();
			Log.i("getchannel2", result);

			JSONObject json = new JSONObject(result);
			String retno = json.getString("retno");

			if (retno.equals("0")) {

				JSONArray info_array = json.getJSONArray("info");
				Constant.liveChannelList.clear();
				for (int i = 0; i < info_array.length(); i++) {
					JSONObject json_obj = info_array.getJSONObject(i);

					String lc_desc = json_obj.getString("lc_desc");
					String isfree = json_obj.getString("isfree");
					String icon_url = json_obj.getString("icon_url");
					String lc_num = json_obj.getString("lc_num");
					String lc_name = json_obj.getString("lc_name");
					String weight = json_obj.getString("weight");
					String plan = json_obj.getString("plan");
					String lock = json_obj.getString("lock");
					// optString returns "" when a key is absent, so a channel without islive
					// counts as not live and is kept; only entries whose islive is "1" are
					// skipped.
					String islive = json_obj.optString("islive");
					String showwhitelisted = json_obj
							.optString("showwhitelisted");
					String isprotected = json_obj.optString("isprotected");

					if (!islive.equalsIgnoreCase("1")) {
						LiveChannelList liveChannelList = new LiveChannelList(
								lc_desc, isfree, islive, icon_url, lc_num,
								lc_name, weight, plan, lock, showwhitelisted, isprotected);

						Constant.liveChannelList.add(liveChannelList);
						Log.i("OriginAct-Livechannel",
								"size: " + Constant.liveChannelList.size());
						Log.i("protected", isprotected);
					}
				}

				ArrayList<Channel> temchannelList = new ArrayList<Channel>();

				// Both sizes are captured before the loops, so the entries appended below don't
				// extend the outer loop.
				int clsize = Constant.channelList.size();
				int lchsize = Constant.liveChannelList.size();

				// The outer loop runs once per entry already in channelList, so with an empty
				// channelList nothing is appended. Each pass appends one Channel per live channel
				// numbered 600 or more. Example: 2 existing entries and live numbers 601, 602, 12
				// append 601, 602, 601, 602.
				for (int b = 0; b < clsize; b++) {

					for (int a = 0; a < lchsize; a++) {
						String sid = Constant.liveChannelList.get(a)
								.getLc_num();
						// A non-numeric lc_num throws NumberFormatException, caught below as a
						// failure, after liveChannelList has already been rebuilt.
						if (Integer.parseInt(sid) >= 600){
							// The Channel name is a fixed prefix followed by the channel number,
							// and its ID is the number itself.
							Constant.channelList.add(new Channel("HLS_MOBiCNTV"
							+ sid, Integer.parseInt(sid)));
						}
						
					}
				}

				// keep only the channels that appear in the live channel list, in its order
				for (int j = 0; j < Constant.liveChannelList.size(); j++) {

					// The break keeps only the first matching Channel per live channel, so the
					// duplicates appended above collapse to one entry each, and channels absent
					// from the live list are dropped.
					for (int k = 0; k < Constant.channelList.size(); k++) {

						if (Constant.channelList.get(k).getChannelId() == Integer
								.parseInt(Constant.liveChannelList.get(j)
										.getLc_num())) {
							temchannelList.add(Constant.channelList.get(k));
							break;
						}
					}
				}

				// channelList is replaced in place, not reassigned, so any code holding a
				// reference to the list sees the new contents.
				Constant.channelList.clear();

				Constant.channelList.addAll(temchannelList);

				String chname = "";

				// Builds one ":name:id" line per channel only for the log below.
				for (int k = 0; k < Constant.channelList.size(); k++) {
					chname += ":"
							+ Constant.channelList.get(k).getChannelName()
							+ ":" + Constant.channelList.get(k).getChannelId()
							+ "\n";
				}

				Log.i("chname", chname);
				downloadCCCallBack(1);
				return true;

			} else {
				downloadCCCallBack(0);
				return false;
			}

		} catch (ClientProtocolException e) {
			e.printStackTrace();
			downloadCCCallBack(0);
		} catch (IOException e) {
			e.printStackTrace();
			downloadCCCallBack(0);
		} catch (Exception e) {
			e.printStackTrace();
			downloadCCCallBack(0);
		} finally {
			httpClient.getConnectionManager().shutdown();
		}
		return false;

	}

	/**
	 * SOAP version of getChannel_list: it sends only token and language type to
	 * GET_LIVE_CHANNEL_LIST and applies the same filtering and channelList rebuild to the reply,
	 * with the same outcome codes.
	 */
	public boolean getChannel_list_org() {

		Log.i("TAG", "TAG2");
		SharedPreferences settings = getSharedPreferences("gardara", 0);
		String token = settings.getString("token", null);
		SoapObject request = new SoapObject(Constant.NAMESPACE,
				Constant.GET_LIVE_CHANNEL_LIST);

		request.addProperty("token", token);
		request.addProperty("type", getString(R.string.lan_num));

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

				Log.d("TAB", "getChannel_list:" + result.getProperty(0).toString());

				JSONObject json = new JSONObject(result.getProperty(0)
						.toString());

				String retno = json.getString("retno");

				if (retno.equals("0")) {

					JSONArray info_array = json.getJSONArray("info");
					Constant.liveChannelList.clear();

					for (int i = 0; i < info_array.length(); i++) {
						JSONObject json_obj = info_array.getJSONObject(i);

						String lc_desc = json_obj.getString("lc_desc");

						String isfree = json_obj.getString("isfree");
						String icon_url = json_obj.getString("icon_url");
						String lc_num = json_obj.getString("lc_num");
						String lc_name = json_obj.getString("lc_name");
						String weight = json_obj.getString("weight");
						String plan = json_obj.getString("plan");
						String lock = json_obj.getString("lock");
						String islive = json_obj.optString("islive");
						String showwhitelisted = json_obj.optString("showwhitelisted");
						String isprotected = json_obj.optString("isprotected");

						if (!islive.equalsIgnoreCase("1")) {
							LiveChannelList liveChannelList = new LiveChannelList(
									lc_desc, isfree, islive, icon_url, lc_num,
									lc_name, weight, plan, lock, showwhitelisted, isprotected);

							Constant.liveChannelList.add(liveChannelList);
							Log.i("OriginAct-Livechannel",
									"size: " + Constant.liveChannelList.size());
						}
					}

					ArrayList<Channel> temchannelList = new ArrayList<Channel>();

					int clsize = Constant.channelList.size();
					int lchsize = Constant.liveChannelList.size();

					// Same append pass as in getChannel_list: nothing is added when channelList
					// starts empty, and entries are repeated once per existing entry.
					for (int b = 0; b < clsize; b++) {

						for (int a = 0; a < lchsize; a++) {
							String sid = Constant.liveChannelList.get(a)
									.getLc_num();

							if (Integer.parseInt(sid) >= 600) {

								Constant.channelList.add(new Channel("HLS_MOBiCNTV" + sid,
										Integer.parseInt(sid)));
							}

						}
					}

					// keep only the channels that appear in the live channel list, in its order
					for (int j = 0; j < Constant.liveChannelList.size(); j++) {

						for (int k = 0; k < Constant.channelList.size(); k++) {

							if (Constant.channelList.get(k).getChannelId() == Integer
									.parseInt(Constant.liveChannelList.get(j)
											.getLc_num())) {
								temchannelList
										.add(Constant.channelList.get(k));
								break;
							}
						}
					}

					Constant.channelList.clear();

					Constant.channelList.addAll(temchannelList);

					String chname = "";

					for (int k = 0; k < Constant.channelList.size(); k++) {
						chname += ":"
								+ Constant.channelList.get(k).getChannelName()
								+ ":"
								+ Constant.channelList.get(k).getChannelId()
								+ "\n";
					}

					Log.i("chname", chname);
					downloadCCCallBack(1);
					return true;

				}
				else{
					downloadCCCallBack(0);
					return false;
				}
				
			} else {
				downloadCCCallBack(0);
				return false;
			}
		} catch (Exception e) {
			e.printStackTrace();
			downloadCCCallBack(0);
			return false;
		}

	}

	/**
	 * Sends a plain GET and returns the response body stream whatever the HTTP status. The caller
	 * must close the stream; the client is not shut down here. A malformed URL throws
	 * URISyntaxException before any request is made.
	 */
	public InputStream getUrlData(String url) throws URISyntaxException,
			ClientProtocolException, IOException {

		DefaultHttpClient client = new DefaultHttpClient();

		HttpGet method = new HttpGet(new URI(url));

		HttpResponse res = client.execute(method);

		return res.getEntity().getContent();
	}

	/**
	 * Pull-parses the XML channel list at Constant.SmartTVChannelList into three parallel lists,
	 * then refills Constant.iCNTVchannelList and Constant.iCNTVPathList with the entries numbered
	 * above 600. XML and IO errors are only logged, so the method returns true even then, possibly
	 * with empty lists. URISyntaxException from getUrlData is not caught and reaches the caller.
	 */
	public boolean iCNTVXMLChannelParse() throws URISyntaxException {

		String tagName = null;
		String channel_id = null;
		String short_name = null;
		String iCNTVpath = null;
		ArrayList<Integer> Arrint_channel_id = new ArrayList<Integer>();
		ArrayList<String> Arr_short_name = new ArrayList<String>();
		ArrayList<String> Arr_iCNTVpath = new ArrayList<String>();

		// The target lists are cleared before the download, so a failed fetch leaves them empty
		// and not stale.
		Constant.iCNTVchannelList.clear();
		Constant.iCNTVPathList.clear();

		InputStreamReader reader = null;
		try {
			XmlPullParserFactory factory = XmlPullParserFactory.newInstance();
			XmlPullParser parser = factory.newPullParser();
			reader = new InputStreamReader(getUrlData(Constant.SmartTVChannelList));
			parser.setInput(reader);
			int eventType = parser.getEventType();

			while (eventType != XmlPullParser.END_DOCUMENT) {
				switch (eventType) {
				case XmlPullParser.START_TAG:
					// tagName keeps the last opened element even after it closes, so TEXT events
					// are attributed to that element.
					tagName = parser.getName();
					Log.i("START_TAGXml", parser.getName());
					break;
				case XmlPullParser.END_TAG:
					String endtagName = parser.getName();
					Log.i("END_TAG_parser", endtagName);
					// The branch is chosen by the tag now ending, so a closing parent tag appends
					// nothing.
					if (endtagName.equals("channel_id")) {
						// The id is trimmed and parsed when channel_id closes; a non-numeric id is
						// logged and not added.
						try {
							Arrint_channel_id.add(Integer.parseInt(channel_id
									.trim()));
						} catch (NumberFormatException e) {
							Log.i("Formt_error_xml", e.getMessage());
						}
					} else if (endtagName.equals("short_name")) {
						Arr_short_name.add(short_name.trim());
					} else if (endtagName.equals("path")) {
						Arr_iCNTVpath.add(iCNTVpath.trim());
					}
					break;
				// An empty element such as <path/> produces no TEXT event, so the value kept from
				// the previous element of that name is appended again when it closes.
				case XmlPullParser.TEXT:
					if (tagName.equals("channel_id")) {
						channel_id = parser.getText();
						Log.i("channel_idXml", channel_id);
					} else if (tagName.equals("short_name")) {
						short_name = parser.getText();
						Log.i("short_nameXml", short_name);
					} else if (tagName.equals("path")) {
						iCNTVpath = parser.getText();
						Log.i("pathXml", iCNTVpath);
					}
					break;
				}
				eventType = parser.next();
			}
		} catch (XmlPullParserException e) {

			Log.i("XmlPullParserException", e.getMessage());
		} catch (IOException e) {
			Log.i("IOExceptionXML", e.getMessage());
		} finally {
			// Closing the reader also closes the HTTP stream from getUrlData.
			if (reader != null) {
				try {
					reader.close();
				} catch (IOException e) {
					Log.i("IOExceptionXML", e.getMessage());
				}
			}
		}

		String temp = "";

		// Index k pairs the three lists, so each channel_id must be matched by a short_name and a
		// path at the same position. Example: ids [601, 12], names [A, B], paths [p, q] keep only
		// 601/A/p.
		for (int k = 0; k < Arrint_channel_id.size(); k++) {

			temp += String.valueOf(Arrint_channel_id.get(k)) + ":"
					+ Arr_short_name.get(k) + ":" + Arr_iCNTVpath.get(k) + "\n";

			// Strictly greater than 600, so channel 600 is excluded here, although the
			// channel-list methods include it.
			if (Arrint_channel_id.get(k) > 600) {
				Constant.iCNTVchannelList.add(new Channel(Arr_short_name.get(k),
						Arrint_channel_id.get(k).intValue()));
				Constant.iCNTVPathList.add(new iCNTVPath(Arr_iCNTVpath.get(k),
						Arrint_channel_id.get(k).intValue()));

			}

		}

		String icntvChannelTemp = "";
		String icntvPathTemp = "";

		Log.i("arrtemp", temp);

		// Both target lists are filled together, so index j refers to the same channel in each.
		for (int j = 0; j < Constant.iCNTVchannelList.size(); j++) {

			icntvChannelTemp += String.valueOf(Constant.iCNTVchannelList.get(j)
					.getChannelId())
					+ ":"
					+ Constant.iCNTVchannelList.get(j).getChannelName()
					+ "\n";
			icntvPathTemp += String.valueOf(Constant.iCNTVPathList.get(j)
					.getiCNTVid())
					+ ":"
					+ Constant.iCNTVPathList.get(j).getiCNTVPath() + "\n";
		}

		Log.i("icntvChannelTemp", icntvChannelTemp);
		Log.i("icntvPathTemp", icntvPathTemp);

		Log.i("array_Szie", String.valueOf(Arrint_channel_id.size()) + ":"
				+ String.valueOf(Arr_short_name.size()) + ":"
				+ String.valueOf(Arr_iCNTVpath.size()));
		return true;

	}

	/**
	 * Requests the detail of one channel. Each info entry overwrites Constant.liveChannelDetail,
	 * so the last one wins; an empty info array leaves the previous detail in place and still
	 * reports 1. All nine fields are required, and a missing one ends in the catch with code 0.
	 */
	public boolean getChannel_datail(String _lc_num) {

		SharedPreferences settings = getSharedPreferences("gardara", 0);
		String token = settings.getString("token", null);

		SoapObject request = new SoapObject(Constant.NAMESPACE,
				Constant.GET_LIVE_CHANNEL_DETAIL);
		request.addProperty("token", token);
		request.addProperty("lc_num", _lc_num);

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
				Log.d("TAG", "result2:" + result.getProperty(0).toString());
				JSONObject json = new JSONObject(result.getProperty(0)
						.toString());
				String retno = json.getString("retno");
				if (retno.equals("0")) {
					JSONArray info_array = json.getJSONArray("info");
					for (int i = 0; i < info_array.length(); i++) {
						JSONObject json_obj = info_array.getJSONObject(i);

						String lc_desc = json_obj.getString("lc_desc");
						String lc_desc_hk = json_obj.getString("lc_desc_hk");
						String isfree = json_obj.getString("isfree");
						String lc_name_en = json_obj.getString("lc_name_en");
						String icon_url = json_obj.getString("icon_url");
						String lc_name_hk = json_obj.getString("lc_name_hk");
						String lc_num = json_obj.getString("lc_num");
						String lc_desc_en = json_obj.getString("lc_desc_en");
						String lc_name = json_obj.getString("lc_name");

						LiveChannelDetail liveChannelDetail = new LiveChannelDetail(
								lc_desc, lc_desc_hk, isfree, lc_name_en,
								icon_url, lc_name_hk, lc_num, lc_desc_en,
								lc_name);
						Constant.liveChannelDetail = liveChannelDetail;
					}
					downloadCCCallBack(1);
					return true;

				} else {
					downloadCCCallBack(0);
					return false;
				}
			} else {
				downloadCCCallBack(0);
				return false;
			}
		} catch (Exception e) {
			downloadCCCallBack(0);
			e.printStackTrace();
			return false;
		}
	}

	/**
	 * SOAP version of getProgram_list_ci. Both program lists are cleared before the request, so
	 * any failure leaves them empty. The property name here is "Daycount", and duration is
	 * required in every entry.
	 */
	public boolean getProgram_list(String _lc_num, int daycount) {
		Log.i("TAG", "TAG2");
		SharedPreferences settings = getSharedPreferences("gardara", 0);
		String token = settings.getString("token", null);
		Constant.liveChannelProgramList.clear();
		Constant.liveChannelProgramArrayList.clear();

		SoapObject request = new SoapObject(Constant.NAMESPACE,
				Constant.GET_CHANNEL_PROGRAM_LIST);
		request.addProperty("token", token);
		request.addProperty("lc_num", _lc_num);
		request.addProperty("Daycount", daycount);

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

				JSONObject json = new JSONObject(result.getProperty(0)
						.toString());

				String retno = json.getString("retno");

				if (retno.equals("0")) {

					JSONArray info_array = json.getJSONArray("info");

					for (int i = 0; i < info_array.length(); i++) {
						JSONObject json_obj = info_array.getJSONObject(i);

						String cp_num = json_obj.getString("cp_num");
						String starttime = json_obj.getString("starttime");
						json_obj.getString("cp_name");
						String showdate = json_obj.getString("showdate");
						String lc_num = json_obj.getString("lc_num");
						String duration = json_obj.getString("duration");
						String cp_name = "";
						if (getString(R.string.lan_num).equalsIgnoreCase("0")) {
							cp_name = json_obj.getString("cp_name");
						} else if (getString(R.string.lan_num)
								.equalsIgnoreCase("1")) {
							cp_name = json_obj.getString("cp_name_hk");
						} else {
							cp_name = json_obj.getString("cp_name_en");
						}

						ChannelProgramList channelProgramList = new ChannelProgramList(
								cp_num, starttime, cp_name, showdate, lc_num,
								duration);

						// No login-type filter applies here; every parsed entry is added.
						Constant.liveChannelProgramList.add(channelProgramList);

					}

					count_day_program(Constant.liveChannelProgramList);
					return true;
				} else {
					Log.d("retno", "1");
					downloadCCCallBack(0);
					return false;
				}
			} else {
				downloadCCCallBack(0);
				return false;
			}
		} catch (Exception e) {
			e.printStackTrace();
			downloadCCCallBack(0);
			return false;
		}

	}

	/**
	 * Groups programs by showdate and replaces Constant.liveChannelProgramArrayList with one
	 * sorted list per date. Example: programs p1 (d1), p2 (d2), p3 (d1) become [p1, p3] and [p2]
	 * before sorting. An empty input gives an empty outer list. Reports 1 in every case.
	 */
	public void count_day_program(final ArrayList<ChannelProgramList> list) {
		Map<String, ArrayList<ChannelProgramList>> map = new HashMap<String, ArrayList<ChannelProgramList>>();
		ArrayList<ChannelProgramList> channelProgramList_ = null;
		for (int i = 0; i < list.size(); i++) {
			ChannelProgramList channelProgramList = list.get(i);
			// The first program of a date creates its bucket, and later programs with the same
			// date are added to that bucket.
			if (map.containsKey(channelProgramList.getShowdate())) {
				channelProgramList_ = map.get(channelProgramList.getShowdate());
				channelProgramList_.add(channelProgramList);
			} else {
				channelProgramList_ = new ArrayList<ChannelProgramList>();

				channelProgramList_.add(channelProgramList);
				map.put(channelProgramList.getShowdate(), channelProgramList_);
			}
		}
		// A new outer list is assigned, not refilled, so code that kept a reference to the
		// previous one keeps the old groups.
		Constant.liveChannelProgramArrayList = new ArrayList<ArrayList<ChannelProgramList>>(
				map.values());
		Log.i("map", "map size:" + Constant.liveChannelProgramArrayList.size());
		
		// HashMap iteration order is unspecified, so the inner lists are sorted with SortTime and
		// the outer list with SortChannelTime to give a stable order.
		for (int i = 0; i < Constant.liveChannelProgramArrayList.size(); i++) {
			Collections.sort(Constant.liveChannelProgramArrayList.get(i), new SortTime());
		}
		Collections.sort(Constant.liveChannelProgramArrayList, new SortChannelTime());
		downloadCCCallBack(1);

	}

	/**
	 * Requests a page of videos starting at startRow with rowCount rows and fills
	 * Constant.videoList from "videolist". lc_num is always sent. Reports 1 on retno "0" and 0
	 * otherwise.
	 */
	public boolean getVideoList(int startRow, int rowCount, String type,
			String category_id, String lc_num, String media_type, int mode) {
		Log.i("TAG", "TAG2");
		SharedPreferences settings = getSharedPreferences("gardara", 0);
		String token = settings.getString("token", null);

		SoapObject request = new SoapObject(Constant.NAMESPACE,
				Constant.GET_VIDEO_LIST);
		request.addProperty("token", token);
		request.addProperty("startRow", startRow);
		request.addProperty("rowCount", rowCount);
		request.addProperty("type", type);

		if (category_id != "")
			request.addProperty("category_id", category_id);

		if (media_type != "")
			request.addProperty("media_type", media_type);

		request.addProperty("lc_num", lc_num);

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

				JSONObject json = new JSONObject(result.getProperty(0)
						.toString());

				Log.d("TAB", result.getProperty(0).toString());

				String retno = json.getString("retno");

				if (retno.equals("0")) {

					JSONArray info_array = json.getJSONArray("videolist");

					// mode 1 starts a fresh list; any other mode appends, so successive pages
					// accumulate, e.g. mode 1 for rows 0-19, then mode 2 for rows 20-39.
					if (mode == 1)
						Constant.videoList.clear();

					for (int i = 0; i < info_array.length(); i++) {
						JSONObject json_obj = info_array.getJSONObject(i);

						String id = json_obj.getString("id");
						String title = json_obj.getString("title");
						String summary = json_obj.getString("summary");
						String content = json_obj.getString("content");
						String weight = json_obj.getString("weight");
						String image = json_obj.getString("image");
						String video = json_obj.getString("video");

						VideoList videoList = new VideoList(id, title, summary,
								content, weight, image, video);

						Constant.videoList.add(videoList);

					}

					downloadCCCallBack(1);
					return true;
				} else {
					downloadCCCallBack(0);
					Log.d("retno", "1");
					return false;
				}
			} else {
				downloadCCCallBack(0);
				return false;
			}
		} catch (Exception e) {
			downloadCCCallBack(0);
			e.printStackTrace();
			return false;
		}

	}

	/**
	 * Fetches one video's detail into Constant.videoDetail; the last info entry wins. Every listed
	 * field is required, and a missing one ends in the catch with code 0.
	 */
	public boolean getVideoDetail(String _videoid) {
		SharedPreferences settings = getSharedPreferences("gardara", 0);
		String token = settings.getString("token", null);

		SoapObject request = new SoapObject(Constant.NAMESPACE,
				Constant.GET_VIDEO_DETAIL);
		request.addProperty("token", token);
		request.addProperty("Videoid", _videoid);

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
				Log.d("TAB",
						"video_detail:" + result.getProperty(0).toString());

				JSONObject json = new JSONObject(result.getProperty(0)
						.toString());

				String retno = json.getString("retno");

				if (retno.equals("0")) {
					JSONArray info_array = json.getJSONArray("info");

					for (int i = 0; i < info_array.length(); i++) {
						JSONObject json_obj = info_array.getJSONObject(i);

						String summary = json_obj.getString("summary");
						String media_type = json_obj.getString("media_type");
						String script_en = json_obj.getString("script_en");
						String summary_hk = json_obj.getString("summary_hk");
						String totalnumber = json_obj.getString("totalnumber");
						String director_en = json_obj.getString("director_en");
						String actor = json_obj.getString("actor");
						String id = json_obj.getString("id");
						String title = json_obj.getString("title");
						String free = json_obj.getString("free");
						String content_hk = json_obj.getString("content_hk");
						String summary_en = json_obj.getString("summary_en");
						String published = json_obj.getString("published");
						String actor_en = json_obj.getString("actor_en");
						String title_hk = json_obj.getString("title_hk");
						String title_en = json_obj.getString("title_en");
						String keywords = json_obj.getString("keywords");
						String genre_name_en = json_obj
								.getString("genre_name_en");
						String actor_hk = json_obj.getString("actor_hk");
						String genre_name = json_obj.getString("genre_name");
						String director_hk = json_obj.getString("director_hk");
						String director = json_obj.getString("director");
						String script = json_obj.getString("script");
						String script_hk = json_obj.getString("script_hk");
						String content = json_obj.getString("content");
						String duration = json_obj.getString("duration");
						String content_en = json_obj.getString("content_en");
						String playnum = json_obj.getString("playnum");
						String genre_name_hk = json_obj
								.getString("genre_name_hk");
						String image_path = json_obj.getString("image_path");
						JSONArray video_array = json_obj
								.getJSONArray("videos");

						Log.d("video_array",
								video_array.length() + "");

						// media_type "0" means "videos" holds plain strings; any other value means
						// it holds objects with sub_id, video_path and three sub_title fields, and
						// each one becomes a VideoObject.
						if (media_type.equals("0")) {

							List<String> videos = new ArrayList<String>();
							for (int j = 0; j < video_array.length(); j++) {
								videos.add(video_array.getString(j));
							}

							VideoDetail videoDetail = new VideoDetail(summary,
									media_type, script_en, summary_hk,
									totalnumber, director_en, actor, id, title,
									free, content_hk, summary_en, published,
									actor_en, title_hk, title_en, keywords,
									genre_name_en, actor_hk, genre_name,
									director_hk, director, script, script_hk,
									content, duration, content_en, playnum,
									genre_name_hk, image_path, videos);
							Constant.videoDetail = videoDetail;

						} else {

							ArrayList<VideoObject> VideoObject1 = new ArrayList<VideoObject>();
							for (int j = 0; j < video_array.length(); j++) {
								JSONObject video_obj = video_array
										.getJSONObject(j);

								String sub_id = video_obj.getString("sub_id");
								String video_path = video_obj
										.getString("video_path");
								String sub_title_en = video_obj
										.getString("sub_title_en");
								String sub_title_hk = video_obj
										.getString("sub_title_hk");
								String sub_title = video_obj
										.getString("sub_title");

								VideoObject videoObject = new VideoObject(
										sub_id, video_path, sub_title_en,
										sub_title_hk, sub_title);

								VideoObject1.add(videoObject);

							}

							VideoDetail videoDetail = new VideoDetail(summary,
									media_type, script_en, summary_hk,
									totalnumber, director_en, actor, id, title,
									free, content_hk, summary_en, published,
									actor_en, title_hk, title_en, keywords,
									genre_name_en, actor_hk, genre_name,
									director_hk, director, script, script_hk,
									content, duration, content_en, playnum,
									genre_name_hk, image_path, VideoObject1);
							Constant.videoDetail = videoDetail;

						}

					}

					downloadCCCallBack(1);
					return true;

				} else {
					downloadCCCallBack(0);
					return false;
				}
			} else {
				downloadCCCallBack(0);
				return false;
			}
		} catch (Exception e) {
			e.printStackTrace();
			downloadCCCallBack(0);
			return false;
		}

	}

	/**
	 * Replaces Constant.videoTypeList with the "videotypelist" array for the current language
	 * type; the list is cleared only after retno is "0", so a failed call keeps the old entries.
	 */
	public boolean getVideoTypeList() {
		SharedPreferences settings = getSharedPreferences("gardara", 0);
		String token = settings.getString("token", null);

		SoapObject request = new SoapObject(Constant.NAMESPACE,
				Constant.GET_VIDEO_TYPE_LIST);
		request.addProperty("token", token);
		request.addProperty("type", getString(R.string.lan_num));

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
				Log.i("TAB", "type:" + result.getProperty(0).toString());

				JSONObject json = new JSONObject(result.getProperty(0)
						.toString());

				String retno = json.getString("retno");

				if (retno.equals("0")) {
					JSONArray info_array = json.getJSONArray("videotypelist");

					Constant.videoTypeList.clear();
					for (int i = 0; i < info_array.length(); i++) {
						JSONObject json_obj = info_array.getJSONObject(i);

						String id = json_obj.getString("id");
						String name = json_obj.getString("name");
						String link_pic = json_obj.getString("link_pic");
						String hover_pic = json_obj.getString("hover_pic");
						String weight = json_obj.getString("weight");

						VideoTypeList videoTypeList = new VideoTypeList(id,
								name, link_pic, hover_pic, weight);

						Constant.videoTypeList.add(videoTypeList);
					}
					downloadCCCallBack(1);
					return true;

				} else {
					downloadCCCallBack(0);
					return false;
				}
			} else {
				downloadCCCallBack(0);
				return false;
			}

		} catch (Exception e) {
			downloadCCCallBack(0);
			e.printStackTrace();
			return false;
		}
	}

	/**
	 * Replaces Constant.reviewChannelList from "info" for the current language type. As with the
	 * other list loaders, clearing happens only after a successful retno.
	 */
	public boolean getReviewChannelList() {
		Log.i("TAG", "TAG2");
		SharedPreferences settings = getSharedPreferences("gardara", 0);
		String token = settings.getString("token", null);

		SoapObject request = new SoapObject(Constant.NAMESPACE,
				Constant.GET_REVIEW_CHANNEL_LIST);
		request.addProperty("token", token);
		request.addProperty("type", getString(R.string.lan_num));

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

				Log.d("TAB",
						"getReviewChannelList:"
								+ result.getProperty(0).toString());

				JSONObject json = new JSONObject(result.getProperty(0)
						.toString());

				String retno = json.getString("retno");

				if (retno.equals("0")) {

					JSONArray info_array = json.getJSONArray("info");

					Constant.reviewChannelList.clear();
					for (int i = 0; i < info_array.length(); i++) {
						JSONObject json_obj = info_array.getJSONObject(i);

						String lc_desc = json_obj.getString("lc_desc");
						String isfree = json_obj.getString("isfree");
						String icon_url = json_obj.getString("icon_url");
						String lc_num = json_obj.getString("lc_num");
						String lc_name = json_obj.getString("lc_name");

						ReViewChannelList reviewChannelList = new ReViewChannelList(
								lc_desc, isfree, icon_url, lc_num, lc_name);

						Constant.reviewChannelList.add(reviewChannelList);
					}
					downloadCCCallBack(1);
					return true;

				} else {
					downloadCCCallBack(0);
					return false;
				}
			} else {
				downloadCCCallBack(0);
				return false;
			}

		} catch (Exception e) {
			e.printStackTrace();
			downloadCCCallBack(0);
			return false;
		}
	}

	/**
	 * Replaces Constant.hotVideoList from "videolist" for the current language type, each entry
	 * requiring all seven fields.
	 */
	public boolean getHotVideoList() {
		Log.i("TAG", "TAG2");
		SharedPreferences settings = getSharedPreferences("gardara", 0);
		String token = settings.getString("token", null);

		SoapObject request = new SoapObject(Constant.NAMESPACE,
				Constant.GET_HOTVIDEO_LIST);
		request.addProperty("token", token);
		request.addProperty("type", getString(R.string.lan_num));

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

				Log.d("TAB", "getHotVideoList:" + result.getProperty(0).toString());

				JSONObject json = new JSONObject(result.getProperty(0)
						.toString());

				String retno = json.getString("retno");

				if (retno.equals("0")) {

					JSONArray info_array = json.getJSONArray("videolist");

					Constant.hotVideoList.clear();
					for (int i = 0; i < info_array.length(); i++) {
						JSONObject json_obj = info_array.getJSONObject(i);

						String id = json_obj.getString("id");
						String title = json_obj.getString("title");
						String summary = json_obj.getString("summary");
						String content = json_obj.getString("content");
						String weight = json_obj.getString("weight");
						String image = json_obj.getString("image");
						String video = json_obj.getString("video");

						HotVideoList hotVideoList = new HotVideoList(id,
								title, summary, content, weight, image, video);

						Constant.hotVideoList.add(hotVideoList);
					}

					downloadCCCallBack(1);
					return true;

				} else {
					downloadCCCallBack(0);
					return false;
				}
			} else {
				downloadCCCallBack(0);
				return false;
			}
		} catch (Exception e) {
			e.printStackTrace();
			downloadCCCallBack(0);
			return false;
		}
	}

	/**
	 * Replaces Constant.newVideoList from "videolist"; the same parsing as getHotVideoList,
	 * against the GET_NEW_VIDEO_LIST operation.
	 */
	public boolean getNewVideoList() {
		Log.i("TAG", "TAG2");
		SharedPreferences settings = getSharedPreferences("gardara", 0);
		String token = settings.getString("token", null);

		SoapObject request = new SoapObject(Constant.NAMESPACE,
				Constant.GET_NEW_VIDEO_LIST);
		request.addProperty("token", token);
		request.addProperty("type", getString(R.string.lan_num));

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

				Log.d("TAB", "getNewVideoList:" + result.getProperty(0).toString());

				JSONObject json = new JSONObject(result.getProperty(0)
						.toString());

				String retno = json.getString("retno");

				if (retno.equals("0")) {

					JSONArray info_array = json.getJSONArray("videolist");

					Constant.newVideoList.clear();
					for (int i = 0; i < info_array.length(); i++) {
						JSONObject json_obj = info_array.getJSONObject(i);

						String id = json_obj.getString("id");
						String title = json_obj.getString("title");
						String summary = json_obj.getString("summary");
						String content = json_obj.getString("content");
						String weight = json_obj.getString("weight");
						String image = json_obj.getString("image");
						String video = json_obj.getString("video");

						NewVideoList newVideoList = new NewVideoList(id,
								title, summary, content, weight, image, video);

						Constant.newVideoList.add(newVideoList);
					}

					downloadCCCallBack(1);
					return true;

				} else {
					downloadCCCallBack(0);
					return false;
				}
			} else {
				downloadCCCallBack(0);
				return false;
			}
		} catch (Exception e) {
			e.printStackTrace();
			downloadCCCallBack(0);
			return false;
		}

	}

	/**
	 * Sends only the token, with no language type, and replaces Constant.featureImgList from
	 * "info".
	 */
	public boolean getFeatureImgList() {
		Log.i("TAG", "TAG2");
		SharedPreferences settings = getSharedPreferences("gardara", 0);
		String token = settings.getString("token", null);

		SoapObject request = new SoapObject(Constant.NAMESPACE,
				Constant.GET_FEATURE_IMG);
		request.addProperty("token", token);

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

				Log.d("TAB", "getFimage:" + result.getProperty(0).toString());

				JSONObject json = new JSONObject(result.getProperty(0)
						.toString());

				String retno = json.getString("retno");

				if (retno.equals("0")) {

					JSONArray info_array = json.getJSONArray("info");

					Constant.featureImgList.clear();
					for (int i = 0; i < info_array.length(); i++) {
						JSONObject json_obj = info_array.getJSONObject(i);

						String fea_id = json_obj.getString("fea_id");
						String islive = json_obj.getString("islive");
						String resource_num = json_obj.getString("resource_num");
						String fea_url = json_obj.getString("fea_url");

						FeatureImgList featureImgList = new FeatureImgList(
								fea_id, islive, resource_num, fea_url);

						Constant.featureImgList.add(featureImgList);
					}

					downloadCCCallBack(1);
					return true;

				} else {
					downloadCCCallBack(0);
					return false;
				}
			} else {
				downloadCCCallBack(0);
				return false;
			}
		} catch (Exception e) {
			e.printStackTrace();
			downloadCCCallBack(0);
			return false;
		}
	}

	/**
	 * Sends only the token and replaces Constant.vODFeatureImgList from "info"; entries have no
	 * islive field, unlike the feature images above.
	 */
	public boolean getVODFeatureImgList() {
		Log.i("TAG", "TAG2");
		SharedPreferences settings = getSharedPreferences("gardara", 0);
		String token = settings.getString("token", null);

		SoapObject request = new SoapObject(Constant.NAMESPACE,
				Constant.GET_VOD_FEATURE_IMG);
		request.addProperty("token", token);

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

				Log.d("TAB", "getVODimage:" + result.getProperty(0).toString());

				JSONObject json = new JSONObject(result.getProperty(0)
						.toString());

				String retno = json.getString("retno");

				if (retno.equals("0")) {

					JSONArray info_array = json.getJSONArray("info");

					Constant.vODFeatureImgList.clear();
					for (int i = 0; i < info_array.length(); i++) {
						JSONObject json_obj = info_array.getJSONObject(i);

						String fea_id = json_obj.getString("fea_id");
						String resource_num = json_obj.getString("resource_num");
						String fea_url = json_obj.getString("fea_url");

						VODFeatureImgList vODFeatureImgList = new VODFeatureImgList(
								fea_id, resource_num, fea_url);

						Constant.vODFeatureImgList.add(vODFeatureImgList);
					}

					downloadCCCallBack(1);
					return true;

				} else {
					downloadCCCallBack(0);
					return false;
				}
			} else {
				downloadCCCallBack(0);
				return false;
			}
		} catch (Exception e) {
			e.printStackTrace();
			downloadCCCallBack(0);
			return false;
		}
	}
	
	/**
	 * Takes the customer ID from the caller instead of the preferences. Constant.orderChannelList
	 * is cleared before the request, so any failure leaves it empty.
	 */
	public boolean getOrderChannelList(int CustID, String type) {
		Log.i("TAG", "TAG2");
		SharedPreferences settings = getSharedPreferences("gardara", 0);
		String token = settings.getString("token", null);

		SoapObject request = new SoapObject(Constant.NAMESPACE,
				Constant.GET_ORDER_CHANNEL_LIST);
		Constant.orderChannelList.clear();

		Log.i("CustID", "CustID:"+CustID);
		Log.i("type", "type:"+type);
		Log.i("token", "token:"+(token != null));
		
		request.addProperty("CustID",CustID);
		request.addProperty("token", token);
		request.addProperty("type", type);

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

				Log.i("TAB", "getOrderChannelList:"+ result.getProperty(0).toString());

				JSONObject json = new JSONObject(result.getProperty(0)
						.toString());

				String retno = json.getString("retno");

				if (retno.equals("0")) {

					JSONArray info_array = json.getJSONArray("info");

					for (int i = 0; i < info_array.length(); i++) {
						JSONObject json_obj = info_array.getJSONObject(i);

						String lc_desc = json_obj.getString("lc_desc");
						String weight = json_obj.getString("weight");
						String plan = json_obj.getString("plan");
						String isfree = json_obj.getString("isfree");
						String icon_url = json_obj.getString("icon_url");
						String lc_num = json_obj.getString("lc_num");
						String lc_name = json_obj.getString("lc_name");

						OrderChannelList orderChannelList = new OrderChannelList(
								lc_desc, weight, plan, isfree, icon_url,
								lc_num, lc_name);

						Constant.orderChannelList.add(orderChannelList);
						Log.i("TAB", "getOrderChannelList:"+ orderChannelList.getLc_name());
					}

					downloadCCCallBack(1);
					return true;

				} else {
					downloadCCCallBack(0);
					return false;
				}
			} else {
				downloadCCCallBack(0);
				return false;
			}
		} catch (Exception e) {
			e.printStackTrace();
			downloadCCCallBack(0);
			return false;
		}

	}
	
	/**
	 * This operation replies with a nested "result" object holding resultCode and resultMessage
	 * instead of retno. Code "0" stores ca.caNum in Constant.CA_NUM, reports 11 and returns true;
	 * any other code, a null body or an exception reports 14.
	 */
	public boolean meRetrieveCANum(int custID) {

		Log.i("TAG", "TAG2");

		SharedPreferences settings = getSharedPreferences("gardara", 0);
		String token = settings.getString("token", null);


		SoapObject request = new SoapObject(Constant.NAMESPACE,
				Constant.ME_RETRIEVE_CA_NUM);

		request.addProperty("custID", custID);
		request.addProperty("sessionToken", token);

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
				Log.i("TAB", "meRetrieveCANum:"	+ result.getProperty(0).toString());
				JSONObject json = new JSONObject(result.getProperty(0)
						.toString());
				
				JSONObject result_ = json.getJSONObject("result");
				String retno = result_.getString("resultCode");
				// Stored before the code is checked, so the server's message is also available to
				// the subclass after a failure.
				Constant.caMessage = result_.getString("resultMessage");


				if (retno.equals("0")) {
					JSONObject ca_ = json.getJSONObject("ca");
					String ca_num = ca_.getString("caNum");
					
					Constant.CA_NUM = ca_num;
					
					downloadCCCallBack(11);
					return true;
				} else {
					 downloadCCCallBack(14);
					 return false;
				}

			} else {
				 downloadCCCallBack(14);
				 return false;
			}

		} catch (Exception e) {
			e.printStackTrace();
			downloadCCCallBack(14);
		}
		return false;
	}
	
	// meRegisterCANum
	public boolean meRegisterCANum(int custID, String caNum) {

		// Registers caNum for the customer. Result codes map to callbacks: "0" reports 21 and
		// returns true, "-5" reports 22, "-6" reports 23, and others report 20. A null body
		// returns false without a callback, and an exception reports 14.
		Log.i("TAG", "TAG2");

		SharedPreferences settings = getSharedPreferences("gardara", 0);
		String token = settings.getString("token", null);

		SoapObject request = new SoapObject(Constant.NAMESPACE,
				Constant.ME_REGISTER_CA_NUM);

		request.addProperty("custID", custID);
		request.addProperty("caNum", caNum);
		request.addProperty("sessionToken", token);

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
				Log.i("TAB", "meRegisterCANum:"	+ result.getProperty(0).toString());
				
				JSONObject json = new JSONObject(result.getProperty(0)
						.toString());
				
				JSONObject result_ = json.getJSONObject("result");
				String retno = result_.getString("resultCode");
				Constant.caMessage = result_.getString("resultMessage");
				
				if (retno.equals("0")) {
					downloadCCCallBack(21);
					return true;
				} else if (retno.equals("-5")){
					 downloadCCCallBack(22);
					 return false;
				}
				else if (retno.equals("-6")){
					 downloadCCCallBack(23);
					 return false;
				}
				else {
					 downloadCCCallBack(20);
					 return false;
				}

			} 

		} catch (Exception e) {
			e.printStackTrace();
			downloadCCCallBack(14);
		}
		return false;
	}
	
	public boolean meResetPassword(String loginName) {

		// Needs no session token. Codes: "0" reports 1 and returns true, "-1" reports 2, "-2"
		// reports 3, any other code, a null body or an exception reports 0.
		Log.i("TAG", "TAG2-"+loginName);

		SoapObject request = new SoapObject(Constant.NAMESPACE,
				Constant.ME_RESET_PASSWORD);

		request.addProperty("loginName", loginName);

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
				Log.i("TAB", "meResetPassword:"	+ result.getProperty(0).toString());
				
				JSONObject json = new JSONObject(result.getProperty(0)
						.toString());
				JSONObject result_ = json.getJSONObject("result");
				String retno = result_.getString("resultCode");
				if (retno.equals("0")) {
					downloadCCCallBack(1);
					return true;
				} else if (retno.equals("-1")){
					 downloadCCCallBack(2);
					 return false;
				}
				else if (retno.equals("-2")){
					 downloadCCCallBack(3);
					 return false;
				}
				else{
					 downloadCCCallBack(0);
					 return false;
				}

			} else {
				downloadCCCallBack(0);
				return false;
			}

		} catch (Exception e) {
			e.printStackTrace();
			downloadCCCallBack(0);

		}
		return false;
	}
	
	/**
	 * Compares the server version with the app's version name. Every branch inside the loop
	 * returns, so only the first info entry counts, and an empty array returns false with no
	 * callback. Equal versions, a lower server version or any parse error report 16. A newer
	 * server version returns true and shows an update dialog whose Update button reports 14.
	 */
	@SuppressWarnings("unused")
	public boolean getVersion(String token, Context context) {

		Log.i("TAG", "TAG2");
		SoapObject request = new SoapObject(Constant.NAMESPACE,
				Constant.GET_VERSION);

		request.addProperty("token", token);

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

				JSONObject json = new JSONObject(result.getProperty(0)
						.toString());
				String retno = json.getString("retno");

				if (retno.equals("0")) {

					JSONArray info_array = json.getJSONArray("info");

					for (int i = 0; i < info_array.length(); i++) {

						JSONObject json_Object = info_array.getJSONObject(i);
						String version = json_Object.getString("value");
						String meVersion = "";
						try {
							// If the version name can't be read, meVersion stays "" and the
							// substring calls below throw, which ends in the catch with code 16.
							meVersion = ((AppDelegate)getApplication()).getAppVersionName();
						} catch (Exception e) {
							e.printStackTrace();
						}
						Constant.version = meVersion;
						if (!version.contentEquals(meVersion)) {

							adb = new AlertDialog.Builder(context);
							adb.setTitle(getResources().getString(
									R.string.caution));
							adb.setMessage(getResources().getString(
									R.string.ver_update));
							adb.setPositiveButton(
									getResources()
											.getString(R.string.update),
									new DialogInterface.OnClickListener() {
										public void onClick(
												DialogInterface dialog,
												int which) {
											
											downloadCCCallBack(14);
											
										}
									});

							// Back-cancelling the update dialog reports 15, the same code as
							// Cancel when the server's leading number is higher.
							adb.setOnCancelListener(new DialogInterface.OnCancelListener() {

								@Override
								public void onCancel(DialogInterface dialog) {
									downloadCCCallBack(15);
								}
							});

							// The leading number is the text before the first dot, so the server
							// version must contain a dot or substring throws. Example: "3.0.0"
							// against "2.4.1" gives 3 and 2; the server is higher, so Cancel
							// reports 15.
							String new_v = version
									.substring(0, version.indexOf("."));
							String old_v = meVersion.substring(0,
									meVersion.indexOf("."));

							// A lower server major number counts as no update: report 16 and show
							// nothing.
							if (Integer.parseInt(new_v) < Integer
									.parseInt(old_v)) {
								downloadCCCallBack(16);
								return false;
							}

							if (Integer.parseInt(new_v) == Integer
									.parseInt(old_v)) {
								adb.setNegativeButton(
										getResources().getString(
												R.string.cancel),
										new DialogInterface.OnClickListener() {
											public void onClick(
													DialogInterface dialog,
													int which) {
												downloadCCCallBack(16);
											}
										});
								String a = version
										.substring(version.indexOf(".") + 1);
								String b = meVersion
										.substring(meVersion.indexOf(".") + 1);

								// The app's minor number is the text between its first and second
								// dot, so a version name with only one dot throws here.
								String temp = b.substring(0, b.indexOf("."));

								// A server version with exactly two dots compares its middle
								// number. Example: server "2.5.0" against app "2.4.1" gives 5
								// against 4, so the dialog is shown with a Cancel button that
								// reports 16.
								if (countStringLen(version, ".") == 2) {

									String new_v3 = a.substring(0,
											a.indexOf("."));

									if (Integer.parseInt(new_v3) <= Integer
											.parseInt(temp)) {
										downloadCCCallBack(16);
										return false;
									}

								} else

								if (Integer.parseInt(a) <= Integer
										.parseInt(temp)) {
									downloadCCCallBack(16);
									return false;
								}
							} else {
								adb.setNegativeButton(
										getResources().getString(
												R.string.cancel),
										new DialogInterface.OnClickListener() {
											public void onClick(
													DialogInterface dialog,
													int which) {
												downloadCCCallBack(15);
											}
										});
							}

							// The Builder may have been set up on a worker thread, so only the
							// show() is moved to the UI thread; the method returns true before the
							// dialog appears.
							this.runOnUiThread(new Runnable() {
								public void run() {
									adb.show();
								}
							});

							return true;
							
						} else {
							downloadCCCallBack(16);
							return false;
						}

					}
					
				} else {
					downloadCCCallBack(16);
					return false;
				}

			} else {
				downloadCCCallBack(16);
				return false;
			}

		} catch (Exception e) {
			e.printStackTrace();
			downloadCCCallBack(16);
		}
		return false;

	}

	/**
	 * Returns how many characters removing every occurrence of _string takes away, which equals
	 * its occurrence count for a one-character _string. Example: ("2.5.0", ".") gives 5 - 3 = 2.
	 * An empty _string gives 0.
	 */
	public int countStringLen(String string, String _string) {
		int oldCount = string.length();
		int newCount = string.replace(_string, "").length();
		return oldCount - newCount;
	}
	
	/**
	 * Asks the server for the caller's region. On retno "0" it stores Code, Name and IP in
	 * Constant and returns true only when Code is "HK". On "-4" it reports 99, shows the
	 * double-login dialog once and returns true. Other codes, a null body or an exception return
	 * false with no callback.
	 */
	@SuppressWarnings("deprecation")
	public boolean getGeoIPRegion(String token)
	{

		Log.i("TAB", "getGeoIPRegion");
		SoapObject request = new SoapObject(Constant.NAMESPACE, Constant.GET_GEO_IP_REGION);
		
		request.addProperty("token", token);

		SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
		envelope.setOutputSoapObject(request);
		envelope.dotNet = true;
		
		try
        {
			HttpTransportSE androidHttpTransport = new HttpTransportSE(
					Constant.CONNECTURL);

			androidHttpTransport.call(Constant.SOAP_ACTION1, envelope);

           SoapObject result = (SoapObject) envelope.bodyIn;

           if (result != null) {

                 Log.i("TAB", "getGeoIPRegion:"+result.getProperty(0).toString());

                 JSONObject json = new JSONObject(result.getProperty(0)
                             .toString());

                 String retno = json.getString("retno");

                 if (retno.equals("0")) {

                	 
                	 // The three values are stored before the region test, so they are set even
                	 // when the method returns false.
                	 final String code = json.getString("Code");
                	 String name = json.getString("Name");
                	 String IP = json.getString("IP");

                	 Constant.regionCode = code;
                	 Constant.regionIP = IP;
                	 Constant.regionName = name;
                
                	 
                     Log.i("Code", code+"ASDSA");
                     if (code.contentEquals("HK")) {
                    	 Log.i("Code", code+"ASDSASADFASD");
                           return true;
                                       
                     } else {
                           return false;
                     }

                 } 
                 else if (retno.equals("-4")){

                	// Double-login
                		if (!logoutShow){
               			 
               			 downloadCCCallBack(99);
               			 		
	    	        	    Resources res = getResources();
	    	    			// The dialog uses this activity as its context and is shown directly,
	    	    			// so this branch needs the UI thread, as TimerHandler provides.
	    	    			AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);
	    	    			// Ends the process after 60000 ms even if the user never presses OK;
	    	    			// the OK handler removes this message so only one path does the exit.
	    	    			doubleLogin_handler.sendEmptyMessageDelayed(doubleLogin_CONTROLER, 60000);
	    	    			alertDialogBuilder
	    	    					.setMessage(getResources().getString(R.string.double_login))
	    	    					.setCancelable(false)
	    	    					.setPositiveButton(res.getString(R.string.ok),new DialogInterface.OnClickListener() {
	    	    								public void onClick(DialogInterface dialog,
	    	    										int id) {

	    	    									doubleLogin_handler.removeMessages(doubleLogin_CONTROLER);
	    	    									
	    	    									logoutShow =false;
	    	    									
	    	    									// A zero delay still defers the exit until after the
	    	    									// click handler has returned and the dialog has been
	    	    									// dismissed.
	    	    									start_handler.postDelayed(new Runnable() {
	    	    										public void run() {
	    	    										
	    	    											Intent startMain = new Intent(Intent.ACTION_MAIN);
	    	    											startMain.addCategory(Intent.CATEGORY_HOME);
	    	    											startMain.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
	    	    											startActivity(startMain);
	    	    											// The home screen is started first so the user lands
	    	    											// there when the process ends.
	    	    											System.exit(0);

	    	    										}
	    	    									}, 0);
	    	    								}
	    	    							});
	    	    			AlertDialog alertDialog = alertDialogBuilder.create();
	    	    			alertDialog.show();
	    	    			logoutShow =true;
            			}
            		
	    	           
    	                
    	                 return true;    
                 }
                 
                 else {
                         return false;
                 }
           } 

           else {

                 return false;
           }

        }
        catch(Exception e)
        {

              e.printStackTrace();

              return false;
        }
		
		
	}
	
	/**
	 * Created during construction, so messages are handled on the activity's creating thread.
	 * Message 1 re-reads the token, "" when none is stored, and runs getGeoIPRegion when
	 * checkdoubleLogin is true; the result is ignored, and only the -4 branch has a visible
	 * effect.
	 */
	final Handler TimerHandler = new Handler() {

		@Override
		public void handleMessage(Message msg) {

			switch (msg.what) {
			case 1:
				if (checkdoubleLogin) {
					String mToken = getSharedPreferences("gardara", 0).getString(
							"token", "");
					getGeoIPRegion(mToken);
				}
				break;
			}
			super.handleMessage(msg);
		}
	};

	/**
	 * Runs on a Timer thread and hands each tick to TimerHandler as message 1, so the check and
	 * any dialog run on the handler's thread. A TimerTask instance can be scheduled only once;
	 * scheduling it again throws IllegalStateException.
	 */
	TimerTask task = new TimerTask() {
		@Override
		public void run() {
			Message message = new Message();
			message.what = 1;
			TimerHandler.sendMessage(message);
		}
	};
	

	
	/**
	 * Message code for the delayed forced exit; doubleLogin_handler handles only this value, and
	 * the OK button cancels it with removeMessages.
	 */
	final static int doubleLogin_CONTROLER = 0x01;
	/**
	 * On doubleLogin_CONTROLER it brings up the home screen in a new task and then ends the
	 * process, the same steps the dialog's OK button performs.
	 */
	Handler doubleLogin_handler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case doubleLogin_CONTROLER:
				Intent startMain = new Intent(Intent.ACTION_MAIN);
				startMain.addCategory(Intent.CATEGORY_HOME);
				startMain.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				startActivity(startMain);
				System.exit(0);
			
				break;
			}

			super.handleMessage(msg);
		}
	};
	
}
