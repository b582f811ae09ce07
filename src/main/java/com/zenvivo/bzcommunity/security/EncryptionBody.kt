/*
 * Signature and the data it signs, carried inside encrypted bodies.
 */
package com.zenvivo.bzcommunity.security

data class EncryptionBody(
    val sign: String? = null,
    val data: String? = null
)
