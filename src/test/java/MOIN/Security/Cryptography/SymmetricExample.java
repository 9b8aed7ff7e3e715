/*
 * Command-line demo of Symmetric: it takes an 'IV|KEY' string and one or more texts, and for each
 * text prints the standard and URL-form ciphertexts next to their decryptions.
 */
package MOIN.Security.Cryptography;

import java.security.InvalidKeyException;

// 라이브러리를 호출하는 쪽의 예제: 인자는 SSO Key(IV|KEY)와 평문 하나 이상
public class SymmetricExample {

	public static void main(String[] args) throws Exception {
		// The key and at least one text are required; exit code 2 marks bad usage and exit code 1
		// marks a key rejected with InvalidKeyException.
		if(args.length < 2) {
			System.err.println("usage: SymmetricExample 'IV|KEY' text...");
			System.exit(2);
		}
		String ssoKey = args[0];
		try {
			// Index 0 holds the key, so the texts start at 1.
			for(int i = 1; i < args.length; i++) {
				String encrypted = Symmetric.SymmetricEncrypt(args[i], ssoKey);
				String encryptedUrl = Symmetric.SymmetricEncryptUrl(args[i], ssoKey);
				System.out.println(args[i]);
				System.out.println("  encrypt    : " + encrypted);
				System.out.println("  decrypt    : " + Symmetric.SymmetricDecrypt(encrypted, ssoKey));
				System.out.println("  encryptUrl : " + encryptedUrl);
				System.out.println("  decryptUrl : " + Symmetric.SymmetricDecryptUrl(encryptedUrl, ssoKey));
			}
		} catch(InvalidKeyException e) {
			System.err.println(e.getMessage());
			System.exit(1);
		}
	}
}
