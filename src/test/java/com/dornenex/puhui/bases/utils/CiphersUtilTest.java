package com.dornenex.puhui.bases.utils;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

/** Trade passwords travel as SHA-512 digests in lower-case hex; the server compares the same form. */
public class CiphersUtilTest {

    @Test
    public void sha512DigestIsLowerCaseHex() throws Exception {
        assertEquals("ba3253876aed6bc22d4a6ff53d8406c6ad864195ed144ab5c87621b6c233b548"
                        + "baeae6956df346ec8c17f5ea10f35ee3cbc514797ed7ddd3145464e2a0bab413",
                CiphersUtil.digestString("123456", "SHA-512"));
    }
}
