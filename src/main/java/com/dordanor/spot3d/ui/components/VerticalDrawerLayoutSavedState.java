/*
 * Parcelable saved state that holds an open drawer gravity and the lock modes for the top, bottom,
 * start and end edges, layered on the parent view's state through AbsSavedState. writeToParcel
 * writes the parent state first and then the five ints, and the Parcel constructor reads them back
 * in that same order. Any new field must be added at the same spot in both.
 */
package com.dordanor.spot3d.ui.components;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.customview.view.AbsSavedState;

public class VerticalDrawerLayoutSavedState extends AbsSavedState {
    /**
     * Package-private, so code in this package can fill and read them.
     */
    int openDrawerGravity;
    int lockModeTop;
    int lockModeBottom;
    int lockModeStart;
    int lockModeEnd;

    public static final Creator<VerticalDrawerLayoutSavedState>
            CREATOR = new ClassLoaderCreator<VerticalDrawerLayoutSavedState>() {
        @Override
        public VerticalDrawerLayoutSavedState createFromParcel(Parcel in,
                                                               ClassLoader loader) {
            return new VerticalDrawerLayoutSavedState(in, loader);
        }

        @Override
        public VerticalDrawerLayoutSavedState createFromParcel(Parcel in) {
            // The plain form passes a null class loader to AbsSavedState.
            return new VerticalDrawerLayoutSavedState(in, null);
        }

        @Override
        public VerticalDrawerLayoutSavedState[] newArray(int size) {
            return new VerticalDrawerLayoutSavedState[size];
        }
    };

    public VerticalDrawerLayoutSavedState(@NonNull Parcelable superState) {
        super(superState);
    }

    public VerticalDrawerLayoutSavedState(@NonNull Parcel in, @Nullable ClassLoader loader) {
        super(in, loader);
        openDrawerGravity = in.readInt();
        lockModeTop = in.readInt();
        lockModeBottom = in.readInt();
        lockModeStart= in.readInt();
        lockModeEnd = in.readInt();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeInt(openDrawerGravity);
        dest.writeInt(lockModeTop);
        dest.writeInt(lockModeBottom);
        dest.writeInt(lockModeStart);
        dest.writeInt(lockModeEnd);
    }
}
