/*
 * Keeps one client connection to a server and exchanges binary packages over it:
 * processPackageList sends a NetPackage and returns the parsed reply, connecting first when needed
 * and retrying on failure. connect picks either a plain socket or, on a mobile network with a
 * system proxy host, an HTTP POST through that proxy. sendData writes the request, and recvData
 * reads a 22-byte head and then the body through recvBytes or recvLargeBody. The connected flag,
 * the streams and the buffers are shared instance state; connect and processPackageList lock the
 * instance, while disConByUser can close the streams from another thread to end a blocked
 * exchange.
 */
package unnamed;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.Log;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.net.SocketTimeoutException;
import java.net.URL;
import java.util.Arrays;

public class NetConnection {
	public static final byte CONNECT_DIRECT = 0;
	public static final byte CONNECT_PROXY = 1;
	public static final int NO_NET = -1;
	public static final int NET_ERR = -2;
	public static final int TIME_OUT = -3;
	private static NetConnection instance = null;
	private String server;
	private short port;
	/**
	 * Grown on demand by sendData and reused across requests.
	 */
	private byte[] sendBuffer = null;
 	/**
 	 * Holds the fixed 22-byte package head read at the start of every reply.
 	 */
 	private byte[] recvHeadBuffer = new byte[22];
    byte[] recvHSHead = new byte[6];


	boolean connected = false;
	private Socket socket = null;
	private HttpURLConnection proxyConnection = null;
	private InputStream inputStream = null;
	private OutputStream outputStream = null;
    private byte connectType; // 0直接连接，1代表代理连接
	/**
	 * Set by connect: false for mobile networks or when no usable network exists, true otherwise;
	 * it starts as true before any connect.
	 */
	private boolean b_wifi = true;
	/**
	 * Reused for every reply body that fits in RECV_BUFFER_SIZE; larger bodies get a separate
	 * array from recvLargeBody.
	 */
	private byte[] recvBodyBuffer = new byte[NetConfig.RECV_BUFFER_SIZE];

	// 连接错误次数
	final int i_errTime = 3;
	
	/**
	 * Creates the shared instance on the first call; later calls return that instance unchanged
	 * and ignore hostIp and hostPort, so setServer is the way to change the target.
	 */
	public static NetConnection getNC(String hostIp, short hostPort){
		if(instance == null){
			instance = new NetConnection(hostIp,hostPort);
		}
		return instance;
	}
	
	public boolean wifiEnable() {
		return b_wifi;
	}
	
	public NetConnection(String ip, short port) {
		setServer(ip, port);
    }
	

	/**
	 * Closes whatever streams, socket and proxy connection exist and ignores any close errors. It
	 * always clears the references and connected, so the next exchange reconnects.
	 */
	private void disconnect() {
		try {
			if (inputStream != null)
				inputStream.close();
			if (outputStream != null)
				outputStream.close();
			if (socket != null)
				socket.close();
			if (proxyConnection != null)
				proxyConnection.disconnect();
		} catch (Exception e) {
		} finally {
			inputStream = null;
			outputStream = null;
			socket = null;
			proxyConnection = null;
		}
		connected = false;
	}
	/**
	 * Set by disConByUser, possibly from another thread, and checked by the retry loop; connect
	 * clears it at the start of each attempt.
	 */
	volatile boolean b_cancelByUser;
	/**
	 * Drops any earlier connection, then chooses the route from the active network and opens it.
	 * Returns connected, which stays false when there is no network or when opening fails; a
	 * failure is logged and the partial connection is closed.
	 */
	private synchronized boolean connect(Context act) {
		disconnect();
		b_cancelByUser = false;
		try {
			ConnectivityManager cm = (ConnectivityManager) act.getSystemService(Context.CONNECTIVITY_SERVICE);

			NetworkInfo info = cm.getActiveNetworkInfo();

			if (info == null) {
				Log.d("Network_NetConnection", "no activity network!");
				return connected;
			}

			if (info.getType() == ConnectivityManager.TYPE_WIFI) {
				connectType = CONNECT_DIRECT;
				b_wifi = true;

			} else if (info.getType() == ConnectivityManager.TYPE_MOBILE) {
				// mobile
				connectType = (android.net.Proxy.getDefaultHost() == null) ? CONNECT_DIRECT : CONNECT_PROXY;
				b_wifi = false;
			} else if (info != null && info.isAvailable()) {
				// other
				connectType = CONNECT_DIRECT;
				b_wifi = true;
			} else {
				// none
				b_wifi = false;
				return connected;
			}

            // In proxy mode the request goes as an HTTP POST body to the server address through
            // the system default proxy. Only the output stream is opened here; recvData takes the
            // input stream after the request has been written.
            if (connectType == CONNECT_PROXY) {
                proxyConnection = (HttpURLConnection)
                        new URL("http://" + server + ":" + port + "/")
                                .openConnection(new java.net.Proxy(java.net.Proxy.Type.HTTP,
										new InetSocketAddress(android.net.Proxy.getDefaultHost(), android.net.Proxy.getDefaultPort())));
                proxyConnection.setConnectTimeout(15000);
                proxyConnection.setReadTimeout(15000);
                proxyConnection.setRequestMethod("POST");
                proxyConnection.setDoOutput(true);
                proxyConnection.connect();
                outputStream = proxyConnection.getOutputStream();
                if (outputStream == null)
                    throw new IOException("connect error!");
            } else {
                // The 15000 ms SO_TIMEOUT makes a read that waits longer throw
                // SocketTimeoutException, which recvBytes turns into a false result.
                socket = new Socket(server, port);
                socket.setSoTimeout(15000);
                inputStream = socket.getInputStream();
                outputStream = socket.getOutputStream();
                if (inputStream == null || outputStream == null)
                    throw new IOException("connect error!");
            }

            connected = true;
        } catch (Exception e) {
            Log.d("Network_NetConnection", "connected failed:"+e);
            disconnect();
        }
		return connected;
	}

	
	/**
	 * 设置服务器,ip和端口
	 * @param ip
	 * @param port
	 */
	public void setServer(String ip, short port) {
		server = ip;
		this.port = port;
	}
	
