/*
 * Holds one intro slide's background as a drawable resource id, read and written through its
 * getter and setter.
 */
package com.vn.pelrira.core.introScreen;

/**
 * One intro slide: its background drawable.
 */
public class ImageModel {
    private int image_drawable;

    public int getImage_drawable() {
        return image_drawable;
    }

    public void setImage_drawable(int image_drawable) {
        this.image_drawable = image_drawable;
    }
}
