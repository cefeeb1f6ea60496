/*
 * Builds AppBean instances for features that run inside this client rather than as separately
 * installed apps. Each factory makes an anonymous AppBean subclass whose getActionIntent targets a
 * local class through setClass, whose exists always returns true, and whose version getters use
 * the one-argument PackageInfoUtil overload. It then sets a fixed sub-channel code, a package
 * name, an activity name and a display name. Because the overrides call setClass on the context
 * they receive, getActionIntent on these beans needs a non-null context.
 */
package com.dalrovan.icity.mobile.bean;

import android.content.Context;
import android.content.Intent;

import com.dalrovan.scity.ICityApplication;
import com.dalrovan.scity.SplashScreen;

import unnamed.PackageInfoUtil;

public class SpecialBean {

	/**
	 * These names become the beans' packageName; AppBean.getAppInput compares against
	 * publicPayPkg.
	 */
	public static final String InfoPkg = "com.dalrovan.mobile.icity.inforelease";
	public static final String CarePkg = "com.dalrovan.icity.mobile.care";
	public static final String SurveyPkg = "com.dalrovan.questionnaire";
	public static final String DoctorPkg = "com.dalrovan.doctor";
	public static final String MapPkg = "com.dalrovan.mobile.icity.map";
	public static final String trafficPayPkg = "com.handpay.trafficClient3rdParty";
	public static final String publicPayPkg = "com.bestbay.lmn.city.pay";
	//Activity
	public static final Class<?> InfoLaunchable = null;
	/**
	 * Each class constant is the setClass target in its bean's getActionIntent and, when non-null,
	 * the source of its launchableActivity name.
	 */
	public static final Class<?> CareLaunchable = null;
	public static final Class<?> SurveyLaunchable = null;
	public static final Class<?> DoctorLaunchable = null;
	public static final Class<?> MapLaunchable = null;

	/**
	 * 手机社区客户端的包装类
	 */
	public static AppBean getICityBean() {
		AppBean icity = new AppBean() {
			// Ignores packageName and launchableActivity and points the intent at the splash
			// screen inside this process; the inherited startActivity passes its own context here.
			public Intent getActionIntent(Context context) {
				Intent intent = new Intent();
				intent.setClass(context, SplashScreen.class);
				return intent;
			}
			// Overridden because the base exists passes a null context to getActionIntent, which
			// this override would hand to setClass.
			public boolean exists() {
				return true;
			}
			// Uses the overload without a package name, unlike the base, which passes packageName.
			public int getLocalVersionCode() {
				return PackageInfoUtil.getVersionCode(ICityApplication.getInstance());
			}
			public String getLocalVersionName() {
				return PackageInfoUtil.getVersionName(ICityApplication.getInstance());
			}
		};
		// The sub-channel becomes appCode, so equality for these beans rests on codes "0" to "5",
		// one per factory.
		icity.setSubChannel("0");
		icity.setPackageName("com.dalrovan.icity.mobile");
		// Set so that the bean's fields stay consistent, though this bean's getActionIntent does
		// not read it.
		icity.setLaunchableActivity(SplashScreen.class.getName());
		icity.setAppName("智慧社区");
		return icity;
	}

	public static AppBean getMapBean() {
		AppBean map = new AppBean() {

			public Intent getActionIntent(Context context) {
				Intent intent = new Intent();
				intent.setClass(context, MapLaunchable);
				return intent;
			}

			public boolean exists() {
				return true;
			}

			public int getLocalVersionCode() {
				return PackageInfoUtil.getVersionCode(ICityApplication.getInstance());
			}

			public String getLocalVersionName() {
				return PackageInfoUtil.getVersionName(ICityApplication.getInstance());
			}
			
		};
		map.setSubChannel("1");
		map.setPackageName(MapPkg);
		// The null check leaves launchableActivity null when no class is set, instead of calling
		// getName on null.
		map.setLaunchableActivity(MapLaunchable == null ? null : MapLaunchable.getName());

		map.setAppName("便民地图");
		return map;
	}
	/**
	 * 老年关爱的包装类
	 */
	public static AppBean getCareBean() {
		AppBean care = new AppBean() {
			public Intent getActionIntent(Context context) {
				Intent intent = new Intent();
				intent.setClass(context, CareLaunchable);
				return intent;
			}

			public boolean exists() {
				return true;
			}
			
			public int getLocalVersionCode() {
				return PackageInfoUtil.getVersionCode(ICityApplication.getInstance());
			}

			public String getLocalVersionName() {
				return PackageInfoUtil.getVersionName(ICityApplication.getInstance());
			}
			
		};
		// Same pattern as the map bean, with code "2".
		care.setSubChannel("2");
		care.setPackageName(CarePkg);
		care.setLaunchableActivity(CareLaunchable == null ? null : CareLaunchable.getName());
		care.setAppName("老年关爱");
		return care;
	}
	/**
	 * 信息发布的包装类
	 */
	public static AppBean getInfoReleaseBean() {
		AppBean info = new AppBean() {
			public Intent getActionIntent(Context context) {
				Intent intent = new Intent();
				intent.setClass(context, InfoLaunchable);
				return intent;
			}

			public boolean exists() {
				return true;
			}
			
			public int getLocalVersionCode() {
				return PackageInfoUtil.getVersionCode(ICityApplication.getInstance());
			}

			public String getLocalVersionName() {
				return PackageInfoUtil.getVersionName(ICityApplication.getInstance());
			}
		};
		// Code "4" here and "3" for the survey bean: the codes do not follow the order of the
		// factories in the file.
		info.setSubChannel("4");
		info.setPackageName(InfoPkg);
		info.setLaunchableActivity(InfoLaunchable == null ? null : InfoLaunchable.getName());
		info.setAppName("信息发布");
		return info;
	}
	/**
	 * 问卷调查的包装类
	 */
	public static AppBean getSurveyBean() {
		AppBean survey = new AppBean() {
			public Intent getActionIntent(Context context) {
				Intent intent = new Intent();
				intent.setClass(context, SurveyLaunchable);
				return intent;
			}
			public boolean exists() {
				return true;
			}
			public int getLocalVersionCode() {
				return PackageInfoUtil.getVersionCode(ICityApplication.getInstance());
			}

			public String getLocalVersionName() {
				return PackageInfoUtil.getVersionName(ICityApplication.getInstance());
			}
			
		};
		survey.setSubChannel("3");
		
		survey.setPackageName(SurveyPkg);
		survey.setLaunchableActivity(SurveyLaunchable == null ? null : SurveyLaunchable.getName());
		survey.setAppName("问卷调查");
		return survey;
	}
	/**
	 * 名医导航的包装类
	 */
	public static AppBean getDoctorBean() {
		AppBean doctor = new AppBean() {
			public Intent getActionIntent(Context context) {
				Intent intent = new Intent();
				intent.setClass(context, DoctorLaunchable);
				return intent;
			}

			public boolean exists() {
				return true;
			}
			
			public int getLocalVersionCode() {
				return PackageInfoUtil.getVersionCode(ICityApplication.getInstance());
			}

			public String getLocalVersionName() {
				return PackageInfoUtil.getVersionName(ICityApplication.getInstance());
			}
		};
		// Code "5", the last of the fixed sub-channel codes.
		doctor.setSubChannel("5");
		doctor.setPackageName(DoctorPkg);
		doctor.setLaunchableActivity(DoctorLaunchable == null ? null : DoctorLaunchable.getName());
		doctor.setAppName("名医导航");
		return doctor;
	}
}
