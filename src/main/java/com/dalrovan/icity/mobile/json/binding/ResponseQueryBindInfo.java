/*
 * Reply to a bind-information query. On top of SuperJson's fields, it says whether the account is
 * bound and lists each bound app user as a BindUserInfo. The list stays null until it is set.
 */
package com.dalrovan.icity.mobile.json.binding;

import com.dalrovan.icity.mobile.json.SuperJson;

import java.util.List;

public class ResponseQueryBindInfo extends SuperJson{

	private static final long serialVersionUID = 7978887402140550858L;
	
	private boolean binding;
	private String userAccount;
	private List<BindUserInfo> bindUserInfoList;
	
	public boolean isBinding() {
		return binding;
	}
	public void setBinding(boolean binding) {
		this.binding = binding;
	}
	public String getUserAccount() {
		return userAccount;
	}
	public void setUserAccount(String userAccount) {
		this.userAccount = userAccount;
	}
	public List<BindUserInfo> getBindUserInfoList() {
		return bindUserInfoList;
	}
	public void setBindUserInfoList(List<BindUserInfo> bindUserInfoList) {
		this.bindUserInfoList = bindUserInfoList;
	}

	/**
	 * As a non-static inner class, it can only be constructed with an enclosing
	 * ResponseQueryBindInfo instance.
	 */
	public class BindUserInfo{

		private String appUserType;
		private String appUser;
		private String storedInfo;

		public String getAppUserType() {
			return appUserType;
		}

		public void setAppUserType(String appUserType) {
			this.appUserType = appUserType;
		}

		public String getAppUser() {
			return appUser;
		}

		public void setAppUser(String appUser) {
			this.appUser = appUser;
		}

		public String getStoredInfo() {
			return storedInfo;
		}

		public void setStoredInfo(String storedInfo) {
			this.storedInfo = storedInfo;
		}
		
	}
	
}
