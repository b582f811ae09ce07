/*
 * Wraps RSA operations on Bouncy Castle: key-pair generation, PKCS#1 v1.5 encryption and
 * decryption with either key, and SHA-256 RSA signing and verification. Both keys are held as
 * Base64 strings in the object's mutable fields. Each operation decodes its key string afresh,
 * rebuilds the key through a KeyFactory and creates its own Cipher or Signature, so calls share no
 * cipher state. GenRsaKeyPair replaces both strings, and every later call uses the new pair.
 * Plaintext crosses the API as UTF-8 text; ciphertext and signatures cross it as Base64.
 */
package com.zenvivo.bzcommunity.security

import java.nio.charset.StandardCharsets
import java.security.KeyFactory
import java.security.KeyPairGenerator
import java.security.NoSuchAlgorithmException
import java.security.SecureRandom
import java.security.Signature
import java.security.spec.PKCS8EncodedKeySpec
import java.security.spec.X509EncodedKeySpec
import java.util.Base64
import javax.crypto.Cipher
import org.bouncycastle.jce.provider.BouncyCastleProvider

/**
 * As a singleton object, the two key fields are shared by all callers in the process.
 */
object RsaHelper {
    /**
     * This one provider instance is passed to every getInstance call, so algorithms resolve to
     * Bouncy Castle without registering it in the global provider list.
     */
    private val securityProvider = BouncyCastleProvider()
    /**
     * The three private-key methods read this as Base64 of a PKCS#8 DER key; decoding or parsing
     * fails at call time if the content does not match that format.
     */
    private var privateKeyString = "YOUR_RSA_PRIVATE_KEY_PKCS8_BASE64"
    /**
     * Read as Base64 of an X.509 SubjectPublicKeyInfo DER key; it must pair with privateKeyString
     * for round trips between the private-key and public-key methods.
     */
    private var publicKeyString =
        "MIIBIjANBgkqhkiG9w0BAQEFAAOCAQ8AMIIBCgKCAQEAyHnmINYVkZeY83V8+u1ZHspm3qyEUbHRelRDIb7GppXlDXYkirTQhV6OmI4qimmO3tbnT5HZwk7XbiSw9zRnO4+mMaRDkVsbdDtbFpnDG4f2BhgFFpxd5uO7mZiPVl8Qvkawcpq21BcvZBuooU99cXll1WuoIBwoNq3+E/jTqf9h7x7nsrHtlxJko7hIKV0sH7p2PyIR7iN/wtkRg3dr4AebDL03cGhwqAkCqbJjrPHa2fGwgCgSkG+0SvZSCrDXA523viKIU4qJSCzbFUOV6UaY/Eeb+m0wo2kr2R6AaJffVDH9D/rJVDxJlHMkl7dUxh1dGEyAkoOcNq+awgCZXQIDAQAB"

    @Throws(NoSuchAlgorithmException::class)
    fun GenRsaKeyPair() {
        val keyGen = KeyPairGenerator.getInstance("RSA", securityProvider)
        keyGen.initialize(2048, SecureRandom())
        val kp = keyGen.generateKeyPair()
        // getEncoded yields PKCS#8 for the private key and X.509 for the public key, the same
        // formats the other methods parse, so the new strings replace the old ones directly; only
        // the public key is printed.
        privateKeyString = String(Base64.getEncoder().encode(kp.private.encoded), StandardCharsets.UTF_8)
        publicKeyString = String(Base64.getEncoder().encode(kp.public.encoded), StandardCharsets.UTF_8)
        println("Public Key: $publicKeyString")
    }

    /**
     * PKCS#1 v1.5 padding takes 11 bytes, so a 2048-bit key accepts at most 256 - 11 = 245 bytes
     * of UTF-8 input; longer input makes doFinal throw.
     */
    @Throws(Exception::class)
    fun RsaEncryptWithPrivate(dataToEncrypt: String): String {
        val text2encrypt = dataToEncrypt.toByteArray(StandardCharsets.UTF_8)
        val pkcs8EncodedKeySpec =
            PKCS8EncodedKeySpec(Base64.getDecoder().decode(privateKeyString.toByteArray(StandardCharsets.UTF_8)))
        val keyFactory =
            KeyFactory.getInstance("RSA", securityProvider)
        val privateKey = keyFactory.generatePrivate(pkcs8EncodedKeySpec)
        val cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding", securityProvider)
        cipher.init(Cipher.ENCRYPT_MODE, privateKey)
        // The ciphertext is always one modulus-sized block, 256 bytes for a 2048-bit key, which
        // Base64 turns into 344 characters.
        val encryptText = String(
            Base64.getEncoder().encode(
                cipher.doFinal(
                    text2encrypt
                )
            ), StandardCharsets.UTF_8
        )
        println("利用私钥加密后的数据：$encryptText")
        return encryptText
    }

