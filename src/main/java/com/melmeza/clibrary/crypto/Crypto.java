/*
 * encrypt draws a fresh salt and IV on each call, derives the key from them with deriveKey, and
 * packs salt, IV and cipher text into one buffer. decrypt splits that buffer at the same offsets
 * and derives the key again from the stored salt. The iteration count and password are not stored,
 * so callers must pass the same ones to both methods. Any exception in either method is logged and
 * turned into "".
 */
package com.melmeza.clibrary.crypto;

import android.util.Base64;
import android.util.Log;

import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;

import javax.crypto.Cipher;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.PBEKeySpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * Password-based encryption for stored values: AES-128/CBC with a key derived by
 * PBKDF2-HMAC-SHA1 from the password, a random salt and the iteration count. The result is
 * Base64 of salt, IV and cipher text, so it can be kept in SharedPreferences.
 */
public class Crypto
{
    private static final String LOG_TAG = "Crypto";
    private static final int SALT_LENGTH = 16;
    private static final int IV_LENGTH = 16;
    /**
     * PBKDF2 output length in bits, which gives 16 bytes, the key size for AES-128.
     */
    private static final int KEY_LENGTH_BITS = 128;

    private static byte[] deriveKey(int iterations, char[] password, byte[] salt) throws Exception
    {
        SecretKeyFactory factory = SecretKeyFactory.getInstance("PBKDF2WithHmacSHA1");
        return factory.generateSecret(new PBEKeySpec(password, salt, iterations, KEY_LENGTH_BITS)).getEncoded();
    }

    /**
     * Returns "" if encryption fails.
     */
    public static String encrypt(int iterations, String clear, char[] password)
    {
        try
        {
            // A new random salt and IV on each call, so the same clear text encrypts to a
            // different result every time.
            SecureRandom random = new SecureRandom();
            byte[] salt = new byte[SALT_LENGTH];
            byte[] iv = new byte[IV_LENGTH];
            random.nextBytes(salt);
            random.nextBytes(iv);

            Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
            cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(deriveKey(iterations, password, salt), "AES"), new IvParameterSpec(iv));
            // Null is encrypted as "". PKCS5 padding rounds up to 16-byte blocks and always adds
            // at least one byte: 5 bytes of clear text give 16, and 16 bytes give 32.
            byte[] cipherText = cipher.doFinal((clear == null ? "" : clear).getBytes(StandardCharsets.UTF_8));

            // The layout is salt at 0..15, IV at 16..31 and cipher text from 32; for example, 16
            // bytes of cipher text make 48 bytes, which is 64 Base64 characters.
            byte[] out = new byte[SALT_LENGTH + IV_LENGTH + cipherText.length];
            System.arraycopy(salt, 0, out, 0, SALT_LENGTH);
            System.arraycopy(iv, 0, out, SALT_LENGTH, IV_LENGTH);
            System.arraycopy(cipherText, 0, out, SALT_LENGTH + IV_LENGTH, cipherText.length);
            return Base64.encodeToString(out, Base64.NO_WRAP);
        }
        catch (Exception e)
        {
            Log.e(LOG_TAG, "Could not encrypt", e);
            return "";
        }
    }

    /**
     * Returns "" for a value this class did not produce with the same password.
     */
    public static String decrypt(int iterations, String cipherValue, char[] password)
    {
        try
        {
            byte[] in = Base64.decode(cipherValue, Base64.NO_WRAP);
            // A buffer of 32 bytes or fewer holds only salt and IV, with no cipher text to
            // decrypt.
            if (in.length <= SALT_LENGTH + IV_LENGTH)
            {
                return "";
            }
            byte[] salt = new byte[SALT_LENGTH];
            byte[] iv = new byte[IV_LENGTH];
            System.arraycopy(in, 0, salt, 0, SALT_LENGTH);
            System.arraycopy(in, SALT_LENGTH, iv, 0, IV_LENGTH);

            Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
            cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(deriveKey(iterations, password, salt), "AES"), new IvParameterSpec(iv));
            byte[] clear = cipher.doFinal(in, SALT_LENGTH + IV_LENGTH, in.length - SALT_LENGTH - IV_LENGTH);
            return new String(clear, StandardCharsets.UTF_8);
        }
        catch (Exception e)
        {
            Log.e(LOG_TAG, "Could not decrypt", e);
            return "";
        }
    }
}
