package com.cmcm.cmgame.report;

import android.os.Parcel;
import android.os.Parcelable;

/** 游戏从哪里打开（场景、deeplink 等），随游戏页一起上报 */
public class GameSourceReport {

    /**
     * Parcelable so it can travel in an Intent extra. A null source survives, since writeString
     * and readString both carry null.
     */
    public static class ReportBean implements Parcelable {
        public String source;

        public ReportBean(String source) {
            this.source = source;
        }

        /**
         * Reads fields in the same order writeToParcel writes them. A new field must go into both
         * at the same position.
         */
        protected ReportBean(Parcel in) {
            source = in.readString();
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(source);
        }

        @Override
        public int describeContents() {
            return 0;
        }

        /**
         * Android finds this public static final field named CREATOR by reflection when
         * unparcelling.
         */
        public static final Creator<ReportBean> CREATOR = new Creator<ReportBean>() {
            @Override
            public ReportBean createFromParcel(Parcel in) {
                return new ReportBean(in);
            }

            @Override
            public ReportBean[] newArray(int size) {
                return new ReportBean[size];
            }
        };
    }
}
