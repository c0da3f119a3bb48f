/*
 * Accepts a server certificate chain only if it passes platform chain validation and extra checks
 * on the leaf certificate. The leaf must be within its validity period, its subject must contain a
 * fixed wildcard host name, and its issuer must contain a fixed CA name. Any failure throws
 * CertificateException, which aborts the TLS handshake.
 */
package com.quanetro.qrcode.sdk.net.config;

import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;

import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

public class ServerTrustManager extends BaseTrustManager {

    @Override
    public void checkServerTrusted(java.security.cert.X509Certificate[] chain, String authType)
            throws CertificateException {
        System.out.println("------checkServerTrusted------");
        // Empty input is rejected before delegating, because the platform check expects a
        // non-empty chain and an auth type.
        if (chain == null || chain.length == 0) {
            System.out.println("Certificate chain is invalid");
            throw new CertificateException("Certificate chain is invalid");
        }

        if (authType == null || authType.length() == 0) {
            System.out.println("Authentication type is invalid");
            throw new CertificateException("Authentication type is invalid");
        }

        platformTrustManager().checkServerTrusted(chain, authType);

        // chain[0] is the server's own certificate. The name checks are substring matches on the
        // distinguished names, so the text may appear anywhere in them.
        X509Certificate cert = chain[0];
        cert.checkValidity();       //检查证书是否在有效期内
        String subject = cert.getSubjectDN().getName();
        String issuer = cert.getIssuerDN().getName();
        boolean subjectCheck = subject.contains("*.qrservice.example");
        boolean issuerCheck = issuer.contains("Symantec Class 3 Secure Server CA - G4");
        if (!subjectCheck || !issuerCheck) {
            System.out.println("Server is invalid");
            throw new CertificateException("Server is invalid");
        }
        System.out.println("---checkServerTrusted OK---");
    }

    private static X509TrustManager platformTrustManager() throws CertificateException {
        try {
            // A null KeyStore loads the system's default trust anchors. The first X509TrustManager
            // found is used, and a new factory is built for every check.
            TrustManagerFactory factory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
            factory.init((KeyStore) null);
            for (TrustManager manager : factory.getTrustManagers()) {
                if (manager instanceof X509TrustManager) {
                    return (X509TrustManager) manager;
                }
            }
        } catch (GeneralSecurityException e) {
            throw new CertificateException(e);
        }
        throw new CertificateException("No X509TrustManager available");
    }
}
