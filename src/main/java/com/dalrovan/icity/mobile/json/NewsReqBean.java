/*
 * Serializable request for news items that carries device, region, user, terminal type and OS,
 * plus a cap on how many items to return. Unlike most requests here, it does not extend SuperJson
 * and keeps its own event code.
 */
package com.dalrovan.icity.mobile.json;

import java.io.Serializable;

public class NewsReqBean implements Serializable {
    private static final long serialVersionUID = -853349348494331523L;
    /**
     * Fixed at 2 by the initializer. There is no getter or setter for it, so no other class can
     * read or change it through an accessor.
     */
    private int eventType = 2;
    private String deviceCode; // 设备ID
    private String regionId; // 区域ID
    private String usrId; // 用户ID
    private int maxNewsNum;
    private String termType; // 手机类型
    private String termOS; // 终端操作系统及版本号

    public String getDeviceCode() {
        return deviceCode;
    }

    public void setDeviceCode(String deviceCode) {
        this.deviceCode = deviceCode;
    }

    public String getRegionId() {
        return regionId;
    }

    public void setRegionId(String regionId) {
        this.regionId = regionId;
    }

    public String getUsrId() {
        return usrId;
    }

    public void setUsrId(String usrId) {
        this.usrId = usrId;
    }

    public int getMaxNewsNum() {
        return maxNewsNum;
    }

    public void setMaxNewsNum(int maxNewsNum) {
        this.maxNewsNum = maxNewsNum;
    }

    public String getTermType() {
        return termType;
    }

    public void setTermType(String termType) {
        this.termType = termType;
    }

    public String getTermOS() {
        return termOS;
    }

    public void setTermOS(String termOS) {
        this.termOS = termOS;
    }
}
