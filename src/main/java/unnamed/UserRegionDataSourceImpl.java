/*
 * Serves user, region and app lookups from the local database and from the in-memory current user.
 * It extends DatabaseManager to query the _user, _district and app tables and copies rows into
 * UserInfo and RegionInfo. Stored passwords are decrypted with ReversibleCipher, keyed by the
 * cached MAC address, and then encoded with CryptoUtils mode 2 before they are returned. Several
 * methods read the current user through ICityApplication.getOrLoadUser, and getSessionData
 * combines those values with getAppPermissions into one Bundle.
 */
package unnamed;

import android.database.Cursor;
import android.os.Bundle;
import android.text.TextUtils;

import com.dalrovan.icity.mobile.bean.DistrictBean;
import com.dalrovan.icity.mobile.remote.RegionInfo;
import com.dalrovan.icity.mobile.remote.UserInfo;
import com.dalrovan.icity.mobile.secret.jni.CryptoUtils;
import com.dalrovan.scity.ICityApplication;

import java.util.ArrayList;
import java.util.List;

public final class UserRegionDataSourceImpl extends DatabaseManager implements DataSource {
    @Override
    public final UserInfo getCurrentUser() {
        // Looks up rows by the current user's name. If several rows match the last one wins, and
        // no row gives null.
        Cursor queryTable = queryTable("_user", null, "_username=?", new String[]{ICityApplication.getOrLoadUser().getName()});
        UserInfo userInfo = null;
        while (queryTable.moveToNext()) {
            userInfo = new UserInfo();
            userInfo.setUserName(queryTable.getString(queryTable.getColumnIndex("_username")));
            new Md5Cipher();
            String string = queryTable.getString(queryTable.getColumnIndex("_passwd"));
            TextCipher textCipher = new ReversibleCipher();
            // The stored password is decrypted with the MAC address as key, then encoded with mode
            // 2, the same call Md5Cipher.encrypt makes. Callers therefore get the encoded form,
            // not plain text.
            userInfo.setPassword(CryptoUtils.encrypt(2, textCipher.decrypt(string, DeviceInfo.getCachedMacAddress()), null));
        }
        queryTable.close();
        return userInfo;
    }

    @Override
    public final RegionInfo findRegion(String str) {
        // Region columns are read from the user's _user row through cursorToRegionInfo, so that
        // table must carry the district columns.
        Cursor queryTable = queryTable("_user", null, "_username=?", new String[]{str});
        RegionInfo regionInfo = null;
        while (queryTable.moveToNext()) {
            regionInfo = cursorToRegionInfo(queryTable);
        }
        // A missing row and an empty district id both mean no region, so the result is null.
        if (regionInfo == null || TextUtils.isEmpty(regionInfo.getDistrictId())) {
            queryTable.close();
            regionInfo = null;
        } else {
            queryTable.close();
        }
        return regionInfo;
    }

    @Override
    public final String getUserPassword(String str) {
        Cursor queryTable = queryTable("_user", null, "_username=?", new String[]{str});
        String str2 = null;
        if (queryTable.moveToFirst()) {
            new Md5Cipher();
            // Same password transform as getCurrentUser, but only the first matching row is read.
            // An unknown user gives null.
            str2 = CryptoUtils.encrypt(2, new ReversibleCipher().decrypt(queryTable.getString(queryTable.getColumnIndex("_passwd")), DeviceInfo.getCachedMacAddress()), null);
        }
        queryTable.close();
        return str2;
    }

    @Override
    public final RegionInfo getDefaultRegion() {
        RegionInfo regionInfo = null;
        // Only a current user with a group id has a default region. The district fields are
        // copied, but the group id is not set on the result.
        if (!TextUtils.isEmpty(ICityApplication.getOrLoadUser().getGroupId())) {
            DistrictBean district = ICityApplication.getOrLoadUser().getDistrict();
            regionInfo = new RegionInfo();
            regionInfo.setDistrictId(district.getDistrictId());
            regionInfo.setDistrictName(district.getDistrictName());
            regionInfo.setStreetId(district.getStreetId());
            regionInfo.setStreetName(district.getStreetName());
            regionInfo.setCommitteeId(district.getCommitteeId());
            regionInfo.setCommitteeName(district.getCommitteeName());
            regionInfo.setPropertyId(district.getPropertyId());
            regionInfo.setPropertyName(district.getPropertyName());
        }
        return regionInfo;
    }

