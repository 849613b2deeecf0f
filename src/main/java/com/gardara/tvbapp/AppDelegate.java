/*
 * Sets up app-wide state. On start and after each configuration change it applies the language
 * stored under "lang" in the "Preference" file to the base resources. On start it also fills the
 * static Constant endpoint fields for the server chosen by "ServerSelect" in the "gardara" file.
 * It also offers helpers for the version name, a device id, and a login type that it copies into
 * Constant.
 */
package com.gardara.tvbapp;

import android.app.Application;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;

import com.helper.DeviceUuidFactory;
import com.view.Log;

import java.util.Locale;

public class AppDelegate extends Application {  
	/**
	 * This is the code the language mapping below treats as Traditional Chinese, which is also the
	 * fallback for unknown codes.
	 */
	public static String DEFAULT_LANG = "zh";
	private Locale locale = null;
	private static final String TAG = "GardaraLanguage";
	/**
	 * Starts empty; setLoginType keeps it and Constant.LoginType in step.
	 */
	private String mLoginType = "";//login type
	
	// Function for change language on configuration change. If user has choose the language,
	// the layout of the Application will change according to the language		 
	@Override    
	public void onConfigurationChanged(Configuration newConfig) {        
		super.onConfigurationChanged(newConfig);
		Log.v(TAG, "ggggggg");
		
		//set settings for language
		Configuration conf = getBaseContext().getResources().getConfiguration();
		SharedPreferences settings = getSharedPreferences("Preference",
				MODE_PRIVATE);
		String language = settings.getString("lang", null);
		// With no stored value the configuration is left as delivered. Any stored code other than
		// "cn" or "en" falls back to Traditional Chinese, so "fr" gives TRADITIONAL_CHINESE.
		if (language != null)
		{
			if (language.equals("zh"))
			{
				conf.locale = Locale.TRADITIONAL_CHINESE;
			}
			else if (language.equals("cn"))
			{
				conf.locale = Locale.SIMPLIFIED_CHINESE;
			}
			else if (language.equals("en"))
			{
				conf.locale = Locale.ENGLISH;
			}
			else
			{
				conf.locale = Locale.TRADITIONAL_CHINESE;
			}
			// Reapplies the stored choice to the base resources so it stays in force after the
			// change that super has handled.
			getBaseContext().getResources().updateConfiguration(conf,
					getBaseContext().getResources().getDisplayMetrics());
			
		}
	}

	//  Function for Application Intiation. It will change the language according to 
	//  the language specify user in the setting. Language settings will store in the android sharePreference
	@Override
	public void onCreate() {
		super.onCreate();
		Log.v(TAG, "hahahaha");
		
		//set settings for language
		Configuration conf = getBaseContext().getResources().getConfiguration();
		SharedPreferences settings = getSharedPreferences("Preference",
				MODE_PRIVATE);
		String language = settings.getString("lang", null);
		// Uses the same mapping as onConfigurationChanged, run once when the process starts.
		if (language != null)
		{
			if (language.equals("zh"))
			{
				conf.locale = Locale.TRADITIONAL_CHINESE;
			}
			else if (language.equals("cn"))
			{
				conf.locale = Locale.SIMPLIFIED_CHINESE;
			}
			else if (language.equals("en"))
			{
				conf.locale = Locale.ENGLISH;
			}
			else
			{
				conf.locale = Locale.TRADITIONAL_CHINESE;
			}
			

			getBaseContext().getResources().updateConfiguration(conf,
					getBaseContext().getResources().getDisplayMetrics());

		}
		// Passing null makes UpdateServerConnection read the "gardara" file itself, so the
		// Constant endpoints are set before any activity is created.
		UpdateServerConnection(null);
		
	}

	// Function to get the version of Application
	public String getAppVersionName() throws Exception {
		// Looks up this app's own package info. The checked exception from getPackageInfo goes to
		// the caller; AppRootActivity then falls back to an empty version.
		PackageManager manager = this.getPackageManager();
		PackageInfo info = manager.getPackageInfo(this
				.getPackageName(), 0);
		String version = info.versionName;

		return version;

	}

	// Function to get the default Server base on the application name package
	public int getDefaultServerSelect() {
		// Returns 1 only when the package name matches the first name, ignoring case. Every other
		// name, including the second one, yields 2, so the default server depends on the installed
		// package.
		int lRet = 2;
		String pn = getApplicationContext().getPackageName();
		if( pn.equalsIgnoreCase("com.soltalix.tv")){
			lRet = 1;
		} else if ( pn.equalsIgnoreCase("com.soltalix.tv.staging")){
			lRet = 2;
		}		
		return lRet;
	}
	
