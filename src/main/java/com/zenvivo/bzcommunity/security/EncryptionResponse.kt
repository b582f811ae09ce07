/*
 * Incoming envelope; the first field's meaning depends on bodyEncrypt.
 */
package com.zenvivo.bzcommunity.security

data class EncryptionResponse(
    val encryptionKey: String,
    val encryptionData: String
)
