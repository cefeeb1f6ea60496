/*
 * Parcelable region record of nine strings: IDs and names for district, street, committee and
 * property, plus a group ID. It is built with the no-argument constructor and setters, or rebuilt
 * from a Parcel through CREATOR.
 */
package com.dalrovan.icity.mobile.remote;

import android.os.Parcel;
import android.os.Parcelable;

import unnamed.RegionInfoCreator;

/**
 * 区域：区、街道、居委、物业及区域组ID
 */
public class RegionInfo implements Parcelable {

	private String districtId;
	private String districtName;
	private String streetId;
	private String streetName;
	private String committeeId;
	private String committeeName;
	private String propertyId;
	private String propertyName;
	private String groupId;

	@Override
	public int describeContents() {
		return 0;
	}

	/**
	 * Leaves all nine fields null until the setters fill them; null strings still round-trip
	 * through the Parcel.
	 */
	public RegionInfo() {

	}

	/**
	 * Reads the nine strings in exactly the order writeToParcel writes them. Inserting a field on
	 * one side only shifts every later value, so groupId would end up in another field.
	 */
	public RegionInfo(Parcel source) {
		districtId = source.readString();
		districtName = source.readString();
		streetId = source.readString();
		streetName = source.readString();
		committeeId = source.readString();
		committeeName = source.readString();
		propertyId = source.readString();
		propertyName = source.readString();
		groupId = source.readString();
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(districtId);
		dest.writeString(districtName);
		dest.writeString(streetId);
		dest.writeString(streetName);
		dest.writeString(committeeId);
		dest.writeString(committeeName);
		dest.writeString(propertyId);
		dest.writeString(propertyName);
		dest.writeString(groupId);
	}

	/**
	 * districtId is the only field with a getter; the others are set here and are readable only by
	 * going through a Parcel.
	 */
	public final String getDistrictId() {
		return districtId;
	}

	/**
	 * The setters are final, so subclasses cannot change how the fields are stored.
	 */
	public final void setDistrictId(String districtId) {
		this.districtId = districtId;
	}

	public final void setDistrictName(String districtName) {
		this.districtName = districtName;
	}

	public final void setStreetId(String streetId) {
		this.streetId = streetId;
	}

	public final void setStreetName(String streetName) {
		this.streetName = streetName;
	}

	public final void setCommitteeId(String committeeId) {
		this.committeeId = committeeId;
	}

	public final void setCommitteeName(String committeeName) {
		this.committeeName = committeeName;
	}

	public final void setPropertyId(String propertyId) {
		this.propertyId = propertyId;
	}

	public final void setPropertyName(String propertyName) {
		this.propertyName = propertyName;
	}

	public final void setGroupId(String groupId) {
		this.groupId = groupId;
	}

	public static final Parcelable.Creator<RegionInfo> CREATOR = new RegionInfoCreator();
}
