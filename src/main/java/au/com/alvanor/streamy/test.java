/*
 * Parcelable type with no fields: writeToParcel writes nothing and the Parcel constructor reads
 * nothing, so CREATOR rebuilds an empty instance from any parcel.
 */
package au.com.alvanor.streamy;

import android.os.Parcel;
import android.os.Parcelable;

public class test implements Parcelable {

    protected test(Parcel in) {
    }

    public static final Creator<test> CREATOR = new Creator<test>() {
        @Override
        public test createFromParcel(Parcel in) {
            return new test(in);
        }

        @Override
        public test[] newArray(int size) {
            // Array for Parcel to fill; its entries start as null.
            return new test[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {

    }
}
