/*
 * Static wrappers around native encrypt and decrypt functions in the icity-jni library, which is
 * loaded once when the class is initialized.
 */
package com.dalrovan.icity.mobile.secret.jni;

public class CryptoUtils {  
     
    static{  
        System.loadLibrary("icity-jni");  
    }  
     
    public static native String encrypt(int type, String content, String key);
    
    public static native String decrypt(int type, String content, String key);
}
