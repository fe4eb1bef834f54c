/*
 * Four slide modes, each carrying an int value, where Both's 6 equals 2 + 4.
 */
package com.rendaza.library.slide.support;

public  enum  SlideMode {
    None(1), LeftToRight(2), RightToLeft(4), Both(6);

    public int mValue;

    SlideMode(int value) {
        mValue = value;
    }
}
