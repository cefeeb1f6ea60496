// Stand-in for com.airshiplay.mobile.application.MobileApplication (airshiplay mobile library):
// the application base class of VegetablesPriceApplication, a plain android.app.Application.
package com.airshiplay.mobile.application;

import android.app.Application;

public class MobileApplication extends Application {
}
