/*
 * Wraps outgoing strings and unwraps incoming ones for a signed, optionally encrypted exchange,
 * combining AesHelper, RsaHelper and Jackson. In plain mode the envelope carries the signature and
 * the data. With bodyEncrypt, a random AES key encrypts a JSON EncryptionBody, and the key travels
 * RSA-encrypted in the first field. Both sides must use the same flag, and decoding returns data
 * only after the signature check passes.
 */
package com.zenvivo.bzcommunity.security

import com.fasterxml.jackson.core.JsonProcessingException
import com.fasterxml.jackson.databind.ObjectMapper

object EncryptionUtil {

    @Throws(java.lang.Exception::class)
    fun getDecodeInputStream(objectMapper: ObjectMapper, request: EncryptionResponse, bodyEncrypt: Boolean = false): String {
        val sign: String
        val data: String
        if (bodyEncrypt) {
            val aesKey = RsaHelper.RsaDecryptWithPrivate(request.encryptionKey)
            val content = AesHelper.AesDecryptAsString(request.encryptionData, aesKey)
            val body = objectMapper.readValue(content, EncryptionBody::class.java)
            // A body missing either field throws a NullPointerException here.
            sign = body.sign!!
            data = body.data!!
        } else {
            sign = request.encryptionKey
            data = request.encryptionData
        }

        if (RsaHelper.RsaVerifyWithPublic(data, sign)) {
            return data
        } else {
            throw SecurityException("数据签名验证失败")
        }
    }

    @Throws(JsonProcessingException::class)
    fun getEncodeData(objectMapper: ObjectMapper, data: String, bodyEncrypt: Boolean = false): String {
        var sign = data
        var content = data
        // The signature always covers the plain data, before any encryption.
        sign = RsaHelper.RsaSignWithPrivate(sign)
        if (bodyEncrypt) {
            val aesKey = AesHelper.GenRandomAesKey(16)
            content = objectMapper.writeValueAsString(EncryptionBody(sign, data))
            content = AesHelper.AesEncryptAsString(content, aesKey)
            sign = RsaHelper.RsaEncryptWithPublic(aesKey)
        }
        return objectMapper.writeValueAsString(EncryptionRequest(sign, content))
    }
}
