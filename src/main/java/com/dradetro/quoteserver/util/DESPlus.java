/*
 * Wraps a pair of DES ciphers built from one key for encrypting and decrypting byte arrays and
 * strings, plus the hex conversions that let encrypted bytes travel as text. The constructor
 * derives an 8-byte key through getKey and initialises one cipher for each direction, so encrypt
 * and decrypt only work on a constructed instance. String encryption runs the plain bytes through
 * the encrypt cipher and then byteArr2HexStr. String decryption reverses this with hexStr2ByteArr
 * and the decrypt cipher.
 */
package com.dradetro.quoteserver.util;

import java.security.Key;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * 基于DES对称加密算法的加密解密工具
 */
public class DESPlus {

    // 指定种子字节串，改变种子数组中的八个字节，即可修改密钥
    private static String strDefaultKey = "YOUR_DES_KEY";

    // 加密工具
    private Cipher encryptCipher = null;

    // 解密工具
    private Cipher decryptCipher = null;

    /**
     * 将byte数组转换为表示16进制值的字符串， 如：byte[]{8,18}转换为：0812， 和public static byte[]
     * hexStr2ByteArr(String strIn) 互为可逆的转换过程
     *
     * @param arrB 需要转换的byte数组
     * @return 转换后的字符串
     * @throws Exception 本方法不处理任何异常，所有异常全部抛出
     */
    public static String byteArr2HexStr(byte[] arrB) throws Exception {
        int iLen = arrB.length;
        // 每个byte用两个字符才能表示，所以字符串的长度是数组长度的两倍
        StringBuffer sb = new StringBuffer(iLen * 2);
        for (int i = 0; i < iLen; i++) {
            // Java bytes are signed, so 0xFF arrives here as -1; the loop below adds 256 once to
            // give 255, which prints as ff.
            int intTmp = arrB[i];
            // 把负数转换为正数
            while (intTmp < 0) {
                intTmp = intTmp + 256;
            }
            // 小于0F的数需要在前面补0
            if (intTmp < 16) {
                // Keeps every byte at exactly two digits, e.g. 8 becomes 08 rather than 8, which
                // hexStr2ByteArr relies on when it reads fixed pairs.
                sb.append("0");
            }
            sb.append(Integer.toString(intTmp, 16));
        }
        return sb.toString();
    }

    /**
     * 将表示16进制值的字符串转换为byte数组， 和public static String byteArr2HexStr(byte[] arrB)
     * 互为可逆的转换过程
     *
     * @param strIn 需要转换的字符串
     * @return 转换后的byte数组
     * @throws Exception 本方法不处理任何异常，所有异常全部抛出
     */
    public static byte[] hexStr2ByteArr(String strIn) throws Exception {
        // Hex digits take one byte each in the default charset, so the indices below step over
        // character pairs.
        byte[] arrB = strIn.getBytes();
        int iLen = arrB.length;

        // 两个字符表示一个字节，所以字节数组长度是字符串长度除以2
        byte[] arrOut = new byte[iLen / 2];
        // An odd-length input leaves a final lone character, and new String(arrB, i, 2) then
        // throws an index exception; non-hex characters make parseInt throw NumberFormatException.
        for (int i = 0; i < iLen; i = i + 2) {
            String strTmp = new String(arrB, i, 2);
            // Each pair parses to 0 to 255, and the byte cast maps values above 127 back to
            // negatives, e.g. ff gives 255 and then -1, undoing byteArr2HexStr.
            arrOut[i / 2] = (byte) Integer.parseInt(strTmp, 16);
        }
        return arrOut;
    }

    /**
     * 默认构造方法，使用默认密钥
     *
     * @throws Exception
     */
    public DESPlus() throws Exception {
        this(strDefaultKey);
    }

    /**
     * 指定密钥构造方法
     *
     * @param strKey 指定的密钥
     * @throws Exception
     */
    public DESPlus(String strKey) throws Exception {
        // getKey cuts or zero-pads the string's default-charset bytes to 8, so two key strings
        // that share their first 8 bytes give the same key.
        Key key = getKey(strKey.getBytes());

        // The bare algorithm name leaves mode and padding to the provider's defaults; both ciphers
        // get the same key, so decrypt on an instance undoes encrypt on that instance.
        encryptCipher = Cipher.getInstance("DES");
        encryptCipher.init(Cipher.ENCRYPT_MODE, key);

        decryptCipher = Cipher.getInstance("DES");
        decryptCipher.init(Cipher.DECRYPT_MODE, key);
    }

    /**
     * 加密字节数组
     *
     * @param arrB 需加密的字节数组
     * @return 加密后的字节数组
     * @throws Exception
     */
    public byte[] encrypt(byte[] arrB) throws Exception {
        // doFinal processes the whole array in one call and then resets the cipher to its
        // initialised state, so the same instance can be reused for the next call.
        return encryptCipher.doFinal(arrB);
    }

    /**
     * 加密字符串
     *
     * @param strIn 需加密的字符串
     * @return 加密后的字符串
     * @throws Exception
     */
    public String encrypt(String strIn) throws Exception {
        return byteArr2HexStr(encrypt(strIn.getBytes()));
    }

    /**
     * 解密字节数组
     *
     * @param arrB 需解密的字节数组
     * @return 解密后的字节数组
     * @throws Exception
     */
    public byte[] decrypt(byte[] arrB) throws Exception {
        return decryptCipher.doFinal(arrB);
    }

    /**
     * 解密字符串
     *
     * @param strIn 需解密的字符串
     * @return 解密后的字符串
     * @throws Exception
     */
    public String decrypt(String strIn) throws Exception {
        // The decrypted bytes are decoded with the platform default charset, matching the getBytes
        // call in encrypt(String).
        return new String(decrypt(hexStr2ByteArr(strIn)));
    }

    /**
     * 从指定字符串生成密钥，密钥所需的字节数组长度为8位 不足8位时后面补0，超出8位只取前8位
     *
     * @param arrBTmp 构成该字符串的字节数组
     * @return 生成的密钥
     * @throws java.lang.Exception
     */
    private Key getKey(byte[] arrBTmp) throws Exception {
        // 创建一个空的八位字节数组（默认值为0）
        byte[] arrB = new byte[8];

        // 将原始字节数组转换为八位
        for (int i = 0; i < arrBTmp.length && i < arrB.length; i++) {
            // Copies at most 8 bytes: a 5-byte input fills arrB[0..4] and leaves arrB[5..7] zero,
            // while a 12-byte input keeps only its first 8.
            arrB[i] = arrBTmp[i];
        }

        // 生成密钥
        Key key = new SecretKeySpec(arrB, "DES");
        return key;
    }

    // 测试
    public static void main(String[] args) throws Exception {
        // Uses the default key; the second call decrypts a fixed hex string and throws if those
        // bytes were not produced under the same key.
        DESPlus des = new DESPlus();
        System.out.println(des.encrypt("50119932"));
        System.out.println(des.decrypt("ab365756e7b8e677"));
    }
}
