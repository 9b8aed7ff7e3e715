/*
 * Encrypts and decrypts UTF-8 text with AES in CBC mode with PKCS5 padding, taking the IV and key
 * from one "iv|key" string that getSSOKeyInfo splits and checks at the start of every public call.
 * Each public method builds its own Cipher, so calls share no state. Ciphertext travels as Base64;
 * the Url pair swaps Base64 characters on encryption and alters characters before decoding.
 */
package MOIN.Security.Cryptography;

import java.io.UnsupportedEncodingException;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.security.spec.AlgorithmParameterSpec;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import org.apache.commons.codec.binary.Base64;

public class Symmetric {
	
	/**
	 * Holds the two halves of a split key string; its fields are set only by getSSOKeyInfo.
	 */
	private static class SSOKeyInfo {
		private String iv;
		private String key;
	}
	
	/**
	 * Splits on a literal pipe and requires exactly two parts, a 16-character IV then a
	 * 32-character key, for example 16 characters, a pipe, then 32 characters. A third part or a
	 * 15-character IV throws InvalidKeyException, and a null ssoKey fails on split with
	 * NullPointerException.
	 */
	private static SSOKeyInfo getSSOKeyInfo(String ssoKey) throws InvalidKeyException {
		String[] arr = ssoKey.split("\\|");
		if(arr.length != 2)
			throw new InvalidKeyException("SSO Key 형식이 잘못 되었습니다.");
		if(arr[0].length() != 16)
			throw new InvalidKeyException("IV 길이가 잘못 되었습니다.");
		if(arr[1].length() != 32)
			throw new InvalidKeyException("Key 길이가 잘못 되었습니다.");
		SSOKeyInfo ssoKeyInfo = new SSOKeyInfo();
		ssoKeyInfo.iv = arr[0];
		ssoKeyInfo.key = arr[1];
		return ssoKeyInfo;
		
	}
	
	public static String SymmetricEncrypt(String source, String ssoKey) throws UnsupportedEncodingException, NoSuchAlgorithmException, NoSuchPaddingException, InvalidKeyException, InvalidAlgorithmParameterException, IllegalBlockSizeException, BadPaddingException {
		
	    SSOKeyInfo ssoKeyInfo = getSSOKeyInfo(ssoKey);
	    
	    byte[] textBytes = source.getBytes("UTF-8");
		
		// Sixteen ASCII characters give the 16-byte IV that AES-CBC requires.
		byte[] ivBytes =  ssoKeyInfo.iv.getBytes("US-ASCII");
		AlgorithmParameterSpec ivSpec = new IvParameterSpec(ivBytes);

		// Thirty-two ASCII characters give a 32-byte, that is 256-bit, AES key.
		byte[] key_bytes = ssoKeyInfo.key.getBytes("US-ASCII");
		SecretKeySpec newKey = new SecretKeySpec( key_bytes, "AES");
		
		Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
		
		cipher.init(Cipher.ENCRYPT_MODE, newKey, ivSpec);

		// PKCS5 padding always adds 1 to 16 bytes, so a 20-byte input yields 32 bytes of
		// ciphertext and an empty input yields 16.
		byte[] result = cipher.doFinal(textBytes);
		
		return Base64.encodeBase64String(result);
	} 

	public static String SymmetricEncryptUrl(String source, String ssoKey) throws UnsupportedEncodingException, NoSuchAlgorithmException, NoSuchPaddingException, InvalidKeyException, InvalidAlgorithmParameterException, IllegalBlockSizeException, BadPaddingException {
		
	    SSOKeyInfo ssoKeyInfo = getSSOKeyInfo(ssoKey);
	    
	    byte[] textBytes = source.getBytes("UTF-8");
		
		byte[] ivBytes =  ssoKeyInfo.iv.getBytes("US-ASCII");
		AlgorithmParameterSpec ivSpec = new IvParameterSpec(ivBytes);

		byte[] key_bytes = ssoKeyInfo.key.getBytes("US-ASCII");
		SecretKeySpec newKey = new SecretKeySpec( key_bytes, "AES");
		
		Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
		
		cipher.init(Cipher.ENCRYPT_MODE, newKey, ivSpec);

		byte[] result = cipher.doFinal(textBytes);
		
		// Swaps every '+' for '-' and every '/' for '_', leaving any '=' padding in place.
		return Base64.encodeBase64String(result).replaceAll("[+]", "-").replaceAll("/", "_"); // url safety 문자열 치환
	}
    
    public static String SymmetricDecryptUrl(String source, String ssoKey) throws UnsupportedEncodingException, NoSuchAlgorithmException, NoSuchPaddingException, InvalidKeyException, InvalidAlgorithmParameterException, IllegalBlockSizeException, BadPaddingException {

    	SSOKeyInfo ssoKeyInfo = getSSOKeyInfo(ssoKey);
    	
		byte[] ivBytes = ssoKeyInfo.iv.getBytes("US-ASCII");
		
		source = source.replaceAll("-", "[+]");
		source = source.replaceAll("_", "/");
		source = source.replaceAll(" ", "[+]");
	    
		// Commons Codec decodeBase64 skips characters outside the Base64 alphabet instead of
		// throwing.
		byte[] textBytes = Base64.decodeBase64(source);

		AlgorithmParameterSpec ivSpec = new IvParameterSpec(ivBytes);
		SecretKeySpec newKey = new SecretKeySpec(ssoKeyInfo.key.getBytes("US-ASCII"), "AES");
		Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
		// Decryption needs the same IV and key used to encrypt; a wrong key or damaged ciphertext
		// usually fails in doFinal with BadPaddingException.
		cipher.init(Cipher.DECRYPT_MODE, newKey, ivSpec);

		// Plaintext bytes are read back as UTF-8, the encoding used when encrypting.
		return new String(cipher.doFinal(textBytes), "UTF-8");

    } 

    public static String SymmetricDecrypt(String source, String ssoKey) throws UnsupportedEncodingException, NoSuchAlgorithmException, NoSuchPaddingException, InvalidKeyException, InvalidAlgorithmParameterException, IllegalBlockSizeException, BadPaddingException {

    	SSOKeyInfo ssoKeyInfo = getSSOKeyInfo(ssoKey);

		byte[] ivBytes = ssoKeyInfo.iv.getBytes("US-ASCII");
		source = source.replaceAll(" ", "[+]");
		byte[] textBytes = Base64.decodeBase64(source);
 
		AlgorithmParameterSpec ivSpec = new IvParameterSpec(ivBytes);
		SecretKeySpec newKey = new SecretKeySpec(ssoKeyInfo.key.getBytes("US-ASCII"), "AES");
		Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
		cipher.init(Cipher.DECRYPT_MODE, newKey, ivSpec);

		// Plaintext bytes are read back as UTF-8, the encoding used by SymmetricEncrypt.
		return new String(cipher.doFinal(textBytes), "UTF-8");

    }  

}