    /**
     * Expects the Base64 output of RsaEncryptWithPublic; a wrong key or a corrupted block makes
     * doFinal throw on the padding check instead of returning text.
     */
    @Throws(Exception::class)
    fun RsaDecryptWithPrivate(dataToDecrypt: String): String {
        val text2decrypt = Base64.getDecoder().decode(dataToDecrypt.toByteArray(StandardCharsets.UTF_8))
        val pkcs8EncodedKeySpec =
            PKCS8EncodedKeySpec(Base64.getDecoder().decode(privateKeyString.toByteArray(StandardCharsets.UTF_8)))
        val keyFactory =
            KeyFactory.getInstance("RSA", securityProvider)
        val privateKey = keyFactory.generatePrivate(pkcs8EncodedKeySpec)
        val cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding", securityProvider)
        cipher.init(Cipher.DECRYPT_MODE, privateKey)
        val decryptText = String(cipher.doFinal(text2decrypt), StandardCharsets.UTF_8)
        return decryptText
    }

    /**
     * Same 245-byte input limit as RsaEncryptWithPrivate; the result is meant for
     * RsaDecryptWithPrivate.
     */
    @Throws(Exception::class)
    fun RsaEncryptWithPublic(dataToEncrypt: String): String {
        val text2encrypt = dataToEncrypt.toByteArray(StandardCharsets.UTF_8)
        val x509EncodedKeySpec =
            X509EncodedKeySpec(Base64.getDecoder().decode(publicKeyString.toByteArray(StandardCharsets.UTF_8)))
        val keyFactory =
            KeyFactory.getInstance("RSA", securityProvider)
        val publicKey = keyFactory.generatePublic(x509EncodedKeySpec)
        val cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding", securityProvider)
        cipher.init(Cipher.ENCRYPT_MODE, publicKey)
        val encryptText = String(
            Base64.getEncoder().encode(
                cipher.doFinal(
                    text2encrypt
                )
            ), StandardCharsets.UTF_8
        )
        return encryptText
    }

    /**
     * Reverses RsaEncryptWithPrivate, since the public key undoes an operation done with its
     * private key.
     */
    @Throws(Exception::class)
    fun RsaDecryptWithPublic(dataToDecrypt: String): String {
        val text2decrypt = Base64.getDecoder().decode(dataToDecrypt.toByteArray(StandardCharsets.UTF_8))
        val x509EncodedKeySpec =
            X509EncodedKeySpec(Base64.getDecoder().decode(publicKeyString.toByteArray(StandardCharsets.UTF_8)))
        val keyFactory =
            KeyFactory.getInstance("RSA", securityProvider)
        val publicKey = keyFactory.generatePublic(x509EncodedKeySpec)
        val cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding", securityProvider)
        cipher.init(Cipher.DECRYPT_MODE, publicKey)
        val decryptText = String(cipher.doFinal(text2decrypt), StandardCharsets.UTF_8)
        return decryptText
    }

    // The signature covers the Base64 form of the UTF-8 bytes, not the raw text.
    @Throws(Exception::class)
    fun RsaSignWithPrivate(dataToSign: String): String {
        val text2sign = Base64.getEncoder().encode(dataToSign.toByteArray(StandardCharsets.UTF_8))
        val pkcs8EncodedKeySpec =
            PKCS8EncodedKeySpec(Base64.getDecoder().decode(privateKeyString.toByteArray(StandardCharsets.UTF_8)))
        val keyFactory =
            KeyFactory.getInstance("RSA", securityProvider)
        val privateKey = keyFactory.generatePrivate(pkcs8EncodedKeySpec)
        val sig = Signature.getInstance("SHA256WithRSA", securityProvider)
        // SHA256WithRSA uses deterministic PKCS#1 v1.5 padding, so the same text and key always
        // give the same signature.
        sig.initSign(privateKey, SecureRandom())
        sig.update(text2sign)
        return String(Base64.getEncoder().encode(sig.sign()), StandardCharsets.UTF_8)
    }

    @Throws(Exception::class)
    fun RsaVerifyWithPublic(dataToSign: String, signText: String): Boolean {
        // Must encode the message exactly as RsaSignWithPrivate does, or valid signatures fail to
        // verify.
        val text = Base64.getEncoder().encode(dataToSign.toByteArray(StandardCharsets.UTF_8))
        val signBytes = Base64.getDecoder().decode(signText.toByteArray(StandardCharsets.UTF_8))
        val x509EncodedKeySpec =
            X509EncodedKeySpec(Base64.getDecoder().decode(publicKeyString.toByteArray(StandardCharsets.UTF_8)))
        val keyFactory =
            KeyFactory.getInstance("RSA", securityProvider)
        val publicKey = keyFactory.generatePublic(x509EncodedKeySpec)
        val signature =
            Signature.getInstance("SHA256WithRSA", securityProvider)
        signature.initVerify(publicKey)
        signature.update(text)

        // A mismatched signature or message gives false, while malformed Base64 in signText throws
        // before this point.
        return signature.verify(signBytes)
    }
}
