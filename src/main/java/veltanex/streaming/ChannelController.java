package veltanex.streaming;

import com.veltanex.exception.ConnectException;
import com.veltanex.exception.ReadException;
import com.veltanex.exception.TimeoutException;

import java.util.List;

public interface ChannelController
{
	/**
	 * Set Channel Server IP
	 * @param ip
	 */
	public void setChannelServerIp(String ip);

	/**
	 * Get Channel Server IP
	 * @return channel server IP
	 */
	public String getChannelServerIp();

	/**
	 * Set Channel Server Port
	 * @param port
	 */
	public void setChannelServerPort(int port);

	/**
	 * Get Channel Server Port
	 * @return channel server Port
	 */
	public int getChannelServerPort();

	/**
	 * Sets both values in one call; getChannelList connects to whatever pair is stored when it
	 * runs.
	 */
	public void setChannelServerIpAndPort(String ip, int port);


	/**
	 * Get the channel list provided by channel server.
	 * @return list of channels
	 */
	public List<Channel> getChannelList() throws ConnectException, ReadException, TimeoutException;
}
