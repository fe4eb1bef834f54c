package rating.ui;

import android.os.Parcel;
import android.os.Parcelable;

import com.iarcuschin.simpleratingbar.SimpleRatingBar;

/**
 * @功能:   The Rating Creator
 */
public final class RatingCreator implements Parcelable.Creator<SimpleRatingBar.c_2> {
    @Override
    public SimpleRatingBar.c_2 createFromParcel(Parcel pIn) {
        // Reading is left entirely to the c_2 constructor, so field order is defined there.
        return new SimpleRatingBar.c_2(pIn);
    }

    @Override
    public SimpleRatingBar.c_2[] newArray(int pSize) {
        // Returns an array of pSize null entries.
        return new SimpleRatingBar.c_2[pSize];
    }
}