    @Override
    public final List<RegionInfo> getAllRegions() {
        // Reads every row of _district; an empty table gives an empty list, not null.
        Cursor queryTable = queryTable("_district", null, null, null);
        ArrayList<RegionInfo> arrayList = new ArrayList();
        while (queryTable.moveToNext()) {
            arrayList.add(cursorToRegionInfo(queryTable));
        }
        queryTable.close();
        return arrayList;
    }

    @Override
    public final String[] getAppPermissions(String str) {
        String[] strArr;
        // A non-null result holds three entries: index 0 is null, 1 is the OMS URL and 2 is the
        // BMS URL.
        if (TextUtils.isEmpty(str)) {
            // An empty name means the current user, and then only while logged in; otherwise the
            // result is null.
            if (isUserLoggedIn(null)) {
                strArr = new String[]{null, ICityApplication.getOrLoadUser().getOMSServiceURL(), ICityApplication.getOrLoadUser().getBMSServiceRUL()};
            } else {
                strArr = null;
            }
        } else {
            // For a named user the URLs come from that user's row; an unknown name gives three
            // nulls.
            Cursor queryTable = queryTable("_user", new String[]{"_OMSServiceURL", "_BMSServiceURL"}, "_username=?", new String[]{str});
            String str2 = null;
            String str3 = null;
            if (queryTable.moveToFirst()) {
                str3 = queryTable.getString(0);
                str2 = queryTable.getString(1);
            }
            queryTable.close();
            strArr = new String[]{null, str3, str2};
        }
        return strArr;
    }

    @Override
    public final List<RegionInfo> findRegions(String str) {
        // Quotes are doubled before the keyword goes into the LIKE patterns, so it's becomes
        // it''s. % and _ in the keyword still act as wildcards.
        String keyword = escapeSqlLiteral(str);
        Cursor rawQuery = rawQuery(new StringBuffer().append("select *from _district where ")
                .append("_districtname like '%" + keyword + "%' OR ").append("_streetname like '%" + keyword + "%' OR ")
                .append("_committeename like '%" + keyword + "%' OR ").append("_propertyname like '%" + keyword + "%'").toString());
        List<RegionInfo> list;
        // No match returns null rather than an empty list, unlike getAllRegions.
        if (rawQuery.getCount() <= 0) {
            list = null;
        } else {
            list = new ArrayList<>();
            while (rawQuery.moveToNext()) {
                RegionInfo regionInfo = new RegionInfo();
                regionInfo.setDistrictId(rawQuery.getString(rawQuery.getColumnIndex("_districtid")));
                regionInfo.setDistrictName(rawQuery.getString(rawQuery.getColumnIndex("_districtname")));
                regionInfo.setStreetId(rawQuery.getString(rawQuery.getColumnIndex("_streetid")));
                regionInfo.setStreetName(rawQuery.getString(rawQuery.getColumnIndex("_streetname")));
                regionInfo.setCommitteeId(rawQuery.getString(rawQuery.getColumnIndex("_committeeid")));
                regionInfo.setCommitteeName(rawQuery.getString(rawQuery.getColumnIndex("_committeename")));
                regionInfo.setPropertyId(rawQuery.getString(rawQuery.getColumnIndex("_propertyid")));
                regionInfo.setPropertyName(rawQuery.getString(rawQuery.getColumnIndex("_propertyname")));
                regionInfo.setGroupId(rawQuery.getString(rawQuery.getColumnIndex("_groupId")));
                list.add(regionInfo);
            }
        }
        rawQuery.close();
        return list;
    }

    @Override
    public final boolean isUserLoggedIn(String str) {
        // True only when logged in and either no name is given or the name equals the current
        // user's.
        boolean matches = false;
        if (ICityApplication.getOrLoadUser().isLogin()) {
            if (ICityApplication.getOrLoadUser().isLogin() && TextUtils.isEmpty(str)) {
                matches = true;
            } else if (ICityApplication.getOrLoadUser().isLogin() && ICityApplication.getOrLoadUser().getName().equals(str)) {
                matches = true;
            }
        }
        return matches;
    }

    @Override
    public final boolean logout() {
        // Only the in-memory login flag is cleared; the result is always true.
        ICityApplication.getOrLoadUser().setLogin(false);
        return true;
    }

