/*
 * Shared helpers for logging, hex output, UTF-8 text files in the app's private files directory,
 * and AES/CBC encryption of stored strings. encrypt and decrypt are a pair: encrypt emits Base64
 * of a random 16-byte IV followed by the ciphertext, and decrypt splits that layout apart again.
 * Both methods use the key from key(). Failures in file and cipher work are logged and returned as
 * null rather than thrown.
 */
package com.galdelia.util;

import android.content.Context;
import android.util.Base64;
import android.util.Log;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.Charset;
import java.security.GeneralSecurityException;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.util.Arrays;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * SDK内部で使う共通処理です(ログ、ファイル、保存データの暗号化)。
 **/
public class Util {

	private static final Charset UTF8 = Charset.forName("UTF-8");
	private static final String CIPHER = "AES/CBC/PKCS5Padding";
	private static final int IV_LENGTH = 16;

	public static void logD(String tag, String message) {
		Log.d(tag, message);
	}

	public static void logV(String tag, String message) {
		Log.v(tag, message);
	}

	public static String bin2hex(byte[] data) {
		StringBuilder sb = new StringBuilder();
		for (byte b : data) {
			// Masking with 0xff turns a negative byte into 0-255, so the byte -1 prints as ff
			// rather than a sign-extended value.
			sb.append(String.format("%02x", b & 0xff));
		}
		return sb.toString();
	}

	/**
	 * アプリ専用領域のファイルを読みます。
	 * 
	 * @return ファイルの内容、ファイルがなければnull
	 **/
	public static String readFile(Context context, String fileName) {
		File file = new File(context.getFilesDir(), fileName);
		// A missing file returns null, the same value as a read error, so null covers both cases.
		if (!file.exists()) {
			return null;
		}
		try (InputStream in = new FileInputStream(file)) {
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			byte[] buffer = new byte[4096];
			int size;
			// read returns -1 at end of stream, which ends the loop.
			while ((size = in.read(buffer)) > 0) {
				out.write(buffer, 0, size);
			}
			return new String(out.toByteArray(), UTF8);
		} catch (IOException e) {
			Log.e("Util", "readFile failed: " + fileName, e);
			return null;
		}
	}

	public static void writeFile(Context context, String data, String fileName) {
		// Opening the stream truncates any existing file, so the file then holds only data; a null
		// data throws NullPointerException, which the IOException handler does not catch.
		try (OutputStream out = new FileOutputStream(new File(context.getFilesDir(), fileName))) {
			out.write(data.getBytes(UTF8));
		} catch (IOException e) {
			Log.e("Util", "writeFile failed: " + fileName, e);
		}
	}

	/**
	 * 端末に保存するデータを暗号化します(Base64文字列)。
	 **/
	public static String encrypt(String plain) {
		if (plain == null) {
			return null;
		}
		try {
			byte[] iv = new byte[IV_LENGTH];
			// A fresh random IV on each call makes equal plaintexts encrypt to different strings.
			new SecureRandom().nextBytes(iv);
			Cipher cipher = Cipher.getInstance(CIPHER);
			cipher.init(Cipher.ENCRYPT_MODE, key(), new IvParameterSpec(iv));
			byte[] encrypted = cipher.doFinal(plain.getBytes(UTF8));
			// copyOf keeps the IV as the first 16 bytes and also grows the array to fit the
			// ciphertext. For example, a 5-byte plaintext pads to one 16-byte block, giving 32
			// bytes before Base64.
			byte[] all = Arrays.copyOf(iv, IV_LENGTH + encrypted.length);
			System.arraycopy(encrypted, 0, all, IV_LENGTH, encrypted.length);
			return Base64.encodeToString(all, Base64.NO_WRAP);
		} catch (GeneralSecurityException e) {
			Log.e("Util", "encrypt failed", e);
			return null;
		}
	}

	/**
	 * {@link #encrypt(String)}の結果を元に戻します。
	 * 
	 * @return 元の文字列、nullまたは壊れたデータならnull
	 **/
	public static String decrypt(String encrypted) {
		if (encrypted == null) {
			return null;
		}
		try {
			byte[] all = Base64.decode(encrypted, Base64.NO_WRAP);
			// Input no longer than the IV holds no ciphertext block, so it is rejected before the
			// cipher runs.
			if (all.length <= IV_LENGTH) {
				return null;
			}
			Cipher cipher = Cipher.getInstance(CIPHER);
			cipher.init(Cipher.DECRYPT_MODE, key(), new IvParameterSpec(all, 0, IV_LENGTH));
			return new String(cipher.doFinal(all, IV_LENGTH, all.length - IV_LENGTH), UTF8);
		} catch (GeneralSecurityException | IllegalArgumentException e) {
			Log.e("Util", "decrypt failed", e);
			return null;
		}
	}

	/**
	 * Derives the same 128-bit AES key on every call: the SHA-256 digest of a fixed string, cut to
	 * its first 16 bytes.
	 */
	private static SecretKeySpec key() throws GeneralSecurityException {
		byte[] digest = MessageDigest.getInstance("SHA-256").digest("com.galdelia.jbcp".getBytes(UTF8));
		return new SecretKeySpec(Arrays.copyOf(digest, 16), "AES");
	}
}
