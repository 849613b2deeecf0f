package veltanex.streaming;

import com.veltanex.exception.AvailableException;
import com.veltanex.exception.ConnectException;
import com.veltanex.exception.ReadException;
import com.veltanex.exception.TimeoutException;

import java.util.List;

import javax.crypto.Cipher;

/**
 * Covers the RP server endpoint, the ciphers, channel selection, video URL building and the
 * heartbeat.
 */
public interface VideoController
{
    public void setEncryptCipher(Cipher encryptCipher);

    public void setDecryptCipher(Cipher decryptCipher);

    /**
     * The RP server is separate from the channel server set on ChannelController.
     */
    public int getRpServerPort();

    public void setRpServerPort(int rpServerPort);

    public String getRpServerIp();

    public void setRpServerIp(String rpServerIp);

    /**
     * Sets both values in one call, in place of the two single setters.
     */
    public void setRpServerIpAndPort(String rpServerIp, int rpServerPort);

    /**
     * Get the current index of selected channel
     * @return index of the selected channel
     */
    public int getSelectedChannelIndex();

    public List<String> getChannelNameList();

    /**
     * Generate video url based on channel ID
     * @param channelId - The ID of the channel
     * @return <li> url
     * @throws ConnectException
     * @throws ReadException
     * @throws TimeoutException
     * @throws AvailableException
     */
    public String getVideoFullPathByChannelId(int channelId) throws ConnectException, ReadException, TimeoutException, AvailableException;

    /**
     * Generate video url based on channel name
     * @param channelName - The channel name user choose to watch
     * @return <li> url
     */
    public String getVideoFullPathByChannelName(String channelName);

    /**
     * Heartbeat sending is started and stopped explicitly by the caller.
     */
    public void startSendHeartBeat();

    public void stopSendHeartBeat();

    public void close();
}