	/**
	 * Reads exactly recvBytesCount bytes into recvBytes starting at index, looping because read
	 * may return fewer bytes than asked. It returns false without reading when the buffer lacks
	 * room, and false on any read exception or end of stream (read returning 0 or less). For
	 * example, a count of 22 that arrives as reads of 10 and 12 bytes ends with recvBytes1 = 22
	 * and returns true. A count of 0 returns true at once, and a negative count returns false.
	 */
	public boolean recvBytes(InputStream input,byte[] recvBytes, final int index, final int recvBytesCount) {
		boolean recvSucc = false;
		// 边界检查
		int bufferRemain = recvBytes.length - index;
		if (bufferRemain < recvBytesCount) {
			Log.d("Network_NetConnection","recvBytes error: buffer.length("+recvBytes.length+") - offset("+index+") < recvBytesCount("+recvBytesCount+")");
			return recvSucc;
		}
		int recvBytes1 = 0;
		while (recvBytes1 < recvBytesCount) {
			int readCount;
			try {
				readCount = input.read(recvBytes, index + recvBytes1, recvBytesCount- recvBytes1);
			} catch (SocketTimeoutException e1) {
				Log.d("Network_NetConnection", "recvBytes error: " + e1);
				return recvSucc;
			} catch (IOException e) {
				Log.d("Network_NetConnection", "recvBytes error: " + e);
				return recvSucc;
			} catch (Exception e) {
				Log.d("Network_NetConnection", "recvBytes error: " + e);
				return recvSucc;
			}
			if (readCount <= 0)
				return recvSucc;
			recvBytes1 += readCount;
		}
		if (recvBytes1 != recvBytesCount) {
			Log.d("Network_NetConnection","recvBytes error: "+"recvBytes("+recvBytes1+") != recvBytesCount("+recvBytesCount+")");
		}
		if (recvBytes1 == recvBytesCount)
			recvSucc = true;
		return recvSucc;
	}
	


	/**
	 * Lets the package build its request bytes, copies them into sendBuffer and writes exactly
	 * pkg.length bytes. sendBuffer only grows. When it is reused, its first pkg.length bytes are
	 * zeroed, so any byte that copyBytes does not write is zero and holds nothing from an earlier
	 * request.
	 */
	void sendData(NetPackage pkg) throws IOException {
		if (!pkg.prepareReqData())
			throw new IOException("prepareReqData error!");

        if (sendBuffer == null || sendBuffer.length < pkg.length)
            sendBuffer = new byte[pkg.length];
        else {
            for (int i=0; i<pkg.length; ++i)
                sendBuffer[i] = 0;
        }

        pkg.copyBytes(sendBuffer, 0);
        outputStream.write(sendBuffer, 0, pkg.length);
        outputStream.flush();
	}
	
