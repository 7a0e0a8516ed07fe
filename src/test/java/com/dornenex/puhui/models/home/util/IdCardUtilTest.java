package com.dornenex.puhui.models.home.util;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

/** The ID-number check the loan steps and card binding rest on (GB 11643). */
public class IdCardUtilTest {

    @Test
    public void acceptsCheckDigitAndRealBirthDate() {
        assertTrue(IdCardUtil.isValidIdCard("11010519491231002X"));
        assertTrue(IdCardUtil.isValidIdCard("11010519491231002x"));
        assertTrue(IdCardUtil.isValidIdCard("110105200002290013")); // 29 Feb of a leap year
    }

    @Test
    public void rejectsWrongCheckDigit() {
        assertFalse(IdCardUtil.isValidIdCard("110105194912310021"));
    }

    @Test
    public void rejectsImpossibleBirthDate() {
        // The check digit fits, but 1999 had no 29 February.
        assertFalse(IdCardUtil.isValidIdCard("110105199902290013"));
    }

    @Test
    public void rejectsWrongLengthAndLetters() {
        assertFalse(IdCardUtil.isValidIdCard("11010519491231002"));
        assertFalse(IdCardUtil.isValidIdCard("110105491231002"));
        assertFalse(IdCardUtil.isValidIdCard("1101051949123100A2"));
        assertFalse(IdCardUtil.isValidIdCard(null));
    }
}
