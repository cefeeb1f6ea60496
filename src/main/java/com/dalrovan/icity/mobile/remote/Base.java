/*
 * Abstract Parcelable that carries one value of each primitive kind plus a String, and leaves
 * describeContents and a CREATOR to its subclasses. writeToParcel and readFromParcel use the same
 * order (byte, int, long, float, double, String) because a Parcel is read back by position.
 */
package com.dalrovan.icity.mobile.remote;

import android.os.Parcel;
import android.os.Parcelable;

public abstract class Base implements Parcelable {

	protected byte byteValue;
	protected int intValue;
	protected long longValue;
	protected float floatValue;
	protected double doubleValue;
	protected String stringValue;

	public Base() {

	}

	public Base(Parcel source) {
		readFromParcel(source);
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeByte(byteValue);

		dest.writeInt(intValue);

		dest.writeLong(longValue);
		dest.writeFloat(floatValue);
		dest.writeDouble(doubleValue);
		dest.writeString(stringValue);
	}

	public void readFromParcel(Parcel source) {
		byteValue = source.readByte();
		intValue = source.readInt();
		longValue = source.readLong();
		floatValue = source.readFloat();
		doubleValue = source.readDouble();
		stringValue = source.readString();

	}
}
