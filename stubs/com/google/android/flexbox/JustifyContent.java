// Stand-in for com.google.android.flexbox.JustifyContent (Google's flexbox library for the support
// library is not served here): the alignment constants that the app passes to FlexboxLayoutManager.
package com.google.android.flexbox;

public final class JustifyContent {
    public static final int FLEX_START = 0;

    private JustifyContent() {
    }
}
