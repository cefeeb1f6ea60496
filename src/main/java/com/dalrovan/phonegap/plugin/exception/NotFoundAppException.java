/*
 * Checked exception with no fields or message of its own.
 */
package com.dalrovan.phonegap.plugin.exception;

public class NotFoundAppException extends Exception  {

    private static final long serialVersionUID = 5075373240061584343L;
}
