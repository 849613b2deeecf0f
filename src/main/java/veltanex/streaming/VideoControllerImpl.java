package veltanex.streaming;

import android.content.Context;
import android.util.Log;
import android.util.Pair;

import com.veltanex.exception.AvailableException;
import com.veltanex.exception.ConnectException;
import com.veltanex.exception.ReadException;
import com.veltanex.exception.TimeoutException;
import com.veltanex.log.Logger;

import java.io.ByteArrayOutputStream;
import java.io.BufferedInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.BindException;
import java.net.InetSocketAddress;
import java.net.NoRouteToHostException;
import java.net.Socket;
import java.net.SocketTimeoutException;
import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.List;

import javax.crypto.Cipher;
import javax.net.SocketFactory;

import veltanex.streaming.LibCommon.Error;

/**
 * Client of the RP server, which tells the player which stream URL to use for a channel. Every
 * request opens a new TCP connection (connect and each read wait at most 10 seconds), sends one
 * request and reads one reply, then closes the connection.
 *
 * <p><b>Wire protocol.</b> All text is UTF-8; {@code <device>} is LibCommon.getDeviceType().
 * <ul>
 * <li>Request frame: {@code <len>|<body>}, where {@code <len>} is the decimal byte count of
 * {@code <body>} (the same framing as the channel server's {@code <len>|<device>|list|}).</li>
 * <li>Stream URL body: {@code <device>|url|<channelId>|<custID>|<sessID>|<protocol>|}, e.g.
 * {@code 29|1|url|521|alice|secret|https|}. custID, sessID and protocol ("http" or "https") come
 * from LibCommon. The reply is the URL text followed by a zero byte (or the end of the stream).
 * Leading and trailing whitespace is ignored; an empty reply means the server has no URL for the
 * channel and raises AvailableException.</li>
 * <li>Heartbeat body: {@code <device>|heartbeat|<sessID>|}, sent when heartbeats start and then
 * every 30 seconds. The server may answer with any zero-terminated text or just close; the answer
 * and any error are ignored.</li>
 * <li>Encryption: when an encrypt cipher is set, {@code <body>} is replaced by the Base64
 * (standard alphabet, padded, no line breaks) of {@code encryptCipher.doFinal(<plain body bytes>)}
 * and {@code <len>} counts the Base64 characters. When a decrypt cipher is set, a non-empty reply
 * must be Base64 of the ciphertext, followed by a zero byte; the client decodes it and decrypts
 * it with {@code decryptCipher.doFinal} to get the URL. The two directions are independent: a
 * cipher that is not set leaves that direction in plain text. An empty reply stays "no URL".</li>
 * </ul>
 */
public class VideoControllerImpl implements VideoController
{
    /**
     * This limits the connect and each single read, not the whole exchange. A reply that keeps
     * arriving a byte at a time within 10 seconds holds the request open.
     */
    private static final int TIMEOUT_MS = 10 * 1000;
    private static final long HEARTBEAT_INTERVAL_MS = 30 * 1000L;
    private final String tag = "VideoControllerImpl";

    /** Kept for callers that pass one; the socket client itself does not need it. */
    @SuppressWarnings("unused")
    private final Context context;

    private volatile String ip;
    private volatile int port;
    private volatile Cipher encryptCipher;
    private volatile Cipher decryptCipher;
    private volatile int selectedChannelIndex = -1;
    /**
     * Read and written only inside the synchronized start and stop methods, so it is guarded by
     * this instance.
     */
    private Thread heartBeat;

    public VideoControllerImpl()
    {
        this(null);
    }

    public VideoControllerImpl(Context context)
    {
        this.context = context;
        Log.i("Veltanex", "SDK ver: " + LibCommon.getLibraryVersion());
    }

    @Override
    public void setEncryptCipher(Cipher encryptCipher)
    {
        this.encryptCipher = encryptCipher;
    }

    @Override
    public void setDecryptCipher(Cipher decryptCipher)
    {
        this.decryptCipher = decryptCipher;
    }

    @Override
    public int getRpServerPort()
    {
        return port;
    }

    @Override
    public void setRpServerPort(int rpServerPort)
    {
        this.port = rpServerPort;
    }

    @Override
    public String getRpServerIp()
    {
        return ip;
    }

    @Override
    public void setRpServerIp(String rpServerIp)
    {
        this.ip = rpServerIp;
    }

    @Override
    public void setRpServerIpAndPort(String rpServerIp, int rpServerPort)
    {
        this.ip = rpServerIp;
        this.port = rpServerPort;
    }

