/*
 * Fetches the channel list from a channel server over a plain TCP socket and parses it into
 * Channel objects. The server address lives in the ip and port fields and is read only when
 * getChannelList runs, so it must be set first. getChannelList calls getChannelStringArray, which
 * connects, sends one length-prefixed request, reads the reply up to a zero byte or end of stream
 * and splits it into lines. getChannelList then parses each line and replaces the shared static
 * lists LibCommon.channelInfo and channelExtIDMap. Network failures are logged and rethrown as
 * ConnectException, ReadException or TimeoutException carrying codes from LibCommon.Error.
 */
package veltanex.streaming;

import android.util.Log;
import android.util.Pair;

import com.veltanex.exception.ConnectException;
import com.veltanex.exception.ReadException;
import com.veltanex.exception.TimeoutException;
import com.veltanex.log.Logger;

import java.io.IOException;
import java.net.BindException;
import java.net.InetSocketAddress;
import java.net.NoRouteToHostException;
import java.net.Socket;
import java.net.SocketAddress;
import java.net.SocketException;
import java.net.SocketTimeoutException;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

import javax.net.SocketFactory;

import veltanex.streaming.LibCommon.Error;

public class ChannelControllerImpl implements ChannelController
{
    /**
     * Charset for the outgoing request; the length prefix and the '|' separator are encoded with
     * it too.
     */
    private static final String CHAR_SET = "UTF-8";
    private final String tag = "ChannelControllerImpl";

    /**
     * Not checked when set; they reach InetSocketAddress only on each getChannelList call, so a
     * change applies to the next fetch.
     */
    private String ip;
    private int port;

    public ChannelControllerImpl()
    {
        // Logs the library version once per instance, under a fixed tag rather than the tag field.
        Log.i("Veltanex", "SDK ver: " + LibCommon.getLibraryVersion());
    }

    @Override
    public void setChannelServerIpAndPort(String ip,int port)
    {
        this.ip = ip;
        this.port = port;
    }

    @Override
    public void setChannelServerIp(String ip)
    {
        this.ip = ip;
    }

    @Override
    public String getChannelServerIp()
    {
        return ip;
    }

    @Override
    public void setChannelServerPort(int port)
    {
        this.port = port;
    }

    @Override
    public int getChannelServerPort()
    {
        return port;
    }

    @Override
    public List<Channel> getChannelList() throws ConnectException, ReadException, TimeoutException
    {
        // Throws before any shared state is touched, so after a network failure LibCommon's
        // channel lists keep their previous contents.
        String[] channelList = getChannelStringArray();

        if (channelList == null)
            return null;

        List<Channel> list = new ArrayList<Channel>();
        // Both shared lists are replaced by new ones on every fetch that gets a reply, not
        // appended to, so they hold only the latest reply.
        LibCommon.channelInfo = new ArrayList<Pair<Integer, String>>();
        LibCommon.channelExtIDMap = new ArrayList<Pair<Integer, String>>();

        // Each line: <id>|<name>[|<external id>]
        for (String sc : channelList)
        {
            // A line with no '|' (an empty reply gives one empty line) is no channel: skipped.
            int s = sc.indexOf('|');
            if (s < 0)
                continue;
            // e is searched for after s, so a found second '|' is always above 0, and the e > 0
            // tests below mean the line has a third field. For example, "12|Sports|abc" gives s =
            // 2, e = 9, id 12, name "Sports" and external id "abc"; "12|Sports" gives e = -1 and
            // name "Sports".
            int e = sc.indexOf('|', s + 1);
            int id = 0;
            String channelName = "", extChannelID = "";
            try
            {
                // A non-numeric id is logged and the channel is still added, with id 0.
                id = Integer.valueOf(sc.substring(0, s));
            }
            catch (NumberFormatException e1)
            {
                Logger.log(tag, e1);
            }
            // Any text after a third '|' stays in the external id: "3|A|x|y" gives name "A" and
            // external id "x|y".
            if (e > 0)
            {
                channelName = sc.substring(s + 1, e);
                extChannelID = sc.substring(e + 1);
            }
            else
                channelName = sc.substring(s + 1);
            list.add(new Channel(channelName, id));
            LibCommon.channelInfo.add(new Pair<Integer,String>(id,channelName));
            // Only lines with a third field get an entry here, so channelExtIDMap can be shorter
            // than channelInfo and is not index-aligned with it.
            if (e > 0)
                LibCommon.channelExtIDMap.add(new Pair<Integer,String>(id,extChannelID));
        }

        return list;
    }

