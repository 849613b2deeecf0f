/*
 * Holds process-wide static state that the app's screens and helpers read and write directly:
 * login and region flags, the names of server requests, service endpoints, and lists of data
 * already fetched. No field is final, so any class can reassign a value and every later reader
 * sees the change. Several endpoint fields start null and must be assigned before code such as
 * ChannelLogger, which posts to AccessLogURL, uses them.
 */
package com.gardara.tvbapp;

import android.widget.TabHost;

import com.gardara.tvbapp.object.ChannelProgramList;
import com.gardara.tvbapp.object.FeatureImgList;
import com.gardara.tvbapp.object.HotVideoList;
import com.gardara.tvbapp.object.LiveChannelDetail;
import com.gardara.tvbapp.object.LiveChannelList;
import com.gardara.tvbapp.object.NewVideoList;
import com.gardara.tvbapp.object.OrderChannelList;
import com.gardara.tvbapp.object.ReViewChannelList;
import com.gardara.tvbapp.object.VODFeatureImgList;
import com.gardara.tvbapp.object.VideoDetail;
import com.gardara.tvbapp.object.VideoList;
import com.gardara.tvbapp.object.VideoTypeList;
import com.veltanex.android.Veltanex;

import java.util.ArrayList;
import java.util.List;

import veltanex.streaming.Channel;

/**
 * Used only through its static fields; nothing here is per instance.
 */
public class Constant {
	public static String regionCode = "";
	public static String regionIP = "";
	public static String regionName = "";
	/**
	 * Never given a value here, so it reads 0 until assigned.
	 */
	public static int channel_pos;
	/**
	 * These flags are Boolean objects, so if one is assigned null, using it in a condition throws
	 * a NullPointerException on unboxing.
	 */
	public static Boolean isLogIn = false;
	public static Boolean drity_home = false;
	public static List<Channel> channelList = new ArrayList<Channel>();
	
	public static List<Channel> iCNTVchannelList = new ArrayList<Channel>();
	public static List<iCNTVPath> iCNTVPathList = new ArrayList<iCNTVPath>();
	public static String LoginType = "";
	public static Boolean isReLogin = false;
	public static Boolean isFromStation = false;
	public static int ShouldQuitApp = -1;
	/**
	 * version and CA_NUM have no initial value and read null until set.
	 */
	public static String version;
	public static String CA_NUM;
	
	/**
	 * Request names sent to the server as given; since they are not final, reassigning one changes
	 * every later request that reads it.
	 */
	public static String GETUSERINFO = "getUserInfo";
	public static String LOGIN = "login";
	public static String LOGOUT = "logout";
	public static String GET_VIDEO_TYPE_LIST = "getVideoTypeList";
	public static String GET_VIDEO_LIST = "getVideoList";
	public static String GET_VIDEO_DETAIL = "getVideoDetail";
	public static String GET_LIVE_CHANNEL_LIST = "getLiveChannelList";
	public static String GET_LIVE_CHANNEL_DETAIL = "getLiveChannelDetail";
	public static String GET_CHANNEL_PROGRAM_LIST = "getChannelPorgramList";
	public static String GET_REVIEW_CHANNEL_LIST = "getReviewChannelList";
	public static String GET_HOTVIDEO_LIST = "getHotVideoList";
	public static String GET_NEW_VIDEO_LIST = "getNewVideoList";
	public static String GET_FEATURE_IMG = "getFeatureImg";
	public static String GET_VOD_FEATURE_IMG = "getVODFeatureImg";
	public static String TOKEN_WRITE_BACK = "tokenWriteBack";
	public static String TOKEN_WRITE_BACK_EX = "tokenWriteBackEx";

	public static String ME_RETRIEVE_CA_NUM = "meRetrieveCANum";
	public static String ME_REGISTER_CA_NUM = "meRegisterCANum";
	
	/**
	 * Unlike the request names around them, these two start null until assigned.
	 */
	public static String RequestOTP;
	public static String OTPLogin;
	
	public static String GET_ORDER_CHANNEL_LIST = "getOrderChannelList";
	public static String ME_RESET_PASSWORD = "meResetPassword";
	public static String GET_VERSION = "getVersion";
	public static String GET_GEO_IP_REGION = "GeoIPRegion";
	public static String feeNotify;
	public static String caMessage;
	
	public static int haveLoadDiaglo = 0;
	public static   TabHost tabHost;
	
	public static int setting_pos = 0;
	
	public static String ACTIVE = "Active";
	public static String USERUPDATE = "UserUpdate";
	
	public static Veltanex veltanex;
	public static LiveChannelDetail liveChannelDetail;

	
	/**
	 * Endpoints with no default; each reads null until assigned, and ChannelLogger builds its log
	 * request from AccessLogURL.
	 */
	public static String UserLogin;
	public static String ChannelListURL;
	public static String FeatureListURL;
	public static String AccessLogURL;
	public static String CDNURL;
	public static String ChannelProgramListURL;
	public static String SmartTVChannelList;

	
	public static String SOAP_ACTION1 = "";
	public static String SOAP_ACTION2 = "";
	/**
	 * Unlike the endpoints above, these carry defaults, which code can still overwrite at run
	 * time.
	 */
	public static String NAMESPACE = "http://mobile-staging.example/services/TVInterface";
	public static String CONNECTURL = "https://mobile-staging.example/services/TVInterface?wsdl";
	public static String DOMAIN = "https://mobile-staging.example/";
	public static String DOMAIN_CMS = "https://cms-staging.example/";
	public static String OTTVPN_LOGIN = "https://vpn.example/meLogin.php";
	public static String OTTVPN_REG = "https://vpn.example/meRegister.php";
	
	/**
	 * The cached lists are plain ArrayLists with no locking; code that fills them on one thread
	 * and reads them on another must order those steps itself.
	 */
	public static ArrayList<LiveChannelList> liveChannelList = new ArrayList<LiveChannelList>();
	public static String isPreview = "N";
	public static ArrayList<ChannelProgramList> liveChannelProgramList = new ArrayList<ChannelProgramList>();
	public static ArrayList<ArrayList<ChannelProgramList>> liveChannelProgramArrayList = new ArrayList<ArrayList<ChannelProgramList>>();
	
	public static ArrayList<VideoList> videoList = new ArrayList<VideoList>();
	public static ArrayList<VideoTypeList> videoTypeList = new ArrayList<VideoTypeList>();
	/**
	 * Read by CoverFlowDetailAct once its download callback fires; it stays null until some
	 * request result is stored here.
	 */
	public static VideoDetail videoDetail;
	
	/**
	 * Created non-null, so a null check on it passes unless code assigns null.
	 */
	public static ArrayList<ReViewChannelList> reviewChannelList = new ArrayList<ReViewChannelList>();
	
	public static ArrayList<HotVideoList> hotVideoList = new ArrayList<HotVideoList>();
	public static ArrayList<NewVideoList> newVideoList = new ArrayList<NewVideoList>();
	public static ArrayList<FeatureImgList> featureImgList = new ArrayList<FeatureImgList>();
	public static ArrayList<VODFeatureImgList> vODFeatureImgList = new ArrayList<VODFeatureImgList>();
	public static ArrayList<OrderChannelList> orderChannelList = new ArrayList<OrderChannelList>();
	
}