	/**
	 * Copies one of three endpoint sets into the static Constant fields. ServerSelect values 2 and
	 * 3 each get their own set, and every other value, including 1 and 0, goes to the default
	 * branch. For example, with no stored ServerSelect under the first package name,
	 * getDefaultServerSelect gives 1 and the default branch runs.
	 */
	public void UpdateServerConnection(SharedPreferences pref){
		int nServer=0;
		try {
			if(pref==null)
				pref = getSharedPreferences("gardara", 0);
			nServer = pref.getInt("ServerSelect", getDefaultServerSelect());
			switch (nServer) {
			case 2:
				Constant.NAMESPACE = "http://mobile-staging.tvservice.example/services/TVInterface";
				Constant.CONNECTURL = "https://mobile-staging.tvservice.example/services/TVInterface?wsdl";
				Constant.DOMAIN = "https://mobile-staging.tvservice.example/";
				Constant.DOMAIN_CMS = "https://cms-staging.tvservice.example/";
				Constant.OTTVPN_LOGIN = "https://vpn-staging.tvservice.example/meLogin.php";
				Constant.OTTVPN_REG = "https://vpn.tvservice.example/meRegister.php";
				Constant.SmartTVChannelList = "http://203.0.113.10/stv/cc2/downloads/channels3.xml";
				Constant.UserLogin = "http://analytics.streamhub.example/utvci/user/login";
				Constant.CDNURL = "http://analytics.streamhub.example/utvci/livechannel/streamurl";
				Constant.ChannelListURL = "http://analytics.streamhub.example/utvci/livechannel";
				Constant.FeatureListURL = "http://analytics.streamhub.example/utvci/feature";
				Constant.ChannelProgramListURL = "http://analytics.streamhub.example/utvci/livechannel/program_list";
				Constant.AccessLogURL = "http://app1.streamhub.example/stv/cc2/dispmob.php";
				Log.SUPPRESS = false;
				Log.i("SmartTVChannelList:", Constant.SmartTVChannelList);
				break;
			// Only this branch assigns RequestOTP and OTPLogin; the other branches leave those
			// fields as they were.
			case 3:
				Constant.NAMESPACE = "http://203.0.113.20/services/TVInterface";
				Constant.CONNECTURL = "https://203.0.113.20/services/TVInterface?wsdl";
				Constant.DOMAIN = "https://203.0.113.20/";
				Constant.DOMAIN_CMS = "https://203.0.113.20/";
				Constant.OTTVPN_LOGIN = "https://vpn.tvservice.example/meLogin.php";
				Constant.OTTVPN_REG = "https://vpn.tvservice.example/meRegister.php";
				Constant.SmartTVChannelList = "http://203.0.113.10/stv/cc2/downloads/channels3.xml";
				Constant.UserLogin = "http://analytics.streamhub.example/utvci/user/login";
				Constant.CDNURL = "http://analytics.streamhub.example/utvci/livechannel/streamurl";
				Constant.ChannelListURL = "http://analytics.streamhub.example/utvci/livechannel";
				Constant.FeatureListURL = "http://analytics.streamhub.example/utvci/feature";
				Constant.ChannelProgramListURL = "http://analytics.streamhub.example/utvci/livechannel/program_list";
				Constant.AccessLogURL = "http://app1.streamhub.example/stv/cc2/dispmob.php";
				Log.SUPPRESS = false;

				Constant.RequestOTP = "http://analytics.streamhub.example/utvci/user/requestotp";
				Constant.OTPLogin = "http://analytics.streamhub.example/utvci/user/otplogin";
				break;
			default:
				Constant.NAMESPACE = "http://mobile.mediaco.example"+"mobile.tvservice.example/services/TVInterface";
				Constant.CONNECTURL = "https://mobile.tvservice.example/services/TVInterface?wsdl";
				Constant.DOMAIN = "https://mobile.tvservice.example/";
				Constant.DOMAIN_CMS = "https://cms.tvservice.example/";
				Constant.OTTVPN_LOGIN = "https://vpn.tvservice.example/meLogin.php";
				Constant.OTTVPN_REG = "https://vpn.tvservice.example/meRegister.php";

				// For Smart TV
				Constant.SmartTVChannelList = "http://203.0.113.10/stv/dc/downloads/channels3.xml";

				// Access Url
				Constant.UserLogin = "http://app1.streamhub.example/utvci/user/login";
				Constant.CDNURL = "http://app1.streamhub.example/utvci/index.php/livechannel/streamurl";

				Constant.ChannelListURL = "http://app1.streamhub.example/utvci/index.php/livechannel";
				Constant.FeatureListURL = "http://app1.streamhub.example/utvci/index.php/feature";
				Constant.ChannelProgramListURL = "http://app1.streamhub.example/utvci/index.php/livechannel/program_list";
				Constant.AccessLogURL = "http://app1.streamhub.example/stv/dc/dispmob.php";
				// Only the default set turns Log.SUPPRESS on; cases 2 and 3 turn it off.
				Log.SUPPRESS = true;
				break;
			}
		} catch (Exception e) {
		}
		// Runs even when the try block threw, in which case it prints whatever values the Constant
		// fields held before.
		Log.v("utv.log1", "Constant.NAMESPACE= \"" + Constant.NAMESPACE + "\"");
		Log.v("utv.log1", "Constant.CONNECTURL= \"" + Constant.CONNECTURL + "\"");
		Log.v("utv.log1", "Constant.DOMAIN= \"" + Constant.DOMAIN + "\"");
		Log.v("utv.log1", "Constant.OTTVPN_LOGIN= \"" + Constant.OTTVPN_LOGIN + "\"");		
	}
	
	// Function to get the Device ID 
	public String getDeviceID(){
		// Stays empty when building the factory or reading its UUID throws, so callers get ""
		// rather than an exception.
		String deviceUuid = "";
		try{
			DeviceUuidFactory  duf = new DeviceUuidFactory(this);    
		    deviceUuid = duf.getDeviceUuid().toString();		    
		}catch(Exception e){
			
		}
		
	    return deviceUuid;
	}
	
	public String getLoginType(){
		return mLoginType;
	}
	
	public void setLoginType(String aLoginType) {
		this.mLoginType = aLoginType;
		// Sets both the instance field and the static Constant.LoginType, so readers of either see
		// the same value.
		Constant.LoginType = aLoginType;
	}
	
	
}
