/*
 * Declares an empty class with no members or behaviour.
 */
package com.dornenex.puhui.bases.utils;

public class Placeholder {

}
