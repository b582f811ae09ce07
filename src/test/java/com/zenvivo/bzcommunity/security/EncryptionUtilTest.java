/*
 * Checks the AES and RSA helpers and EncryptionUtil: a class-wide setup makes a new key pair while
 * System.out is captured, and the tests round-trip data through AES, RSA both ways and RSA
 * signing. EncryptionUtil's encoded output is JSON whose encryptionKey and encryptionData fields
 * are read back into an EncryptionResponse, as a receiver would, and decoded with the flag used to
 * encode it.
 */
package com.zenvivo.bzcommunity.security;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;

import org.junit.BeforeClass;
import org.junit.Test;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

/** Plain JVM tests: the helpers use no Android API. The key pair is made by RsaHelper itself. */
public class EncryptionUtilTest {
    private static final RsaHelper RSA = RsaHelper.INSTANCE;
    private static final String DATA = "{\"orderId\":\"E8001\",\"price\":\"6.00\",\"备注\":\"放门口\"}";
    private final ObjectMapper json = new ObjectMapper();

    /**
     * Everything GenRsaKeyPair printed, kept for the output test.
     */
    private static String printedByKeyGen;

    @BeforeClass
    public static void freshKeyPair() throws Exception {
        // System.out is swapped only around the key generation and restored in finally, so a
        // failure there still leaves the console in place.
        PrintStream out = System.out;
        ByteArrayOutputStream printed = new ByteArrayOutputStream();
        System.setOut(new PrintStream(printed, true, "UTF-8"));
        try {
            RSA.GenRsaKeyPair();
        } finally {
            System.setOut(out);
        }
        printedByKeyGen = printed.toString("UTF-8");
    }

    @Test
    public void theNewKeyPairPrintsOnlyItsPublicKey() {
        // One line only, starting with Public Key:, so nothing but the public key is printed.
        assertEquals(1, printedByKeyGen.trim().split("\n").length);
        assertTrue(printedByKeyGen, printedByKeyGen.startsWith("Public Key: "));
    }

    private EncryptionResponse received(String sent) throws Exception {
        JsonNode request = json.readTree(sent);
        return new EncryptionResponse(request.get("encryptionKey").asText(), request.get("encryptionData").asText());
    }

    @Test
    public void aesAndRsaRoundTrips() throws Exception {
        // A generated 16-character key and a two-character key such as k1 both round-trip.
        String key = AesHelper.INSTANCE.GenRandomAesKey(16);
        assertEquals(DATA, AesHelper.INSTANCE.AesDecryptAsString(AesHelper.INSTANCE.AesEncryptAsString(DATA, key), key));
        assertEquals("short", AesHelper.INSTANCE.AesDecryptAsString(AesHelper.INSTANCE.AesEncryptAsString("short", "k1"), "k1"));
        // RSA works in both directions: public then private, and private then public.
        assertEquals(key, RSA.RsaDecryptWithPrivate(RSA.RsaEncryptWithPublic(key)));
        assertEquals(key, RSA.RsaDecryptWithPublic(RSA.RsaEncryptWithPrivate(key)));
        String sign = RSA.RsaSignWithPrivate(DATA);
        assertTrue(RSA.RsaVerifyWithPublic(DATA, sign));
        // Changing the price from 6.00 to 0.01 must fail verification under the same signature.
        assertFalse(RSA.RsaVerifyWithPublic(DATA.replace("6.00", "0.01"), sign));
    }

    @Test
    public void signedAndEncryptedBodiesComeBackAndATamperedOneIsRefused() throws Exception {
        // Each body is decoded with the flag it was encoded with; the false form is the one
        // checked against tampering below.
        assertEquals(DATA, EncryptionUtil.INSTANCE.getDecodeInputStream(json, received(EncryptionUtil.INSTANCE.getEncodeData(json, DATA, true)), true));
        EncryptionResponse signed = received(EncryptionUtil.INSTANCE.getEncodeData(json, DATA, false));
        assertEquals(DATA, EncryptionUtil.INSTANCE.getDecodeInputStream(json, signed, false));

        // The signed key field is kept but the data is swapped for altered text, so decoding must
        // throw SecurityException with the signature message.
        EncryptionResponse tampered = new EncryptionResponse(signed.getEncryptionKey(), DATA.replace("6.00", "0.01"));
        SecurityException refused = assertThrows(SecurityException.class,
                () -> EncryptionUtil.INSTANCE.getDecodeInputStream(json, tampered, false));
        assertEquals("数据签名验证失败", refused.getMessage());
    }
}
