/*
 * Stand-in for the vendor's ID-card scanner library (com.sensetime.idcard), which can't be had:
 * the recognizer's scan mode, the side of the card the caller asks for.
 */
package com.sensetime.idcard;

public class IDCardRecognizer {

    public enum Mode {
        FRONT, BACK
    }
}
