/*
 * Encrypts and decrypts strings with Triple DES in CBC mode with PKCS5 padding, carrying the
 * ciphertext as standard Base64. Both methods rebuild the key, IV and cipher from the same fixed
 * values on every call, so each call stands alone and decrypt reverses encrypt.
 */
package com.obranor.hw.util;

import javax.crypto.Cipher;
import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESedeKeySpec;
import javax.crypto.spec.IvParameterSpec;

public class DESUtil {

    /**
     * 密钥
     */
    private final static String secretKey = "YOUR_24_BYTE_DESEDE_KEY!";
    /**
     * 向量
     */
    private final static String iv = "13h%$.d8";
    /**
     * 加解密统一使用的编码方式
     */
    private final static String encoding = "utf-8";

    /**
     * 3DES加密
     *
     * @param plainText 普通文本
     * @return
     * @throws Exception
     */
    public static String encrypt(String plainText) throws Exception {
        // DESedeKeySpec takes the first 24 bytes of the key string and throws InvalidKeyException
        // if fewer are present; the IV has to be 8 bytes, the DES block size.
        DESedeKeySpec spec = new DESedeKeySpec(secretKey.getBytes());
        SecretKeyFactory keyfactory = SecretKeyFactory.getInstance("desede");
        SecretKey deskey = keyfactory.generateSecret(spec);
        Cipher cipher = Cipher.getInstance("desede/CBC/PKCS5Padding");
        IvParameterSpec ips = new IvParameterSpec(iv.getBytes());
        cipher.init(Cipher.ENCRYPT_MODE, deskey, ips);
        byte[] encryptData = cipher.doFinal(plainText.getBytes(encoding));
        return java.util.Base64.getEncoder().encodeToString(encryptData);
    }

    /**
     * 3DES解密
     *
     * @param encryptText 加密文本
     * @return
     * @throws Exception
     */
    public static String decrypt(String encryptText) throws Exception {
        DESedeKeySpec spec = new DESedeKeySpec(secretKey.getBytes());
        SecretKeyFactory keyfactory = SecretKeyFactory.getInstance("desede");
        SecretKey deskey = keyfactory.generateSecret(spec);
        Cipher cipher = Cipher.getInstance("desede/CBC/PKCS5Padding");
        IvParameterSpec ips = new IvParameterSpec(iv.getBytes());
        cipher.init(Cipher.DECRYPT_MODE, deskey, ips);
        // Text that is not valid Base64 makes the decoder throw IllegalArgumentException;
        // ciphertext made with another key or altered usually fails the padding check in doFinal
        // with BadPaddingException.
        byte[] decryptData = cipher.doFinal(java.util.Base64.getDecoder().decode(encryptText));
        return new String(decryptData, encoding);
    }
}
