// Stand-in for the Android Support Library v4 (com.android.support:support-v4, not served on Maven Central)
// class of this name: the members com.daimajia.slider (its ViewPagerEx, SliderAdapter, InfinitePagerAdapter)
// calls, done with the framework API they were backports of.
package android.support.v4.view;

import android.view.KeyEvent;

public final class KeyEventCompat {
    private KeyEventCompat() {
    }

    public static boolean hasModifiers(KeyEvent event, int modifiers) {
        return event.hasModifiers(modifiers);
    }

    public static boolean hasNoModifiers(KeyEvent event) {
        return event.hasNoModifiers();
    }
}
