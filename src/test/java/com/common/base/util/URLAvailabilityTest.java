/*
 * Checks that URLAvailability.isConnect returns a marker string only for an address that answers
 * 200, and null for a missing resource or an empty address.
 */
package com.common.base.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.zenvivo.bzcommunity.AppTest;

import org.junit.Test;

public class URLAvailabilityTest extends AppTest {

    @Test
    public void onlyAnAddressThatAnswers200IsAvailable() {
        assertEquals("youzhi", URLAvailability.isConnect("http://images.example/images/ad/splash-101.png"));
        assertNull(URLAvailability.isConnect("http://images.example/images/ad/none.png"));
        assertNull(URLAvailability.isConnect(""));
    }
}
