/*
 * Wraps a channel controller, a video controller and a DRM agent behind one facade that stores
 * server addresses, authenticates, lists channels and resolves a channel to a stream URL. The DRM
 * agent exists from construction, the channel controller only after setChannelServerAddress, and
 * the video controller after any RP-server call or setCipher. Channel ids pass through the shared
 * LibCommon.channelExtIDMap, turning internal into external ids on the way out and back on the way
 * in.
 */
package com.veltanex.android;

import android.content.Context;
import android.util.Log;

import java.util.List;
import java.util.Map;

import javax.crypto.Cipher;

import veltanex.drm.DrmAgent;
import veltanex.streaming.Channel;
import veltanex.streaming.ChannelController;
import veltanex.streaming.ChannelControllerImpl;
import veltanex.streaming.LibCommon;
import veltanex.streaming.VideoController;
import veltanex.streaming.VideoControllerImpl;

public class Veltanex {
    private Context app_context;
    private ChannelController channelController;
    private DrmAgent drmAgent;
    private VideoController videoController;
    private final String tag = getClass().getSimpleName();

    /**
     * With no context, the video controller is later built with its no-argument constructor.
     */
    public Veltanex() {
        this.drmAgent = new DrmAgent();
    }

    public Veltanex(Context context) {
        this.app_context = context;
        this.drmAgent = new DrmAgent();
    }

    /**
     * Creates the channel controller on first use. Calling this first is what lets getChannelList
     * return a list instead of null.
     */
    public void setChannelServerAddress(String server_ip, int server_port) {
        if (this.channelController == null) {
            this.channelController = new ChannelControllerImpl();
        }
        this.channelController.setChannelServerIpAndPort(server_ip, server_port);
    }

    public String getChannelServerIp() {
        return this.channelController != null ? this.channelController.getChannelServerIp() : "";
    }

    public int getChannelServerPort() {
        if (this.channelController != null) {
            return this.channelController.getChannelServerPort();
        }
        // Reports -1, like the empty string from getChannelServerIp, while no channel controller
        // exists.
        return -1;
    }

    public void setRPServerAddress(String server_ip, int server_port) {
        createVideoControllerIfNeeded();
        this.videoController.setRpServerIpAndPort(server_ip, server_port);
    }

    public String getRPServerIp() {
        createVideoControllerIfNeeded();
        return this.videoController.getRpServerIp();
    }

    public int getRPServerPort() {
        createVideoControllerIfNeeded();
        return this.videoController.getRpServerPort();
    }

    public void setDrmServer(String drm_ip, int drm_port) {
        this.drmAgent.setDrmServer(drm_ip, drm_port);
    }

    /**
     * Stores the subscriber as the customer id and the password as the session id in LibCommon
     * before the DRM call, so both stay set even if that call throws.
     */
    public Map<String, String> authenDRM(String subscriber, String password) throws com.veltanex.exception.Exception {
        Log.i(this.tag, "Authenticate with and obtain a token (as a Map) from DRM server.");
        LibCommon.setCustomerID(subscriber);
        LibCommon.setSessionID(password);
        return this.drmAgent.authen(subscriber, password);
    }

    public void revokeToken() throws com.veltanex.exception.Exception {
        this.drmAgent.revokeToken();
    }

    public void setCipher(Cipher enCip, Cipher deCip) {
        createVideoControllerIfNeeded();
        // The first Cipher argument becomes the encrypt cipher and the second the decrypt cipher.
        this.videoController.setDecryptCipher(deCip);
        this.videoController.setEncryptCipher(enCip);
    }

    private void createVideoControllerIfNeeded() {
        if (this.videoController == null) {
            if (this.app_context == null) {
                this.videoController = new VideoControllerImpl();
            } else {
                this.videoController = new VideoControllerImpl(this.app_context);
            }
        }
    }

    public List<Channel> getChannelList() throws com.veltanex.exception.Exception {
        if (this.channelController == null) {
            return null;
        }
        List<Channel> chList = this.channelController.getChannelList();
        mapExternalChannelID(chList);
        return chList;
    }

