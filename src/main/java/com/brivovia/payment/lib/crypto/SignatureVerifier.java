/*
 * Signs and checks sign strings with SHA256withRSA. Keys arrive as Base64 text and are read by
 * KeyLoader, and signatures travel as Base64 through Base64Codec.
 */
package com.brivovia.payment.lib.crypto;

import com.brivovia.payment.lib.util.Base64Codec;

import java.io.ByteArrayInputStream;
import java.nio.charset.StandardCharsets;
import java.security.PrivateKey;
import java.security.PublicKey;
import java.security.Signature;

/**
 * RSA signatures (SHA256withRSA) over a sign string, with the Base64 keys of the init bundle: the
 * app's private key signs requests, the server's public key verifies replies.
 */
public class SignatureVerifier {

    public static final String ALGORITHM = "SHA256withRSA";

    /** The Base64 signature of the data. */
    public static String sign(String data, String privateKey) {
        try {
            // The key text is passed to KeyLoader as US-ASCII bytes, which fits Base64 text.
            PrivateKey key = KeyLoader.loadPrivateKey("RSA", new ByteArrayInputStream(privateKey.getBytes(StandardCharsets.US_ASCII)));
            Signature signature = Signature.getInstance(ALGORITHM);
            signature.initSign(key);
            // Signer and verifier hash the same UTF-8 bytes, so both must build an identical sign
            // string or verification fails.
            signature.update(data.getBytes(StandardCharsets.UTF_8));
            return Base64Codec.encode(signature.sign());
        } catch (Exception e) {
            // Every failure, from loading the key to signing, is rethrown as an unchecked
            // IllegalArgumentException that keeps the cause.
            throw new IllegalArgumentException("can't sign with the private key", e);
        }
    }

    /** Whether sign is the data's signature by the key; false for any malformed input. */
    public static boolean verify(String data, String sign, String publicKey) {
        try {
            PublicKey key = KeyLoader.loadPublicKey("RSA", new ByteArrayInputStream(publicKey.getBytes(StandardCharsets.US_ASCII)));
            Signature signature = Signature.getInstance(ALGORITHM);
            signature.initVerify(key);
            signature.update(data.getBytes(StandardCharsets.UTF_8));
            return signature.verify(Base64Codec.decode(sign));
        } catch (Exception e) {
            // A null argument also ends here, because its NullPointerException is caught, so
            // verify reports it as false instead of throwing.
            return false;
        }
    }
}
