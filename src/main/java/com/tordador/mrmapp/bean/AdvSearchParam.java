/*
 * Carries a timetable search between components as a Parcelable. The Parcel constructor reads the
 * fields in exactly the order writeToParcel writes them, and CREATOR calls that constructor. The
 * two char fields travel as ints and are cast back on reading.
 */
package com.tordador.mrmapp.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * What AdvSearchActivity hands TrainListLoader through the loader's Bundle. direction is 'U' or
 * 'D', speedFilter 'F', 'S' or 'B' (both), and the filters are comma-prefixed station id lists
 * such as ",5,9" (towards: END_STN_ID, from: START_STN_ID).
 */
public class AdvSearchParam implements Parcelable {
	public int stationId;
	public int lineId;
	public char direction;
	public int timeInMinutes;
	public char speedFilter;
	public String towardsFilter;
	public String fromFilter;
	public int currentIndex;

	public AdvSearchParam() {
	}

	/**
	 * The read order must match writeToParcel field for field; moving one read shifts every later
	 * value into the wrong field.
	 */
	protected AdvSearchParam(Parcel in) {
		stationId = in.readInt();
		lineId = in.readInt();
		direction = (char) in.readInt();
		timeInMinutes = in.readInt();
		speedFilter = (char) in.readInt();
		towardsFilter = in.readString();
		fromFilter = in.readString();
		currentIndex = in.readInt();
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeInt(stationId);
		dest.writeInt(lineId);
		// The char widens to its int code here and is cast back to char when read.
		dest.writeInt(direction);
		dest.writeInt(timeInMinutes);
		dest.writeInt(speedFilter);
		// The filters may be null; writeString and readString carry a null string through as null.
		dest.writeString(towardsFilter);
		dest.writeString(fromFilter);
		dest.writeInt(currentIndex);
	}

	@Override
	public int describeContents() {
		return 0;
	}

	public static final Creator<AdvSearchParam> CREATOR = new Creator<AdvSearchParam>() {
		@Override
		public AdvSearchParam createFromParcel(Parcel in) {
			return new AdvSearchParam(in);
		}

		@Override
		public AdvSearchParam[] newArray(int size) {
			return new AdvSearchParam[size];
		}
	};
}
