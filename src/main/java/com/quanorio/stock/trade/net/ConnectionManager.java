/*
 * Builds and holds the per-scheme socket factories and connection parameters that the request
 * classes look up before opening a URL connection. The Context constructors load a trust store
 * from a raw resource and wrap it in a TLS SSLContext whose trust managers come from that store.
 * They register its socket factory under "https" and the platform default factory under "http".
 * Request code calls getScheme with the URL's protocol and getHttpParams for timeouts.
 */
package com.quanorio.stock.trade.net;

import android.content.Context;

import com.quanorio.stock.trade.logs.Logger;
import com.quanorio.tougu.R;

import java.io.InputStream;
import java.net.URL;
import java.security.KeyStore;
import java.security.SecureRandom;
import java.security.cert.Certificate;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;

import javax.net.SocketFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

public class ConnectionManager {
	
	private static final String TAG = ConnectionManager.class.getName();
	
	private HttpParams httpParams;
	
	private SchemeRegistry schemeRegistry;
	
	/**
	 * Selects the trust source getSSLContext loads: true (the default) reads a BKS keystore
	 * resource, false reads a single X.509 certificate resource.
	 */
	private boolean isSSo=true;

	public ConnectionManager(Context context) {
		httpParams = HttpParams.getDefaultHttpParams();
		this.schemeRegistry = new SchemeRegistry();
		this.schemeRegistry.register(new SchemeRegistry.Scheme("https", getSSLContext(context).getSocketFactory(), 443));
		this.schemeRegistry.register(new SchemeRegistry.Scheme("http",SocketFactory.getDefault(), 443));
	}
	
	public ConnectionManager(Context context,boolean isSSo) {
		// Must be assigned before getSSLContext runs below, because that method reads this flag;
		// otherwise the default true would apply.
		this.isSSo=isSSo;
		httpParams = HttpParams.getDefaultHttpParams();
		this.schemeRegistry = new SchemeRegistry();
		this.schemeRegistry.register(new SchemeRegistry.Scheme("https", getSSLContext(context).getSocketFactory(), 443));
		this.schemeRegistry.register(new SchemeRegistry.Scheme("http",SocketFactory.getDefault(), 443));
	}

	/**
	 * Uses the given params and registry as they are and builds no SSL context, so https works
	 * only if the caller's registry has a scheme for it.
	 */
	public ConnectionManager(HttpParams httpParams, SchemeRegistry schemeRegistry) {
		this.httpParams = httpParams;
		this.schemeRegistry = schemeRegistry;
	}
	
	
	public HttpParams getHttpParams() {
		return httpParams;
	}
	
	public SchemeRegistry.Scheme getScheme(URL url) {
		return schemeRegistry.getScheme(url.getProtocol());
	}
	
	/**
	 * Builds a TLS context that trusts the certificates in the loaded store; any checked failure
	 * (missing resource, wrong store type, bad certificate) is rethrown as RuntimeException, which
	 * aborts the constructor.
	 */
	private SSLContext getSSLContext(Context context) {
		try {
			KeyStore trustStore;
			Certificate ca;
			if(isSSo){
				trustStore = KeyStore.getInstance("BKS");
				InputStream storeInput = context.getResources().openRawResource(R.raw.origin_cacerts);
				try {
					trustStore.load(storeInput, null);
				} finally {
					storeInput.close();
				}
			
			}else{
				InputStream caInput = context.getResources().openRawResource(R.raw.zqttest);
				CertificateFactory cf = CertificateFactory.getInstance("X.509");
				try {
					ca = cf.generateCertificate(caInput); 
				} finally {
					caInput.close();
				}
				// Loading with null stream and password creates an empty PKCS12 store, which then
				// holds the one certificate under alias "trust".
				trustStore = KeyStore.getInstance("PKCS12", "BC");
		        trustStore.load(null, null);
		        trustStore.setCertificateEntry("trust", ca);
			}
			
			
			// Trust managers from the default-algorithm factory validate server chains against
			// trustStore instead of the system CA set.
			TrustManagerFactory tmf = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
	        tmf.init(trustStore);
	        SSLContext ctx = SSLContext.getInstance("TLS");
	        // Null key managers mean no client certificate is offered; a null SecureRandom lets
	        // the provider pick one.
	        ctx.init(null, tmf.getTrustManagers(), null);

	        // The pinned context is used whether or not logging is enabled
	        return ctx;
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
	}
	
	private SSLContext getTestSSLContext(Context context){
		try{
			
			TrustManager[] trustAllCerts = new TrustManager[] { new X509TrustManager() {
	            @Override  
	            public X509Certificate[] getAcceptedIssuers() { return null; }
	            @Override  
	            public void checkClientTrusted(X509Certificate [] certs, String authType) {  }  
	            @Override  
	            public void checkServerTrusted(X509Certificate [] certs, String authType) {  }      
	        } };
	        
		    SSLContext sc = SSLContext.getInstance("TLS"); 
	        sc.init(null, trustAllCerts, new SecureRandom()); 
	        return sc;
	        
		}catch(Exception e){
			throw new RuntimeException(e);
		}
	}
}
