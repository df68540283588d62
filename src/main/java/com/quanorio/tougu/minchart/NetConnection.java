/*
 * Sends one encoded request to a server and reads back one parsed reply. It uses a plain TCP
 * socket, or, on a mobile network with a system proxy host, an HTTP POST through that proxy.
 * processPackageList connects on demand, writes the request with sendData, then recvData reads a
 * fixed 22-byte head, checks its tag and length, reads the body and parses it. The socket, the
 * streams and the connected flag are shared between calls and reset by disconnect. The proxy path
 * disconnects after each reply, so every proxied request opens a new HTTP connection.
 */
package com.quanorio.tougu.minchart;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Proxy;
import android.util.Log;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.net.SocketAddress;
import java.net.SocketTimeoutException;
import java.net.URL;
import java.util.Arrays;

public class NetConnection 
{
	 public static final byte CONNECT_DIRECT = 0;	// 直接连接
	 public static final byte CONNECT_PROXY = 1;	// 代理连接
	
	 public final static int NO_NET=-1;          // 没有网络
	 public final static int NET_ERR=-2;		 // 连接错误
	 public final static int TIME_OUT=-3;	     // 连接超时
	 
	 private String server;		// 服务器地址
	 private short port;		// 服务器端口号
	 private byte connectType;	// 连接类型
	 private byte[] sendBuffer = null;
	 /**
	  * Reused for every reply head; recvData always reads exactly 22 bytes into it before the
	  * body.
	  */
	 private byte[] recvHeadBuffer = new byte[22];
	 byte[] recvHSHead =new byte[6];
	 boolean connected = false;
	 /**
	  * Volatile so that a disConByUser call from another thread is seen by the retry loop in
	  * processPackageList.
	  */
	 volatile boolean b_cancelByUser;	//是否手动取消
	 /**
	  * Upper bound on attempts in processPackageList, counting the first one.
	  */
	 final int i_errTime = 3;	// 网络错误次数
	 
	 private Socket socket = null;
	 private HttpURLConnection proxyConnection = null;
	 private InputStream is = null;
	 private OutputStream os = null;
	 // 接收缓冲区
	 private byte[] recvBodyBuffer = new byte[Utility.RECV_BUFFER_SIZE];
	
	public NetConnection(String server, short port) {
		setServer(server, port);
	}
	
	/**
	 * Always drops any previous connection first. Wi-Fi connects directly; mobile uses the proxy
	 * only when a default proxy host is set; other network types connect directly only if
	 * available. Any exception is logged and the partial connection closed, so the result is false
	 * rather than a thrown error.
	 */
	private synchronized boolean connect(Context context) {
		disconnect(); //尝试断开连接
		b_cancelByUser=false;
		
		try
		{
			ConnectivityManager cm=(ConnectivityManager)
			context.getSystemService(Context.CONNECTIVITY_SERVICE);
			NetworkInfo net = cm.getActiveNetworkInfo();
			if (net==null) {
				Log.d("Network_NetConnection", "no activity network!");
				return connected;
			}
			
			int netType = net.getType();
			if(netType == ConnectivityManager.TYPE_WIFI)
			{
				connectType = CONNECT_DIRECT;
				b_wifi = true;
			}
			else if(netType == ConnectivityManager.TYPE_MOBILE)
			{
				connectType = (Proxy.getDefaultHost()==null)?
					CONNECT_DIRECT : CONNECT_PROXY;
				b_wifi = false;
			}
			else
			{
				// Unavailable networks of other types give up without touching connectType.
				if (null == net||!net.isAvailable()) {
					b_wifi = false;
					return connected;
					
				}
				connectType = CONNECT_DIRECT;
				b_wifi = true;
			}
			
			if(connectType == CONNECT_PROXY)
			{	
				// The whole request is POSTed to the server's root path; the proxy forwards it.
				String url = "http://" + server + ":" + port + "/";
	            SocketAddress socketAddress = new InetSocketAddress(Proxy.getDefaultHost(),Proxy.getDefaultPort());
	            java.net.Proxy proxy = new java.net.Proxy(java.net.Proxy.Type.HTTP, socketAddress);
	            proxyConnection = (HttpURLConnection) new URL(url).openConnection(proxy);
	            
	            proxyConnection.setConnectTimeout(15*1000); //连接超时
	            proxyConnection.setReadTimeout(15*1000); //读取超时
	            
	            proxyConnection.setRequestMethod("POST");
				proxyConnection.setDoOutput(true); //启用数据流向服务器
				proxyConnection.connect();
				// Only the output stream is opened here; the input stream is taken in recvData
				// after the request has been written.
				os = proxyConnection.getOutputStream(); // 得到连接输出流
				if(os == null)
					throw new IOException("connect error!");
			}
			else
			{
				//尝试连接
				socket = new Socket(server, port);
				// Bounds each read at 15 seconds; a timeout surfaces in recvBytes as a false
				// result. The Socket constructor itself sets no connect timeout.
				socket.setSoTimeout(15*1000); //读取超时
				is = socket.getInputStream();
				os = socket.getOutputStream();
				if((is == null)||(os == null))
					throw new IOException("connect error!");
			}
			
			connected = true;
		}
		catch (Exception e)
		{
			Log.d("Network_NetConnection", "connected failed:" + e);
			disconnect();
		}
		
		return connected;
	}
	
