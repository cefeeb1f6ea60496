/*
 * One-way text transform: encrypt runs CryptoUtils mode 2 and ignores the key, and decrypt always
 * throws IllegalStateException.
 */
package unnamed;

import com.dalrovan.icity.mobile.secret.jni.CryptoUtils;

public final class Md5Cipher implements TextCipher {
    @Override
    public final String encrypt(String str, String str2) {
        return CryptoUtils.encrypt(2, str, null);
    }

    @Override
    @Deprecated
    public final String decrypt(String str, String str2) {
        throw new IllegalStateException("MD5不能解密");
    }
}
