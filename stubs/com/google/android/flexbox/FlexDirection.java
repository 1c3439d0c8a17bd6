// Stand-in for com.google.android.flexbox.FlexDirection (Google's flexbox library for the support
// library is not served here): the direction constants that the app passes to FlexboxLayoutManager.
package com.google.android.flexbox;

public final class FlexDirection {
    public static final int ROW = 0;

    private FlexDirection() {
    }
}