	/**
	 * Reads and parses one reply. In proxy mode it first requires HTTP 200 and reads the reply
	 * from the response body. The head tag must equal 52417. After parsing, a proxy connection is
	 * closed, so every proxied request opens a new connection, while a socket stays open for the
	 * next exchange.
	 */
	NetPackage recvData() throws Exception {
		if (connectType == NetConnection.CONNECT_PROXY) {
			if (proxyConnection.getResponseCode() != HttpURLConnection.HTTP_OK)
                throw new IOException("http getResponseCode!=HTTP_OK");
			inputStream = proxyConnection.getInputStream();
			if (inputStream == null)
                throw new IOException("getInputStream error!");
		}

        if (!recvBytes(inputStream, recvHeadBuffer, 0, 22))
            throw new Exception("head recvBytes error!");
        NetPackage newPkg = new NetPackage();
        if (!newPkg.parseHead(recvHeadBuffer, 0))
            throw new Exception("parseHead error!");
        if (newPkg.headTag != 52417)
            throw new Exception("PACKAGE_HEADTAG(" + newPkg.headTag + ") error!");

        // 无压缩直接解析
        byte[] recvBodyBuffer;
        // The head's length counts the 22 head bytes, so a length of 122 means a 100-byte body. A
        // length of exactly 22 gives an empty body. A length below 22 gives a negative bodyLength,
        // which recvBytes rejects, so the reply is refused.
        int bodyLength = newPkg.length - 22;
        if (bodyLength <= NetConfig.RECV_BUFFER_SIZE) {
            // 默认缓存
            recvBodyBuffer = this.recvBodyBuffer;
            if (!recvBytes(inputStream, recvBodyBuffer, 0, bodyLength - 0))
                throw new Exception("body recvBytes error!");
        } else {
            // 重新分配缓存
            recvBodyBuffer = recvLargeBody(inputStream, bodyLength);
            if (recvBodyBuffer == null)
                throw new Exception("body recvBytes error!");
        }
        byte parseRet = newPkg.parseBody(recvBodyBuffer, 0, bodyLength);
        if (parseRet != NetPackage.PACKAGE_LIST_OP_SUCC)
            throw new Exception("parseRet(" + parseRet + ") error!");

		if (connectType == NetConnection.CONNECT_PROXY)
			disconnect();
		return newPkg;
	}
	
	/**
	 * Reads a body larger than RECV_BUFFER_SIZE. It starts with an array of that size and, each
	 * time the array is full, doubles it but never beyond bodyLength, so the result is exactly
	 * bodyLength long. With a starting size of 4096 and a 10000-byte body, it fills 4096 bytes,
	 * grows to 8192 and fills that, then grows to min(16384, 10000) = 10000 and reads the last
	 * 1808. Returns null if any read fails.
	 */
	private byte[] recvLargeBody(InputStream input, final int bodyLength) {
		byte[] buffer = new byte[NetConfig.RECV_BUFFER_SIZE];
		int received = 0;
		while (received < bodyLength) {
			if (received == buffer.length) {
				// The long arithmetic keeps the doubling from overflowing int, and the floor of 1
				// lets an empty starting array grow.
				int newSize = (int) Math.min(Math.max((long) buffer.length * 2, 1L), (long) bodyLength);
				buffer = Arrays.copyOf(buffer, newSize);
			}
			int chunk = buffer.length - received;
			if (!recvBytes(input, buffer, received, chunk))
				return null;
			received += chunk;
		}
		return buffer;
	}

	/**
	 * Runs one request/reply exchange, connecting first when not connected, and returns the reply
	 * or null. Any failure closes the connection. If pkg.canRetry is set and the user has not
	 * cancelled, it waits 200 ms and tries again, for at most i_errTime (3) attempts in all.
	 * Without canRetry the first failure ends the loop, and a success breaks out at once.
	 */
	public synchronized NetPackage processPackageList(NetPackage pkg, Context act) {
	    NetPackage newPkg = null;
		for (int i = 0; i < i_errTime; ++i) {
			try {
				if (!connected) {
					connect(act);
				}
				if (!connected)
                    throw new IOException("connect error!");

				sendData(pkg);

				newPkg = recvData();
			} catch (Exception e) {
				Log.d("Network_NetConnection", "processPackageList error: " + e);
				disconnect();
				if (pkg.canRetry && !b_cancelByUser) {
					try {
						Thread.sleep(200);
					} catch (Exception ee) {
					}
					// Checked again after the pause, so a cancel that arrives during the sleep
					// stops further attempts.
					if (b_cancelByUser)
						break;
					continue;
				}
			}
			break;
		}
		return newPkg;
	}

	/**
	 * Marks the exchange as cancelled and closes the streams. It does not take the lock, so it can
	 * run while processPackageList holds it; a blocked read or write then fails and the retry loop
	 * stops.
	 */
	public void disConByUser(){
		b_cancelByUser = true;
		disconnect();
	}
	/**
	 * 0直接连接，1代表代理连接
	 */
	public byte getConnectType(){
		return connectType;
	}
}
