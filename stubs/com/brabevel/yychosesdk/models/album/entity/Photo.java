// Stand-in for the maker's photo library (not served): a chosen photo.
package com.brabevel.yychosesdk.models.album.entity;

public class Photo {

    public String path;

    public Photo(String path) {
        this.path = path;
    }
}
