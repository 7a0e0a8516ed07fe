/*
 * Turns a possibly encoded string back into plain text according to a CryptoConfig. Style 1 is
 * Base64 only, while styles 2 and 3 Base64-decode and then decrypt with DES or AES using the
 * config's password. If the config is invalid, uses another style, or any step yields null, the
 * original text is returned unchanged.
 */
package com.solsato.BaseFramework.libraries.common.util.crypto;

import java.io.UnsupportedEncodingException;

/**
 * 字符串加解密工具类
 *
 */
public final class StringCrypto {

    // 解密字符串（这个方法会将传入的解密串都当做编码串，即用传入串的UTF8编码本身当做被解密的字节数组）
    public static String decrypt(String text, CryptoConfig cryptoConfig) throws UnsupportedEncodingException {
        if (!cryptoConfig.isValid()) {
            return text;
        }
        byte[] retData = null;
        switch (cryptoConfig.getStyle()) {
            case 1:
                retData = decodeBase64(text.getBytes("utf-8"));
                break;
            case 2:
                retData = decryptDes(decodeBase64(text.getBytes("utf-8")), cryptoConfig.getPwd());
                break;
            case 3:
                retData = decryptAes(decodeBase64(text.getBytes("utf-8")), cryptoConfig.getPwd());
                break;
            default:
        }
        // A null from Base64Decoder or AesDesCipher skips this branch, so the input text is
        // returned. Bytes that did decode are read as UTF-8.
        if (retData != null) {
            return new String(retData, "utf-8");
        }
        return text;
    }

    private static byte[] decodeBase64(byte[] data) throws UnsupportedEncodingException {
        byte[] retData = Base64Decoder.decode(data);

        return retData;
    }

    private static byte[] decryptAes(byte[] data, String pwd) {
        return AesDesCipher.decrypt(false, data, pwd);
    }

    private static byte[] decryptDes(byte[] data, String pwd) {
        return AesDesCipher.decrypt(true, data, pwd);
    }

}
