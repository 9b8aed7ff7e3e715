/*
 * JUnit checks that Symmetric turns one fixed key and text into known ciphertexts, decrypts them
 * back, and rejects malformed keys with specific messages. The URL-form cipher differs from the
 * standard one only in using '-' for '+' and '_' for '/', with the '=' padding kept.
 */
package MOIN.Security.Cryptography;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

import java.security.InvalidKeyException;

import org.junit.Test;

// 기대값은 openssl enc -aes-256-cbc -K <KEY hex> -iv <IV hex> -base64 -A 로 따로 구한 값
public class SymmetricTest {

	private static final String SSO_KEY = "0123456789abcdef|0123456789abcdef0123456789abcdef";
	private static final String TEXT = "보안 Security";
	private static final String CIPHER = "+qK5bcM/As+kEYgav9iG/w==";
	private static final String CIPHER_URL = "-qK5bcM_As-kEYgav9iG_w==";

	@Test
	public void encrypt() throws Exception {
		assertEquals(CIPHER, Symmetric.SymmetricEncrypt(TEXT, SSO_KEY));
	}

	@Test
	public void decrypt() throws Exception {
		assertEquals(TEXT, Symmetric.SymmetricDecrypt(CIPHER, SSO_KEY));
		// A '+' turned into a space, as form decoding of a query string does, must still decrypt.
		assertEquals(TEXT, Symmetric.SymmetricDecrypt(CIPHER.replace('+', ' '), SSO_KEY));
	}

	@Test
	public void encryptUrl() throws Exception {
		assertEquals(CIPHER_URL, Symmetric.SymmetricEncryptUrl(TEXT, SSO_KEY));
	}

	@Test
	public void decryptUrl() throws Exception {
		assertEquals(TEXT, Symmetric.SymmetricDecryptUrl(CIPHER_URL, SSO_KEY));
	}

	@Test
	public void malformedKey() {
		// The valid key has a 16-character IV and a 32-character key; these cases drop the '|',
		// shorten the IV to 15, and shorten the key to 47.
		String[][] cases = {
			{"0123456789abcdef0123456789abcdef0123456789abcdef", "SSO Key 형식이 잘못 되었습니다."},
			{"0123456789abcde|0123456789abcdef0123456789abcdef", "IV 길이가 잘못 되었습니다."},
			{"0123456789abcdef|0123456789abcdef0123456789abcde", "Key 길이가 잘못 되었습니다."},
		};
		for(String[] c : cases)
			assertEquals(c[1], assertThrows(InvalidKeyException.class, () -> Symmetric.SymmetricEncrypt(TEXT, c[0])).getMessage());
	}
}
