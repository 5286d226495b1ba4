// Stand-in for the Android Support Library v4 (com.android.support:support-v4, not served on Maven Central)
// class of this name: the members com.daimajia.slider (its ViewPagerEx, SliderAdapter, InfinitePagerAdapter)
// calls, done with the framework API they were backports of.
package android.support.v4.os;

import android.os.Parcel;

public interface ParcelableCompatCreatorCallbacks<T> {
    T createFromParcel(Parcel in, ClassLoader loader);

    T[] newArray(int size);
}
