/*
 * Decrypts bytes with AES or DES in CBC mode with PKCS5 padding. The key is built from a password
 * string, and each algorithm uses its own fixed IV. decrypt gets an initialized cipher from
 * createCipher and runs it once over the data. Any exception in either step yields null.
 */
package com.solsato.BaseFramework.libraries.common.util.crypto;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * AES、DES加解密器
 *
 */
public class AesDesCipher {

    /**
     * Each IV matches its algorithm's block size: 16 bytes for AES and 8 for DES.
     */
    private static final byte[] aesIv = new byte[]{'\002', '\003', '\005', '\001', '\006',
            '\b', '\b', '\004', '\t', '\001', '\005', '\000', '\001', '\000', '\001', '\001'};
    private static final byte[] desIv = new byte[]{'\001', '\000', '\t', '\000', '\002',
            '\000', '\002', '\000'};

    public static byte[] decrypt(boolean isDES, byte[] data, String pwd) {
        try {
            Cipher cipher = createCipher(isDES, Cipher.DECRYPT_MODE, pwd);
            if (cipher != null) {
                return cipher.doFinal(data);
            }
        } catch (Exception ignored) {

        }
        return null;
    }

    private static Cipher createCipher(boolean isDES, int mode, String pwd) {
        try {
            byte[] pwdData = pwd.getBytes("utf-8");
            byte[] keyData;
            byte[] ivData;
            String keyName;
            if (isDES) {
                keyData = new byte[8];
                ivData = desIv;
                keyName = "DES";
            } else {
                keyData = new byte[16];
                ivData = aesIv;
                keyName = "AES";
            }
            // The key is the password's UTF-8 bytes, cut or zero-padded to 8 bytes for DES or 16
            // for AES. For example, a 5-byte password fills the first 5 AES key bytes and leaves
            // 11 zero, while a 20-byte password keeps only its first 16.
            int l = pwdData.length >= keyData.length ? keyData.length : pwdData.length;
            System.arraycopy(pwdData, 0, keyData, 0, l);
            Cipher cipher = Cipher.getInstance(keyName + "/CBC/PKCS5Padding");
            cipher.init(mode, new SecretKeySpec(keyData, keyName), new IvParameterSpec(ivData));
            return cipher;
        } catch (Exception ignored) {

        }

        return null;
    }

}
