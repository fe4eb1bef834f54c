package rating.ui;

import android.os.Parcel;
import android.os.Parcelable;

import com.iarcuschin.simpleratingbar.SimpleRatingBar;

/**
 * @功能:   The Rating Creator
 */
public final class RatingCreator implements Parcelable.Creator<SimpleRatingBar.SavedState> {
    @Override
    public SimpleRatingBar.SavedState createFromParcel(Parcel pIn) {
        // Reading is left entirely to the SavedState constructor, so field order is defined there.
        return new SimpleRatingBar.SavedState(pIn);
    }

    @Override
    public SimpleRatingBar.SavedState[] newArray(int pSize) {
        // Returns an array of pSize null entries.
        return new SimpleRatingBar.SavedState[pSize];
    }
}
