package veltanex.streaming;

import com.veltanex.exception.NoInternetAccessException;

/**
 * Lets callers check connectivity before contacting the servers.
 */
public interface NetworkController
{
	/**
	 * Check the network status
	 * @throws NoInternetAccessException
	 */
	public void networkCheck() throws NoInternetAccessException;
}