	/**
	 * Close errors are ignored, and the finally block nulls every handle, so the next connect
	 * always starts from scratch. It does not reset b_cancelByUser.
	 */
	private void disconnect() {
		try
		{
			if (null != is)
				is.close();
			if(os != null)
				os.close();
			
			if (null != socket)
				socket.close();
			if(proxyConnection != null)
				proxyConnection.disconnect();
		}
		catch (Exception e) {}
		finally
		{
			is = null;
			os = null;
			socket = null;
			proxyConnection = null;
		}
		
		connected = false;
	}
	
	
	// singleton method
	private static NetConnection nc = null;
	/**
	 * Lazy single instance: server and port are used only on the first call, and later calls
	 * return the existing object with its old address unless setServer is called.
	 */
	public static NetConnection getNC(String server, short port) {
		if (nc==null) {
			nc = new NetConnection(server, port);
		}
		return nc;
	}
	
	//手动取消
	public void disConByUser(){
		// The flag is set before closing, so the attempt that fails because of this close sees the
		// cancel and stops retrying.
		b_cancelByUser=true;
		disconnect();
	}
	
	// 获取链接类型
	public byte getConnectType ()
	{
		return connectType;
	}
	
	//发送请求并接收回包数据
	public synchronized PackageList processPackageList(PackageList packageList,Context context){
		// Returns the parsed reply, or null when every attempt failed or the request may not be
		// retried.
		PackageList packageList1 = null;
		 int ciK=0; //连接次数
		 // Example with canRetry true and every attempt failing: ciK goes 0, 1, 2, then reaches 3
		 // and the loop ends with null. With canRetry false, the first failure falls through to
		 // the break.
		 while(ciK<i_errTime){   // 失败且可重试时，最多尝试i_errTime次
			 try{
					    if(!connected)
					    	connect(context);
						if(!connected) throw new IOException("connect error!");
						sendData(packageList);
						packageList1 = recvData();
			    }catch(Exception exception1)
				{
					Log.d("Network_NetConnection", "processPackageList error: " + exception1);  
					//尝试断开连接
					disconnect();
					if(packageList.canRetry && !b_cancelByUser){
						try
						{
							// Short pause before reconnecting; a cancel that arrives during the
							// pause is checked right after it.
							Thread.sleep(200);
						} catch (Exception e) {
						}
						if(b_cancelByUser)
							break;
						ciK++;
						continue;
					}
			     }
			 break;
		 }
		 
		return packageList1;
	
	}
	
	/**
	 * Fills exactly recvBytesCount bytes starting at offset, looping over partial reads. Returns
	 * false if the buffer is too short, the stream ends (read returns -1 or 0), it times out or
	 * throws; errors are logged, never rethrown. A count of 0 returns true at once.
	 */
	public boolean recvBytes(InputStream inputStream, byte dataBuffer[], int offset, int recvBytesCount){
		int readCount = 0;
		boolean result = false;
		
		if((dataBuffer.length - offset)<recvBytesCount){
			Log.d("Network_NetConnection", 
					"recvBytes error: buffer.length(" + dataBuffer.length + ") - offset(" + offset + ") < recvBytesCount(" + 
							recvBytesCount + ")");
			return result;
		}
		try
		{
			int recvBytes = 0;
			while (recvBytes<recvBytesCount) {
				readCount=inputStream.read(dataBuffer,offset + recvBytes,recvBytesCount - recvBytes);
				if(readCount>0){
					recvBytes+=readCount;
				}else{
					return result;
				}
			}
			if(recvBytes != recvBytesCount)
				Log.d("Network_NetConnection", "recvBytes error: recvBytes(" + 
						recvBytes + ") != recvBytesCount(" + recvBytesCount + ")");
			if(recvBytes == recvBytesCount)
				result = true;
		}
		catch(SocketTimeoutException e)
		{
			Log.d("Network_NetConnection", "recvBytes error: " + e);
		}
		catch(IOException e)
		{
			Log.d("Network_NetConnection", "recvBytes error: " + e);
		}
		catch (Exception e)
		{
			Log.d("Network_NetConnection", "recvBytes error: " + e);
		}
		
		return result;
	}
	
