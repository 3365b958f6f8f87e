/*
 * Parcelable record of one period: start and end as longs and as strings, a date, the cycle length
 * and the duration in days.
 */
package com.jalvino.biyun.model;

import android.os.Parcel;
import android.os.Parcelable;

public class MenstruationBean implements Parcelable{
    public long    beginTime;
    public long    endTime;
    public String beginDate;
    public String endDate;
    public long    date;
    public int     cycle; //月经周期
    public int     durationDay; //月经天数

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes the fields in a fixed order that createFromParcel reads back in the same order.
     * Adding or reordering a field needs the same change in both places, or values shift into the
     * wrong fields.
     */
    @Override
    public void writeToParcel(Parcel out, int flags) {
        out.writeLong(this.beginTime);
        out.writeLong(this.endTime);
        out.writeString(this.beginDate);
        out.writeString(this.endDate);
        out.writeLong(this.date);
        out.writeInt(this.cycle);
        out.writeInt(this.durationDay);
    }

    /**
     * Rebuilds a bean through the default constructor, reading each field in the order
     * writeToParcel wrote them.
     */
    public static final Parcelable.Creator<MenstruationBean> CREATOR = new Parcelable.Creator<MenstruationBean>() {
        @Override
        public MenstruationBean createFromParcel(Parcel in) {
            MenstruationBean bean = new MenstruationBean();
            bean.beginTime = in.readLong();
            bean.endTime = in.readLong();
            bean.beginDate = in.readString();
            bean.endDate = in.readString();
            bean.date = in.readLong();
            bean.cycle = in.readInt();
            bean.durationDay = in.readInt();
            return bean;
        }

        @Override
        public MenstruationBean[] newArray(int size) {
            return new MenstruationBean[size];
        }
    };

    /**
     * Leaves out beginDate and endDate.
     */
    @Override public String toString() {
        return "MenstruationBean [beginTime=" + beginTime + ", endTime=" + endTime + ", date=" + date + ", cycle="
                + cycle + ", durationDay=" + durationDay + "]";
    }
}
