/*
 * Provides hex conversion, MD5 hex digests and AES/CBC/PKCS5Padding encryption keyed by a
 * password. Both AES methods turn the password into its 32-character MD5 hex string and use those
 * characters' bytes as a 32-byte key, so the cipher runs as AES-256. encryptAES emits the hex of a
 * random IV followed by the ciphertext, and decryptAES splits that same layout back apart. Both
 * return null on any failure.
 */
package com.lorrevia.cxiao.util;

import java.security.MessageDigest;
import java.security.SecureRandom;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * AES加解密及MD5工具
 */
public class CryptoUtil {

  private static final char[] HEX_CHARS = "0123456789ABCDEF".toCharArray();

  /**
   * Emits uppercase hex, two characters per byte: masking with 0xFF turns byte -1 into 255, which
   * becomes "FF".
   */
  public static String bytesToHex(byte[] bytes) {
    char[] hexChars = new char[bytes.length * 2];
    for (int j = 0; j < bytes.length; j++) {
      int v = bytes[j] & 0xFF;
      hexChars[j * 2] = HEX_CHARS[v >> 4];
      hexChars[j * 2 + 1] = HEX_CHARS[v & 0x0F];
    }
    return new String(hexChars);
  }

  /**
   * Returns null for null or odd-length input; a non-hex pair makes parseInt throw
   * NumberFormatException. Both letter cases are accepted, so output from bytesToHex reads back.
   */
  public static byte[] hexToBytes(String hex) {
    if (hex == null) {
      return null;
    }
    final int len = hex.length();
    if (len % 2 != 0) {
      return null;
    }
    byte[] result = new byte[len / 2];
    for (int i = 0; i != result.length; i++) {
      result[i] = (byte) Integer.parseInt(hex.substring(i * 2, i * 2 + 2), 16);
    }
    return result;
  }

  /**
   * 将指定字符串经过AES/CBC/PKCS5Padding加密成16进制字符
   *
   * @param source    源字符串
   * @param password  作为密钥的密码
   */
  public static String encryptAES(String source, String password) {
    try {
      String md5 = md5(password.getBytes());
      if (md5 == null) {
        throw new IllegalArgumentException("password生成md5失败");
      }
      byte[] keyBytes = md5.getBytes();
      byte[] srcBytes = source.getBytes();

      Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
      int blockSize = cipher.getBlockSize();
      SecretKeySpec keySpec = new SecretKeySpec(keyBytes, "AES");
      // A fresh IV of one block per call makes the same text and password give different output
      // each time; the IV is stored in front of the ciphertext so decryption can recover it.
      byte[] iv = new byte[blockSize];
      SecureRandom random = SecureRandom.getInstance("SHA1PRNG");
      random.nextBytes(iv);
      IvParameterSpec ivspec = new IvParameterSpec(iv);
      cipher.init(Cipher.ENCRYPT_MODE, keySpec, ivspec);

      // PKCS5 padding rounds up to whole 16-byte blocks: a 5-byte source gives 16 bytes of
      // ciphertext, 32 bytes with the IV, and 64 hex characters.
      byte[] rawBytes = cipher.doFinal(srcBytes);
      byte[] encryptedBytes = new byte[iv.length + rawBytes.length];
      System.arraycopy(iv, 0, encryptedBytes, 0, blockSize);
      System.arraycopy(rawBytes, 0, encryptedBytes, blockSize, rawBytes.length);

      return bytesToHex(encryptedBytes);
    } catch (Exception e) {
      LogHelper.getLogger().error("EncryptDecrypt", "encryptAESCBC error", e);
    }
    return null;
  }

  public static String decryptAES(String raw, String password) {
    try {
      String md5 = md5(password.getBytes());
      if (md5 == null) {
        throw new IllegalArgumentException("password生成md5失败");
      }
      byte[] rawBytes = hexToBytes(raw);
      if (rawBytes == null) {
        throw new IllegalArgumentException("encrypted解码失败");
      }
      byte[] keyBytes = md5.getBytes();
      Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
      int blockSize = cipher.getBlockSize();
      SecretKeySpec keySpec = new SecretKeySpec(keyBytes, "AES");
      byte[] iv = new byte[blockSize];
      // The first block-size bytes are the IV that encryptAES wrote; input shorter than one block
      // makes the copy throw, which ends in null.
      System.arraycopy(rawBytes, 0, iv, 0, iv.length);
      byte[] srcBytes = new byte[rawBytes.length - iv.length];
      System.arraycopy(rawBytes, iv.length, srcBytes, 0, srcBytes.length);

      IvParameterSpec ivspec = new IvParameterSpec(iv);
      cipher.init(Cipher.DECRYPT_MODE, keySpec, ivspec);

      byte[] originalBytes = cipher.doFinal(srcBytes);
      return new String(originalBytes);
    } catch (Exception e) {
      LogHelper.getLogger().error("EncryptDecrypt", "encryptAESCBC error", e);
    }
    return null;
  }

  /**
   * MD5加密
   */
  public static String md5(byte[] data) {
    // Values below 16 get a leading zero so every byte yields two lowercase hex digits, for
    // example 0x0A becomes "0a", giving 32 characters for the 16-byte digest.
    try {
      MessageDigest md5 = MessageDigest.getInstance("MD5");
      md5.update(data);
      byte[] digest = md5.digest();
      StringBuilder sb = new StringBuilder(digest.length * 2);
      for (byte aDigest : digest) {
        int value = aDigest & 0xFF;
        if (value < 16) {
          sb.append("0");
        }
        sb.append(Integer.toHexString(value));
      }
      return sb.toString();
    } catch (Exception e) {
      LogHelper.getLogger().error("EncryptDecrypt", "md5 error", e);
    }
    return null;
  }

}