	// 接收完整包数据
	PackageList recvData() throws Exception
	{
		if(connectType == CONNECT_PROXY)
		{
			// For the proxy path, asking for the response code completes the POST written by
			// sendData.
			if(proxyConnection.getResponseCode() != HttpURLConnection.HTTP_OK)
				throw new IOException("http getResponseCode!=HTTP_OK");
			is = proxyConnection.getInputStream();
			if(is == null)
				throw new IOException("getInputStream error!");
		}
		
		if(false==recvBytes(is, recvHeadBuffer, 0, 22))
		{
			throw new Exception("head recvBytes error!");
		}
		
		PackageList packageList = new PackageList();
		if(!packageList.parseHead(recvHeadBuffer, 0))
		{
			throw new Exception("parseHead error!");
		}
		
		// 检查包头标识
		if(packageList.headTag != 52417)
		{
			throw new Exception("PACKAGE_HEADTAG(" + 
					packageList.headTag + ") error!");
		}
		
		
		// The length field counts the 22-byte head as well: for example, a length of 1022 gives a
		// 1000-byte body, and any length under 22 is rejected.
		int bodyLength = packageList.length - 22;
		if(bodyLength < 0)
		{
			throw new Exception("body length(" + bodyLength + ") error!");
		}
		
		byte[] recvBodyBuffer = null;
		
		// Bodies that fit reuse the shared receive buffer; larger ones get a buffer of their own.
		if(bodyLength <= Utility.RECV_BUFFER_SIZE)
		{
			recvBodyBuffer = this.recvBodyBuffer;
			if(false == recvBytes(is, recvBodyBuffer, 0, bodyLength - 0)){
				throw new Exception("body recvBytes error!");
			}
		}
		else
		{
			// 按实际收到的数据逐步扩大缓冲区
			recvBodyBuffer = recvLargeBody(is, bodyLength);
			if(recvBodyBuffer == null){
				throw new Exception("body recvBytes error!");
			}
		}
		
		byte success=packageList.parseBody(recvBodyBuffer, 0, bodyLength);
		if(success!=PackageList.PACKAGE_LIST_OP_SUCC){
			throw new Exception("parseRet("+ success +") error!");
		}
		
		// A proxied HTTP exchange is finished after one reply, so it is closed; a direct socket
		// stays open for the next request.
		if(this.connectType == CONNECT_PROXY)
			disconnect();
		return packageList;
	}
	
	/**
	 * Starts at RECV_BUFFER_SIZE bytes (at least 1), doubles whenever full and caps at bodyLength.
	 * With a 1000-byte start and a 3500-byte body the sizes are 1000, 2000, 3500. The doubling is
	 * done in long so it cannot overflow int. Returns null if the stream ends early.
	 */
	private byte[] recvLargeBody(InputStream inputStream, int bodyLength) throws IOException
	{
		byte[] buffer = new byte[Math.max(Utility.RECV_BUFFER_SIZE, 1)];
		int received = 0;
		while (received < bodyLength) {
			if (received == buffer.length)
				buffer = Arrays.copyOf(buffer, (int) Math.min(buffer.length * 2L, (long) bodyLength));
			// Reading stops at bodyLength even when the buffer is larger than the bytes still
			// expected.
			int count = inputStream.read(buffer, received, Math.min(buffer.length, bodyLength) - received);
			if (count <= 0)
				return null;
			received += count;
		}
		return buffer;
	}
	
	// 发送数据
	void sendData(PackageList packageList) throws IOException
	{
		// prepareReqData must succeed first. The send buffer is kept between calls and only grows;
		// the bytes about to be sent are zeroed first, so anything copyBytes leaves unwritten goes
		// out as zero, not as data from an earlier request.
		if(packageList.prepareReqData())  
		{ 
			if(sendBuffer == null || sendBuffer.length < packageList.length)
				sendBuffer = new byte[packageList.length];
			else
				for(int i=0; i< packageList.length;i++)
					sendBuffer[i] = 0;
			
			packageList.copyBytes(sendBuffer,0);
			// Only packageList.length bytes are sent, even if the reused buffer is longer.
			os.write(sendBuffer,0,packageList.length);
			os.flush();
		}
		else
			throw new IOException("prepareReqData error!");
	}
	
	// set server address and port
	public void setServer(String server, short port) {
		this.server = server;
		this.port   = port;
	}
	/**
	 * True until the first connect decides; if there is no active network, connect returns early
	 * and leaves it unchanged.
	 */
	private boolean b_wifi=true;
	public boolean wifiEnable(){
		return b_wifi;
	}
}