    @Override
    public final String getAppId(String str) {
        // The package name is matched with LIKE in three app tables, and UNION merges duplicate
        // codes. The first non-empty code wins; if every code is empty the last one read is
        // returned, and no rows give null.
        String packageName = escapeSqlLiteral(str);
        Cursor rawQuery = rawQuery(new StringBuffer().append("select _appcode from _storeapptable where pkgname like '").append(packageName).append("'").append(" union ").append("select  _appcode from _favoriteapptable where pkgname like '").append(packageName).append("'").append(" union ").append("select _appcode from _apptable where pkgname like '").append(packageName).append("'").toString());
        String str2 = null;
        while (rawQuery.moveToNext()) {
            str2 = rawQuery.getString(rawQuery.getColumnIndex("_appcode"));
            if (!TextUtils.isEmpty(str2)) {
                break;
            }
        }
        rawQuery.close();
        return str2;
    }

    @Override
    public final List<UserInfo> getUsers() {
        ArrayList arrayList;
        Cursor queryTable = queryTable("_user", null, null, null);
        // No users gives null; otherwise there is one UserInfo per row, with the password encoded
        // as in getCurrentUser.
        if (queryTable.getCount() > 0) {
            arrayList = new ArrayList();
            while (queryTable.moveToNext()) {
                UserInfo userInfo = new UserInfo();
                userInfo.setUserName(queryTable.getString(queryTable.getColumnIndex("_username")));
                new Md5Cipher();
                String string = queryTable.getString(queryTable.getColumnIndex("_passwd"));
                TextCipher textCipher = new ReversibleCipher();
                userInfo.setPassword(CryptoUtils.encrypt(2, textCipher.decrypt(string, DeviceInfo.getCachedMacAddress()), null));
                arrayList.add(userInfo);
            }
        } else {
            arrayList = null;
        }
        queryTable.close();
        return arrayList;
    }

    @Override
    public final int getAppVersionCode(String str) {
        return PackageInfoUtil.getVersionCode(ICityApplication.getInstance(), str);
    }

    @Override
    public final Bundle getSessionData() {
        Bundle bundle = new Bundle();
        // The inner "paras" bundle holds the fixed site id and the user's group id. The outer
        // bundle adds the OMS URL, the user name and the getAppPermissions array under "homePage".
        bundle.putString("shSiteID", "13801");
        bundle.putString("comunitySiteId", ICityApplication.getOrLoadUser().getGroupId());
        Bundle bundle2 = new Bundle();
        bundle2.putString("AppUrl", ICityApplication.getOrLoadUser().getOMSServiceURL());
        bundle2.putString("AppShGroupId", "13801");
        bundle2.putString("AppComunityGroupId", ICityApplication.getOrLoadUser().getGroupId());
        bundle2.putString("iCityUsr", ICityApplication.getOrLoadUser().getName());
        bundle2.putBundle("paras", bundle);
        bundle2.putStringArray("homePage", getAppPermissions(ICityApplication.getOrLoadUser().getName()));
        return bundle2;
    }

    /**
     * Reads nine columns by name from the current row. The cursor must be on a row that has all of
     * these columns, or getColumnIndex returns -1 and getString fails.
     */
    private static RegionInfo cursorToRegionInfo(Cursor cursor) {
        RegionInfo regionInfo = new RegionInfo();
        regionInfo.setGroupId(cursor.getString(cursor.getColumnIndex("_groupId")));
        regionInfo.setDistrictId(cursor.getString(cursor.getColumnIndex("_districtid")));
        regionInfo.setDistrictName(cursor.getString(cursor.getColumnIndex("_districtname")));
        regionInfo.setStreetId(cursor.getString(cursor.getColumnIndex("_streetid")));
        regionInfo.setStreetName(cursor.getString(cursor.getColumnIndex("_streetname")));
        regionInfo.setCommitteeId(cursor.getString(cursor.getColumnIndex("_committeeid")));
        regionInfo.setCommitteeName(cursor.getString(cursor.getColumnIndex("_committeename")));
        regionInfo.setPropertyId(cursor.getString(cursor.getColumnIndex("_propertyid")));
        regionInfo.setPropertyName(cursor.getString(cursor.getColumnIndex("_propertyname")));
        return regionInfo;
    }

    /** Doubles single quotes so the value can sit inside an SQL string literal. */
    private static String escapeSqlLiteral(String value) {
        return value == null ? null : value.replace("'", "''");
    }
}