    private String[] getChannelStringArray() throws ConnectException, ReadException, TimeoutException
    {
        String msg;
        Socket socket;
        byte[] byte_msg_len = null;
        byte[] byte_msg = null;
        byte[] byte_separator = null;
        byte[] byte_buffer = null;

        String[] rs;

        // The catch clauses run from subclass to superclass, as Java requires:
        // SocketTimeoutException and the three java.net socket exceptions come before
        // SocketException, then IOException. A connect timeout lands in the first clause and
        // becomes a ConnectException with the read-timeout code.
        try
        {
            // The socket is created unconnected so that connect can take its own timeout;
            // connecting and each single read then wait at most 10 000 ms.
            socket = SocketFactory.getDefault().createSocket();
            SocketAddress ra = new InetSocketAddress(getChannelServerIp(), getChannelServerPort());
            socket.connect(ra, 10 * 1000);
            socket.setSoTimeout(10 * 1000);
            if (!socket.isConnected())
            {
                Logger.log(tag, Error.CANNOT_CONNECT_CHANNEL_SERVER, "Unable to connect to channel server when getting channels.");
                throw new ConnectException(Error.CANNOT_CONNECT_CHANNEL_SERVER);
            }
        }
        catch (SocketTimeoutException e)
        {
            Logger.log(tag, e, Error.READ_TIMEOUT_CHANNEL_SERVER, "Read timeout when getting channels from channel server. The data flow may be interrupted.");
            throw new ConnectException(Error.READ_TIMEOUT_CHANNEL_SERVER);
        }
        catch (java.net.ConnectException e)
        {
            Logger.log(tag, e, Error.CANNOT_CREATE_CONNECT_SOCKET_CHANNEL_SERVER, "Unable to create a socket connection with channel server.");
            throw new ConnectException(Error.CANNOT_CREATE_CONNECT_SOCKET_CHANNEL_SERVER);
        }
        catch (NoRouteToHostException e)
        {
            Logger.log(tag, e, Error.CANNOT_CREATE_CONNECT_SOCKET_CHANNEL_SERVER, "Unable to create a socket connection with channel server.");
            throw new ConnectException(Error.CANNOT_CREATE_CONNECT_SOCKET_CHANNEL_SERVER);
        }
        catch (BindException e)
        {
            Logger.log(tag, e, Error.CANNOT_BIND_SOCKET_CHANNEL_SERVER, "Unable to bind a socket connection with channel server.");
            throw new ConnectException(Error.CANNOT_BIND_SOCKET_CHANNEL_SERVER);
        }
        catch (SocketException e)
        {
            Logger.log(tag, e, Error.CANNOT_CONNECT_CHANNEL_SERVER, "SocketException when getting channels from channel server.");
            throw new ConnectException(Error.CANNOT_CONNECT_CHANNEL_SERVER);
        }
        catch (IOException e)
        {
            Logger.log(tag, e, Error.CANNOT_CONNECT_CHANNEL_SERVER, "IOException when getting channels from channel server.");
            throw new ConnectException(Error.CANNOT_CONNECT_CHANNEL_SERVER);
        }

        try
        {

            // Read from LibCommon at call time, so a setDeviceType call affects the next request.
            int deviceType = LibCommon.getDeviceType();

            // Request format: <length>|<device type>|list|
            msg = deviceType + "|list|";
            // The prefix counts the characters of msg, which equals its UTF-8 byte count because
            // msg is ASCII. For device type 2, msg is "2|list|" (7 characters), so the bytes sent
            // are "7|2|list|".
            byte_msg_len = ("" + msg.length()).getBytes(CHAR_SET);
            byte_separator = "|".getBytes(CHAR_SET);
            byte_msg = msg.getBytes(CHAR_SET);
            byte_buffer = new byte[byte_msg_len.length + byte_separator.length + byte_msg.length];
            System.arraycopy(byte_msg_len, 0, byte_buffer, 0, byte_msg_len.length);
            System.arraycopy(byte_separator, 0, byte_buffer, byte_msg_len.length, byte_separator.length);
            System.arraycopy(byte_msg, 0, byte_buffer, byte_msg_len.length + byte_separator.length, byte_msg.length);
            // The whole request goes out in one write and is flushed before any read.
            socket.getOutputStream().write(byte_buffer);
            socket.getOutputStream().flush();

            // Get reply from server, terminated by end of stream or a zero byte
            int read;
            List<Byte> list = new LinkedList<Byte>();
            while (true)
            {
                // Each read() returns one byte and may block for up to the 10 s timeout; a timeout
                // here reaches the SocketTimeoutException clause below.
                read = socket.getInputStream().read();
                if (read == -1)
                    break;
                // read is 0 to 255 or -1; the cast stores it as a Byte, and the zero byte ends the
                // reply without being kept.
                if ((byte) read == 0)
                    break;
                else
                    list.add((byte) read);
            }

            byte_buffer = new byte[list.size()];
            for (int i = 0; i < byte_buffer.length; i++)
                byte_buffer[i] = list.get(i);
            // Decoded with the platform default charset; split drops trailing empty strings, so a
            // final "\n" adds no empty line.
            String msg_list = new String(byte_buffer);
            rs = msg_list.split("\n");
            return rs;

        }
        catch (SocketTimeoutException e)
        {
            Logger.log(tag, e, Error.READ_TIMEOUT_CHANNEL_SERVER, "Read timeout when getting response from channel server. The data flow may be interrupted.");
            throw new TimeoutException(Error.READ_TIMEOUT_CHANNEL_SERVER);
        }
        catch (java.net.ConnectException e)
        {
            Logger.log(tag, e, Error.CANNOT_CREATE_CONNECT_SOCKET_CHANNEL_SERVER, "Unable to create a socket connection when getting response from channel server.");
            throw new ConnectException(Error.CANNOT_CREATE_CONNECT_SOCKET_CHANNEL_SERVER);
        }
        catch (NoRouteToHostException e)
        {
            Logger.log(tag, e, Error.CANNOT_CREATE_CONNECT_SOCKET_CHANNEL_SERVER, "Unable to create a socket connection when getting response from channel server.");
            throw new ConnectException(Error.CANNOT_CREATE_CONNECT_SOCKET_CHANNEL_SERVER);
        }
        catch (BindException e)
        {
            Logger.log(tag, e, Error.CANNOT_BIND_SOCKET_CHANNEL_SERVER, "Unable to bind a socket connection when getting response from channel server.");
            throw new ConnectException(Error.CANNOT_BIND_SOCKET_CHANNEL_SERVER);
        }
        catch (SocketException e)
        {
            Logger.log(tag, e, Error.READ_ERROR_CHANNEL_SERVER, "SocketException when getting response from channel server.");
            // Failures while exchanging data are turned into ReadException, except those caught
            // above, which become TimeoutException (a read timeout) or ConnectException.
            throw new ReadException(Error.READ_ERROR_CHANNEL_SERVER);
        }
        catch (IOException e)
        {
            Logger.log(tag, e, Error.READ_ERROR_CHANNEL_SERVER, "IOException when getting response from channel server.");
            throw new ReadException(Error.READ_ERROR_CHANNEL_SERVER);
        }
        finally
        {
            try
            {
                // Runs after a successful reply and after every exchange failure; a close failure
                // is only logged and does not replace the returned array or the thrown exception.
                socket.close();
            }
            catch (IOException e)
            {
                Logger.log(tag, e, "IOException when closing a socket.");
            }
        }
    }
}
