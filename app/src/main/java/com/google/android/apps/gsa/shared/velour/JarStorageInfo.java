/*
 * Holds the four file locations of one stored jar: its jar file and its dex, oat and native
 * library directories. It carries them across processes as a Parcelable of four path strings.
 */
package com.google.android.apps.gsa.shared.velour;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.File;

public final class JarStorageInfo implements Parcelable {
    /**
     * VelourServiceProxy uses CREATOR to rebuild the object from a reply.
     */
    public static final Creator CREATOR = new Creator() {
        @Override
        public final Object createFromParcel(Parcel parcel) {
            return new JarStorageInfo(parcel);
        }

        @Override
        public final Object[] newArray(int size) {
            return new JarStorageInfo[size];
        }
    };
    public final File dexDir;
    public final File jarFile;
    public final File libDir;
    public final File oatDir;

    public JarStorageInfo(File file, File file2, File file3, File file4) {
        this.jarFile = file;
        this.dexDir = file2;
        this.oatDir = file3;
        this.libDir = file4;
    }

    JarStorageInfo(Parcel parcel) {
        // Reads the paths in the order writeToParcel writes them (jar, dex, oat, lib); changing
        // either order swaps directories silently.
        this(new File(parcel.readString()), new File(parcel.readString()), new File(parcel.readString()), new File(parcel.readString()));
    }

    @Override
    public final int describeContents() {
        return 0;
    }

    @Override
    public final void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(this.jarFile.getPath());
        parcel.writeString(this.dexDir.getPath());
        parcel.writeString(this.oatDir.getPath());
        parcel.writeString(this.libDir.getPath());
    }
}
