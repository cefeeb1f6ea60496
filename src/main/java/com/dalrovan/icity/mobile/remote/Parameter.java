/*
 * Parcelable parameter that adds one Serializable value to Base. The value is written before the
 * inherited fields and read back in the same order, and ParameterCreator supplies instances when
 * unparceling.
 */
package com.dalrovan.icity.mobile.remote;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

import unnamed.ParameterCreator;

public class Parameter extends Base {

    protected Serializable serializableValue;

    public Parameter() {

    }

    public Parameter(Serializable serializableValue) {
        this.serializableValue = serializableValue;
    }

    /**
     * super(source) dispatches to the overridden readFromParcel, so the Serializable is read
     * before Base's fields even during construction.
     */
    public Parameter(Parcel source) {
        super(source);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    // The serializable value is read first, matching writeToParcel.
    @Override
    public final void readFromParcel(Parcel source) {
        serializableValue = source.readSerializable();
        super.readFromParcel(source);
    }

    public final Serializable getSerializableValue() {
        return serializableValue;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeSerializable(serializableValue);
        super.writeToParcel(dest, flags);
    }

    public static final Parcelable.Creator<Parameter> CREATOR = new ParameterCreator();
}
