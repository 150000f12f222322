/*
 * Checks TLS server certificate chains against the platform's default X509 trust manager. The
 * constructor fills both delegate fields from the same factory's managers. checkServerTrusted asks
 * the first and, when it throws, asks the second, rethrowing the first error only when the second
 * is null.
 */
package com.brivovia.payment.lib.network;

import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;

import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

public class DelegatingTrustManager implements X509TrustManager {
	private X509TrustManager systemTrustManager;
	private X509TrustManager fallbackTrustManager;


	/**
	 * Returns the first X509TrustManager in the array, or null if there is none.
	 */
	public static X509TrustManager findX509TrustManager(TrustManager[] trustManagers) {
		for(TrustManager trustManager : trustManagers) {
			if(trustManager instanceof X509TrustManager) {
				return (X509TrustManager) trustManager;
			}
		}
		return null;
	}
	
	public DelegatingTrustManager() {
		TrustManagerFactory trustManagerFactory;
		try {
			trustManagerFactory = TrustManagerFactory
			.getInstance(TrustManagerFactory.getDefaultAlgorithm());
			
			// A null KeyStore makes the factory use the platform's default trust store.
			trustManagerFactory.init((KeyStore) null);
			this.systemTrustManager = findX509TrustManager(trustManagerFactory.getTrustManagers());
			
			this.fallbackTrustManager = findX509TrustManager(trustManagerFactory.getTrustManagers());
		} catch (NoSuchAlgorithmException e) {
			e.printStackTrace();
		} catch (KeyStoreException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void checkClientTrusted(X509Certificate[] chain, String authType)
			throws CertificateException {
	}

	@Override
	public void checkServerTrusted(X509Certificate[] chain, String authType)
			throws CertificateException {

		try {
			if(systemTrustManager != null) {
			systemTrustManager.checkServerTrusted(chain, authType);
			} else {
				throw new CertificateException("No trust manager available");
			}
		} catch(CertificateException e) {
			if(fallbackTrustManager != null) {
				fallbackTrustManager.checkServerTrusted(chain, authType);
			} else {
				throw e;
			}
		}
	}

	@Override
	public X509Certificate[] getAcceptedIssuers() {
		// Reports an empty array, not null.
		return new X509Certificate[] {};
	}

}
