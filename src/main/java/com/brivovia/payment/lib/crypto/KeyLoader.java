/*
 * Builds java.security objects from streams. loadCertificate parses X.509 data directly. The two
 * key loaders read the whole stream as text, Base64-decode it with Base64Codec, and pass the bytes
 * to a KeyFactory for the given algorithm: as an X.509 spec for public keys or a PKCS#8 spec for
 * private keys.
 */
package com.brivovia.payment.lib.crypto;

import com.brivovia.payment.lib.util.Base64Codec;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.StringWriter;
import java.security.KeyFactory;
import java.security.NoSuchAlgorithmException;
import java.security.PrivateKey;
import java.security.PublicKey;
import java.security.cert.Certificate;
import java.security.cert.CertificateFactory;
import java.security.spec.PKCS8EncodedKeySpec;
import java.security.spec.X509EncodedKeySpec;

public class KeyLoader {

    public static Certificate loadCertificate(InputStream in) throws Exception {
        CertificateFactory factory = CertificateFactory.getInstance("X.509");
        return factory.generateCertificate(in);
    }

    public static PublicKey loadPublicKey(String algorithm, InputStream in)
            throws NoSuchAlgorithmException, Exception {
        KeyFactory keyFactory;
        StringWriter writer;
        byte[] encoded;
        keyFactory = KeyFactory.getInstance(algorithm);
        writer = new StringWriter();
        // The stream is read as text with the platform default charset and is not closed here.
        StreamUtils.copyReader(new InputStreamReader(in), writer);
        encoded = Base64Codec.decode(writer.toString());
        return keyFactory.generatePublic(new X509EncodedKeySpec(encoded));
    }

    public static PrivateKey loadPrivateKey(String algorithm, InputStream in)
            throws NoSuchAlgorithmException, Exception {
        KeyFactory keyFactory = null;
        PrivateKey privateKey = null;
        byte[] encoded;

        // A null stream or an empty algorithm returns null instead of throwing.
        if (in == null || Strings.isEmpty(algorithm)) return privateKey;

        keyFactory = KeyFactory.getInstance(algorithm);
        encoded = Base64Codec.decode(StreamUtils.readString(in));
        privateKey = keyFactory.generatePrivate(new PKCS8EncodedKeySpec(encoded));
        return privateKey;
    }

}