    /** Index in LibCommon.channelInfo of the last requested channel, or -1 if it is not listed. */
    @Override
    public int getSelectedChannelIndex()
    {
        return selectedChannelIndex;
    }

    @Override
    public List<String> getChannelNameList()
    {
        List<String> names = new ArrayList<String>();
        // The static list is read once, so the loop walks one list even if LibCommon.channelInfo
        // is replaced meanwhile.
        List<Pair<Integer, String>> info = LibCommon.channelInfo;
        if (info != null)
            for (Pair<Integer, String> p : info)
                names.add(p.second);
        return names;
    }

    /** Never returns null or an empty string: a missing URL raises AvailableException. */
    @Override
    public String getVideoFullPathByChannelId(int channelId) throws ConnectException, ReadException, TimeoutException, AvailableException
    {
        // Reset first, so an id that is not listed reports -1. The index is set before the
        // request, so it stays set even when the request then fails.
        selectedChannelIndex = -1;
        List<Pair<Integer, String>> info = LibCommon.channelInfo;
        // On duplicate ids the first entry wins.
        for (int i = 0; info != null && i < info.size(); i++)
            if (info.get(i).first.intValue() == channelId)
            {
                selectedChannelIndex = i;
                break;
            }

        String url = request(LibCommon.getDeviceType() + "|url|" + channelId + "|" + LibCommon.getCustomerID() + "|"
                + LibCommon.getSessionID() + "|" + LibCommon.getStreamingProtocol() + "|").trim();
        if (url.isEmpty())
        {
            Logger.log(tag, Error.NO_AVAILABLE_PROXY, "RP server has no stream URL for channel " + channelId + ".");
            throw new AvailableException(Error.NO_AVAILABLE_PROXY);
        }
        return url;
    }

    /** Returns "" when the name is not in LibCommon.channelInfo or the request fails. */
    @Override
    public String getVideoFullPathByChannelName(String channelName)
    {
        List<Pair<Integer, String>> info = LibCommon.channelInfo;
        if (info != null)
            for (Pair<Integer, String> p : info)
                if (p.second != null && p.second.equals(channelName))
                {
                    try
                    {
                        return getVideoFullPathByChannelId(p.first.intValue());
                    }
                    catch (com.veltanex.exception.Exception e)
                    {
                        return ""; // already logged
                    }
                }
        Log.e(tag, "Unknown channel name: " + channelName);
        return "";
    }

    @Override
    public synchronized void startSendHeartBeat()
    {
        // Calling start again while a thread exists sends nothing extra.
        if (heartBeat != null)
            return;
        heartBeat = new Thread(() -> {
            // An interrupt that arrives during a request is only seen at the next sleep. The
            // interrupt flag stays set, so that sleep throws at once, and the thread ends after at
            // most one request that is still in progress.
            while (!Thread.currentThread().isInterrupted())
            {
                try
                {
                    request(LibCommon.getDeviceType() + "|heartbeat|" + LibCommon.getSessionID() + "|");
                }
                catch (com.veltanex.exception.Exception e)
                {
                    // Already logged; a missed heartbeat is not an error for the caller.
                }
                try
                {
                    // The pause starts after the request finishes. The period is therefore 30
                    // seconds plus the request time, which can be up to about 20 seconds with both
                    // timeouts.
                    Thread.sleep(HEARTBEAT_INTERVAL_MS);
                }
                catch (InterruptedException e)
                {
                    return;
                }
            }
        }, "VeltanexRpHeartBeat");
        // A daemon thread does not keep the process alive if stop is never called.
        heartBeat.setDaemon(true);
        heartBeat.start();
    }

    @Override
    public synchronized void stopSendHeartBeat()
    {
        if (heartBeat != null)
        {
            heartBeat.interrupt();
            // Clearing the field lets start create a new thread at once. The old thread may still
            // finish its current request.
            heartBeat = null;
        }
    }

    /** Stops the heartbeat and forgets the selection; server address and ciphers stay set. */
    @Override
    public void close()
    {
        stopSendHeartBeat();
        selectedChannelIndex = -1;
    }

