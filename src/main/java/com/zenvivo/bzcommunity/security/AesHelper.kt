/*
 * Encrypts and decrypts strings with AES in CBC mode with PKCS5 padding through a BouncyCastle
 * provider, returning ciphertext as Base64. Both directions turn the key string into UTF-8 bytes
 * the same way and use those bytes as both key and IV, so the two sides must pass the same key and
 * autoHandle flag. GenRandomAesKey makes key strings of letters and digits, and GetAesKey pads
 * short keys to sixteen bytes.
 */
package com.zenvivo.bzcommunity.security

import java.security.SecureRandom
import java.util.Base64
import javax.crypto.Cipher
import javax.crypto.spec.IvParameterSpec
import javax.crypto.spec.SecretKeySpec
import org.bouncycastle.jce.provider.BouncyCastleProvider

object AesHelper {

    private val securityProvider: BouncyCastleProvider = BouncyCastleProvider()

    /**
     * Each character is a digit 0 to 9 or, with equal chance, an upper or lower case letter found
     * by adding 0 to 25 to 'A' or 'a'. All are ASCII, so length 16 gives a 16-byte key.
     */
    fun GenRandomAesKey(length:Int): String {
        val rd = SecureRandom()
        val sb = StringBuilder()
        for (i in 0 until length) {
            if (rd.nextInt(2) % 2 == 0) {
                val css = if(rd.nextInt(2) % 2 == 0) 'A' else 'a';
                val ascii = css.toByte().toInt()
                sb.append((ascii + rd.nextInt(26)).toChar())
            } else {
                sb.append(rd.nextInt(10))
            }
        }
        return sb.toString()
    }

    fun GetAesKey(keyArray: ByteArray): ByteArray {
        val aesKeyLength = 128 / 8
        val result = ByteArray(aesKeyLength)
        if (keyArray.count() >= aesKeyLength) {
            // Longer keys are returned unchanged, and because the same bytes become the IV, which
            // CBC requires to be one 16-byte block, cipher init fails for them.
            return keyArray
        } else {
            // Pad short keys with zero bytes up to 16 bytes
            for (i in 0 until aesKeyLength) {
                // For example a 3-byte key keeps its 3 bytes followed by 13 zero bytes.
                result[i] = if (i >= keyArray.count()) 0 else keyArray[i]
            }
            return result
        }
    }

    @Throws(Exception::class)
    fun AesEncryptAsString(content: String, key: String): String {
        // Base64 output is ASCII, so reading it as UTF-8 is lossless.
        return Base64.getEncoder().encode(AesEncrypt(content, key, true)).toString(Charsets.UTF_8)
    }

    @Throws(Exception::class)
    fun AesEncrypt(content: String, key: String, autoHandle: Boolean): ByteArray {
        // With autoHandle false the raw bytes must already be exactly 16 bytes long.
        val aesPassword = if (autoHandle) GetAesKey(key.toByteArray(Charsets.UTF_8)) else key.toByteArray(Charsets.UTF_8)
        val contentByteArray = content.toByteArray(Charsets.UTF_8)
        val cipher = Cipher.getInstance("AES/CBC/PKCS5Padding", securityProvider)
        cipher.init(Cipher.ENCRYPT_MODE,
                SecretKeySpec(aesPassword, "AES"),
                IvParameterSpec(aesPassword)
        )
        // Padding rounds up to the next whole block: 5 input bytes give 16 output bytes, 16 give
        // 32.
        return cipher.doFinal(contentByteArray)
    }

    @Throws(Exception::class)
    fun AesDecryptAsString(content: String, key: String): String {
        return AesDecrypt(content, key, true).toString(Charsets.UTF_8)
    }

    @Throws(Exception::class)
    fun AesDecrypt(content: String, key: String, autoHandle: Boolean): ByteArray {
        val aesPassword = if (autoHandle) GetAesKey(key.toByteArray(Charsets.UTF_8)) else key.toByteArray(Charsets.UTF_8)
        // Content must be standard Base64 as produced by AesEncryptAsString; a wrong key usually
        // fails the padding check in doFinal and throws.
        val contentByteArray = Base64.getDecoder().decode(content.toByteArray(Charsets.UTF_8))
        val cipher = Cipher.getInstance("AES/CBC/PKCS5Padding", securityProvider)
        cipher.init(Cipher.DECRYPT_MODE,
                SecretKeySpec(aesPassword, "AES"),
                IvParameterSpec(aesPassword)
        )
        return cipher.doFinal(contentByteArray)
    }

}
