/*
 * Stand-in for Artwork of the old Muzei API (before 3.x), which no package registry serves: the
 * title and image of a published picture, made with its Builder.
 */
package com.google.android.apps.muzei.api;

import android.net.Uri;

public class Artwork {

    private String mTitle;
    private Uri mImageUri;

    public String getTitle() {
        return mTitle;
    }

    public Uri getImageUri() {
        return mImageUri;
    }

    public static class Builder {

        private final Artwork mArtwork = new Artwork();

        public Builder title(String title) {
            mArtwork.mTitle = title;
            return this;
        }

        public Builder imageUri(Uri imageUri) {
            mArtwork.mImageUri = imageUri;
            return this;
        }

        public Artwork build() {
            return mArtwork;
        }
    }
}