    public String getStreamURLByChannelId(int channel_id) throws com.veltanex.exception.Exception {
        Log.i(this.tag, "Query RP server to get the closest streaming server");
        // Unlike the RP getters, this does not create the video controller. It returns null until
        // setRPServerAddress, an RP getter or setCipher has run.
        if (this.videoController == null) {
            return null;
        }
        int in_channel_id = mapInternalChannelID(channel_id);
        String streamingURL = this.videoController.getVideoFullPathByChannelId(in_channel_id);
        // No HLS playlist from the RP server: use the fixed fallback URL
        if (streamingURL.indexOf(".m3u8") < 0) {
            // The fallback is looked up by the caller's external id, not by the internal id sent
            // to the RP server; for ids outside the table it is the empty string.
            streamingURL = CMHKCoordinator.GetPlanCUrl(channel_id);
        }
        return streamingURL;
    }

    public String getLibraryVersion() {
        return LibCommon.getLibraryVersion();
    }

    public void setStreamingProtocol(String protocol) throws com.veltanex.exception.Exception {
        LibCommon.setStreamingProtocol(protocol);
    }

    public void setDeviceType(int deviceType) {
        LibCommon.setDeviceType(deviceType);
    }

    /**
     * Only the video controller is closed; the channel controller and the DRM agent are left as
     * they are.
     */
    public void close() {
        if (this.videoController != null) {
            this.videoController.close();
        }
    }

    // Replaces internal channel ids with their positive external ids
    private void mapExternalChannelID(List<Channel> chList) {
        try {
            // With an empty map, ids are left untouched. For each channel, the first entry whose
            // first equals its id and whose second parses to a positive number wins. For example,
            // the entry (5, "105") turns channel 5 into 105, while (5, "0") is passed over.
            if (LibCommon.channelExtIDMap.size() > 0) {
                for (int rec = 0; rec < chList.size(); rec++) {
                    for (int i = 0; i < LibCommon.channelExtIDMap.size(); i++) {
                        try {
                            if (chList.get(rec).getChannelId() == LibCommon.channelExtIDMap.get(i).first.intValue() && Integer.valueOf(LibCommon.channelExtIDMap.get(i).second).intValue() > 0) {
                                chList.get(rec).setChannelId(Integer.valueOf(LibCommon.channelExtIDMap.get(i).second));
                                Log.i(this.tag, LibCommon.channelExtIDMap.get(i).first.toString() + "(in)->" + LibCommon.channelExtIDMap.get(i).second + "(ext)");
                                break;
                            }
                        } catch (NumberFormatException e) {
                            // A non-numeric external id is skipped; the other channels are still mapped.
                            Log.e(this.tag, e.getMessage());
                        }
                    }
                }
            }
        } catch (Exception e) {
            // Any other exception stops the mapping where it is. Channels mapped before it keep
            // their new ids, and the caller still returns the list.
            Log.e(this.tag, e.getMessage());
        }
    }

    // Resolves an external channel id back to the internal one; unmapped ids pass through
    private int mapInternalChannelID(int channel_id) {
        int in_channel_id = channel_id;
        if (LibCommon.channelExtIDMap.size() > 0) {
            String ex_channel_id = String.valueOf(channel_id);
            for (int i = 0; i < LibCommon.channelExtIDMap.size(); i++) {
                // Compares the id as text with each entry's second value, so 105 finds the entry
                // holding "105" and returns its first, 5. The first match wins.
                if (ex_channel_id.equals(LibCommon.channelExtIDMap.get(i).second)) {
                    in_channel_id = LibCommon.channelExtIDMap.get(i).first.intValue();
                    Log.i(this.tag, ex_channel_id + "(ext)->" + String.valueOf(in_channel_id) + "(in)");
                    return in_channel_id;
                }
            }
        }
        return in_channel_id;
    }
}
