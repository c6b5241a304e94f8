/*
 * Carries a tapped entry's event id and extra text through a Parcel, so the event can travel
 * inside an Intent or Bundle. The parcel constructor and CREATOR rebuild exactly what
 * writeToParcel wrote.
 */
package com.evtanix.util.ums;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A usage event that an entry reports when tapped: its event id and its extra data.
 */
public class UmsEvent implements Parcelable
{
    public String eventId;
    public String extra;

    public UmsEvent(String eventId, String extra)
    {
        this.eventId = eventId;
        this.extra = extra;
    }

    protected UmsEvent(Parcel in)
    {
        // Reads in the same order writeToParcel writes, eventId then extra. Changing one order
        // without the other swaps the two fields.
        eventId = in.readString();
        extra = in.readString();
    }

    @Override
    public int describeContents()
    {
        // No file descriptors are written, so there are no content flags.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags)
    {
        dest.writeString(eventId);
        dest.writeString(extra);
    }

    public static final Creator<UmsEvent> CREATOR = new Creator<UmsEvent>()
    {
        @Override
        public UmsEvent createFromParcel(Parcel in)
        {
            return new UmsEvent(in);
        }

        @Override
        public UmsEvent[] newArray(int size)
        {
            return new UmsEvent[size];
        }
    };
}