    /** Frames, optionally encrypts, sends one request body and returns the (decrypted) reply text. */
    private String request(String body) throws ConnectException, ReadException, TimeoutException
    {
        try
        {
            byte[] payload = body.getBytes(StandardCharsets.UTF_8);
            // Each cipher field is read once into a local, so the same object is both locked and
            // used even if a setter runs meanwhile.
            Cipher enc = encryptCipher;
            if (enc != null)
            {
                // A Cipher is not thread-safe. The heartbeat thread and callers can use it at the
                // same time, so doFinal runs under its lock.
                synchronized (enc)
                {
                    payload = enc.doFinal(payload);
                }
                // Base64 output is ASCII, so the prefix's byte count equals its character count.
                payload = Base64.getEncoder().encode(payload);
            }
            // Bytes, not characters: the 32-byte body 29|1|url|521|alice|secret|https| becomes
            // 32|29|1|url|521|alice|secret|https|. Non-ASCII names count more than one byte each.
            byte[] prefix = (payload.length + "|").getBytes(StandardCharsets.UTF_8);
            byte[] frame = Arrays.copyOf(prefix, prefix.length + payload.length);
            System.arraycopy(payload, 0, frame, prefix.length, payload.length);

            byte[] reply = exchange(frame);
            Cipher dec = decryptCipher;
            String text = new String(reply, StandardCharsets.UTF_8);
            // A reply that is empty or only whitespace skips decryption and comes back unchanged.
            // Callers trim it to empty.
            if (dec != null && !text.trim().isEmpty())
            {
                // Line breaks or any other non-Base64 character make the decoder throw
                // IllegalArgumentException, which is reported as a read error.
                byte[] raw = Base64.getDecoder().decode(text.trim());
                synchronized (dec)
                {
                    text = new String(dec.doFinal(raw), StandardCharsets.UTF_8);
                }
            }
            return text;
        }
        catch (GeneralSecurityException | IllegalArgumentException | IllegalStateException e)
        {
            throw fail(e, new ReadException(Error.READ_ERROR_RP), "Unable to encrypt the request for or decrypt the reply from RP server.");
        }
    }

    /** Sends the frame on a new connection and reads the reply up to a zero byte or end of stream. */
    private byte[] exchange(byte[] frame) throws ConnectException, ReadException, TimeoutException
    {
        Socket socket = null;
        // This flag lets the shared IOException catch tell a failed connect from a failed read.
        boolean connected = false;
        try
        {
            socket = SocketFactory.getDefault().createSocket();
            socket.connect(new InetSocketAddress(ip, port), TIMEOUT_MS);
            // Set after connect, so the connect uses its own timeout argument.
            socket.setSoTimeout(TIMEOUT_MS);
            connected = true;

            OutputStream out = socket.getOutputStream();
            out.write(frame);
            out.flush();

            InputStream in = new BufferedInputStream(socket.getInputStream());
            ByteArrayOutputStream reply = new ByteArrayOutputStream();
            for (int b; (b = in.read()) > 0; ) // stops at a zero byte (0) or end of stream (-1)
                reply.write(b);
            return reply.toByteArray();
        }
        catch (SocketTimeoutException e)
        {
            // SocketTimeoutException is an IOException, so this catch must stay above the generic
            // one. A connect timeout also lands here and is reported as a timeout, not a connect
            // error.
            throw fail(e, new TimeoutException(Error.READ_TIMEOUT_RP), "Timeout talking to RP server. The data flow may be interrupted.");
        }
        catch (java.net.ConnectException | NoRouteToHostException e)
        {
            // These are subclasses of IOException too, so this catch must also stay above the
            // generic one.
            throw fail(e, new ConnectException(Error.CANNOT_CREATE_CONNECT_SOCKET_RP), "Unable to create a socket connection with RP server.");
        }
        catch (BindException e)
        {
            throw fail(e, new ConnectException(Error.CANNOT_BIND_SOCKET_RP), "Unable to bind a socket connection with RP server.");
        }
        catch (IOException | IllegalArgumentException e) // IllegalArgumentException: no ip or bad port
        {
            if (connected)
                throw fail(e, new ReadException(Error.READ_ERROR_RP), "I/O error when getting response from RP server.");
            throw fail(e, new ConnectException(Error.CANNOT_CONNECT_RP), "Unable to connect to RP server.");
        }
        finally
        {
            try
            {
                // The socket is closed on every path, including after a successful return. A close
                // error is only logged.
                if (socket != null)
                    socket.close();
            }
            catch (IOException e)
            {
                Logger.log(tag, e, "IOException when closing a socket.");
            }
        }
    }

    /**
     * This returns rather than throws, so callers write throw fail(...) and the compiler sees that
     * the branch ends.
     */
    private <T extends com.veltanex.exception.Exception> T fail(Exception cause, T error, String message)
    {
        Logger.log(tag, cause, error.getMessage(), message);
        return error;
    }
}
