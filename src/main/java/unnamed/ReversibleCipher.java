/*
 * Two-way text cipher using CryptoUtils mode 0 with the second argument as key. decrypt returns
 * null if CryptoUtils fails its static initialisation.
 */
package unnamed;

import com.dalrovan.icity.mobile.secret.jni.CryptoUtils;

public final class ReversibleCipher implements TextCipher {
    @Override
    public final String encrypt(String str, String str2) {
        return CryptoUtils.encrypt(0, str, str2);
    }

    @Override
    public final String decrypt(String str, String str2) {
        try {
            return CryptoUtils.decrypt(0, str, str2);
        } catch (ExceptionInInitializerError e) {
            e.printStackTrace();
            return null;
        }
    }
}
