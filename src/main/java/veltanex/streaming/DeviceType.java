/*
 * Device type codes for LibCommon.setDeviceType; the value is sent in channel-list requests.
 */
package veltanex.streaming;

public class DeviceType
{
    public static final int MOBILE  =  2;
    public static final int TV      =  8;
}
