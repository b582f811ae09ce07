/*
 * Outgoing envelope: signature or encrypted key, then the payload.
 */
package com.zenvivo.bzcommunity.security

data class EncryptionRequest(
    val encryptionKey: String,
    val encryptionData: String
)
