/*
 * Declares an activity with no behaviour beyond BaseActivity.
 */
package com.dalrovan.icity.mobile;

import com.dalrovan.scity.ui.BaseActivity;

public class LoginUI extends BaseActivity {

}
