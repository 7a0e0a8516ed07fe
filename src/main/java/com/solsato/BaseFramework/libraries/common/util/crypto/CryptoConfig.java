/*
 * Holds how a string is to be decoded: a style number, an optional password and a validity flag,
 * built only through create. create keeps styles 0 and 1 as given, with no password. Styles 2 and
 * 3 take a non-null first parameter as the password, and any other style becomes a valid style 0.
 */
package com.solsato.BaseFramework.libraries.common.util.crypto;

import java.io.Serializable;

/**
 * 加解密配置类
 *
 */
public class CryptoConfig implements Serializable {

    // 加解密方式：0 不处理，1 Base64，2 DES+Base64，3 AES+Base64
    private int style;
    // 加解密密钥
    private String pwd;
    // 配置是否合法
    private boolean isValid;

    private CryptoConfig(int s, String p, boolean isvalid) {
        this.style = s;
        this.pwd = p;
        this.isValid = isvalid;
    }

    public static CryptoConfig create(int style, String... params) {
        CryptoConfig retConfig = null;
        switch (style) {
            case 0:
            case 1:
                retConfig = new CryptoConfig(style, null, true);
                break;
            case 2:
            case 3:
                // Without a password, the config falls back to style 0 and is marked invalid, so
                // StringCrypto.decrypt returns the text unchanged.
                if (params == null || params.length < 1 || params[0] == null) {
                    retConfig = new CryptoConfig(0, null, false);
                } else {
                    retConfig = new CryptoConfig(style, params[0], true);
                }
                break;
            default:
                retConfig = new CryptoConfig(0, null, true);
        }
        return retConfig;
    }

    public int getStyle() {
        return style;
    }

    public String getPwd() {
        return pwd;
    }

    public boolean isValid() {
        return isValid;
    }

}
