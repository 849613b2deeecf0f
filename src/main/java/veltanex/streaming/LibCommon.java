package veltanex.streaming;

import android.util.Log;
import android.util.Pair;

import com.veltanex.exception.InvalidProtocolException;

import java.util.List;

/**
 * Holds library-wide settings in static fields, shared by every controller in the process.
 */
public class LibCommon
{
    /** Library version */
    private static String _version            = "1.4.2.6";

    /** Streaming protocol. http or https */
    private static String _streaming_protocol = "https";

    /** The type of device. See DeviceType.java. Set to mobile by default */
    private static int _device_type         = DeviceType.MOBILE;

    /** The ID of the customer who is using Veltanex service */
    private static String _custID = "";

    /** A specific session/connection ID for 1 video streaming session */
    private static String _sessID = "";

    /** A list of channel IDs paired with their channel names */
    public static List<Pair<Integer,String>> channelInfo = null;

    /** A list pairing internal channel IDs with external channel IDs */
    public static List<Pair<Integer,String>> channelExtIDMap = null;

    /** Get the version of VeltanexLibrary  */
    public static String getLibraryVersion()
    {
        return _version;
    }

    /**
     * Get streaming protocol
     *
     * @return The current streaming protocol (http or https)
     */
    public static String getStreamingProtocol()
    {
        return _streaming_protocol;
    }

    /** Get device type */
    public static int getDeviceType()
    {
        return _device_type;
    }

    /** Get Customer ID */
    public static String getCustomerID()
    {
        return _custID;
    }

    /** Get the current session ID */
    public static String getSessionID()
    {
        return _sessID;
    }

    /**
     * Set streaming protocol. Only http or https are allowed
     *
     * @throws InvalidProtocolException Protocols other than http or https are not allowed
     */
    public static void setStreamingProtocol(String protocol) throws InvalidProtocolException
    {
        // Matching ignores case, but the stored value is always the lowercase form, so callers can
        // compare it directly.
        if("http".equalsIgnoreCase(protocol))
        {
            _streaming_protocol = "http";
        }
        else if("https".equalsIgnoreCase(protocol))
        {
            _streaming_protocol = "https";
        }
        else
        {
            throw new InvalidProtocolException("Protocols other than http or https are not allowed.");
        }
    }

    /** Set device type. See DeviceType.java */
    public static void setDeviceType(int deviceType)
    {
        _device_type = deviceType;
    }

    /**
     * Set the Customer ID
     * @param custID The ID of the customer
     */
    public static void setCustomerID(String custID)
    {
    	// The value is written to the Android log before it is stored.
    	Log.i("Veltanex:Lib:Cust", custID);
        _custID = custID;
    }

    /**
     * Set the session ID
     * @param sessID
     * A specific session/connection ID for 1 video streaming session
     */
    public static void setSessionID(String sessID)
    {
    	Log.i("Veltanex:Lib:Sess", sessID);
        _sessID = sessID;
    }

    /** Common Error Codes */
    public class Error
    {
        public static final String READ_TIMEOUT_CHANNEL_SERVER              = "1002";
        public static final String READ_ERROR_CHANNEL_SERVER                = "1001";
        public static final String CANNOT_CREATE_CONNECT_SOCKET_CHANNEL_SERVER = "1003";
        public static final String CANNOT_BIND_SOCKET_CHANNEL_SERVER             = "1004";
        /**
         * Used both when the connect check fails and for other socket and I/O errors while
         * connecting.
         */
        public static final String CANNOT_CONNECT_CHANNEL_SERVER            = "1000";

        public static final String READ_TIMEOUT_RP                          = "1012";
        public static final String READ_ERROR_RP                            = "1011";
        public static final String CANNOT_CREATE_CONNECT_SOCKET_RP          = "1013";
        public static final String CANNOT_BIND_SOCKET_RP                    = "1014";
        public static final String CANNOT_CONNECT_RP                        = "1010";

        public static final String READ_TIMEOUT_PROXY                       = "1032";
        public static final String CANNOT_CREATE_CONNECT_SOCKET_PROXY       = "1033";
        public static final String CANNOT_CONNECT_PROXY                     = "1030";
        public static final String CANNOT_BIND_SOCKET_PROXY                 = "1034";
        public static final String NO_AVAILABLE_PROXY                       = "1031";

        public static final String READ_TIMEOUT_DRM                         = "1022";
        public static final String CANNOT_CREATE_CONNECT_SOCKET_DRM         = "1023";
        public static final String CANNOT_BIND_SOCKET_DRM                   = "1024";
        public static final String CANNOT_CONNECT_DRM                       = "1020";
        public static final String READ_ERROR_DRM                           = "1021";
        public static final String AUTHENTICATE_FAILED_DRM                  = "1025";
    }


}
