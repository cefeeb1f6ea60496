package com.dalrovan.common.receiver;

/*
 * It is receiver for SMS changes
 */
public class SmsChangeReceiver extends BaseReceiver {

}
