/*
 * Encrypt and decrypt pair; the second argument is a key, which an implementation may ignore.
 */
package unnamed;

public interface TextCipher {
    String decrypt(String str, String str2);

    String encrypt(String str, String str2);
}
