/*
 * Parcelable chapter reference that the screens hand on in intent extras. writeToParcel and the
 * Parcel constructor must keep the same field order: index, then id, then title.
 */
package com.welravex.enggermanvocs.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A chapter as the screens pass it on. index is the chapter's position in App.vocabSections.
 */
public class Category implements Parcelable {
    /**
     * AdsTest opens a category whose index is -1, and such a category goes straight to
     * DetailActivity without an ad.
     */
    public int index;
    public String id;
    public String title;

    public Category() {
    }

    /**
     * Reads in the order writeToParcel writes. Changing one without the other mixes up the fields.
     */
    protected Category(Parcel in) {
        index = in.readInt();
        id = in.readString();
        title = in.readString();
    }

    /**
     * Required by Parcelable so that getParcelableExtra can rebuild the object from an intent.
     */
    public static final Creator<Category> CREATOR = new Creator<Category>() {
        @Override
        public Category createFromParcel(Parcel in) {
            return new Category(in);
        }

        @Override
        public Category[] newArray(int size) {
            return new Category[size];
        }
    };

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(index);
        dest.writeString(id);
        dest.writeString(title);
    }
}
