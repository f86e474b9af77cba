package com.beldetor.library.img;

import java.io.File;

/**
 * Keeps downloaded images as files in one folder, each named after the last part of its url, so
 * that a shared image keeps a readable name.
 */
public class RealNameImageStore {

    private File folder;

    public RealNameImageStore(File folder) {
        this.folder = folder;
        if (!folder.exists()) {
            folder.mkdirs();
        }
    }

    /**
     * The file where the image of this url is kept; the url's hash is added so that two urls
     * ending in the same name, or two queries on the same path, stay apart.
     */
    public String pathFromUrl(String url) {
        String path = url;
        String query = "_" + Integer.toHexString(url.hashCode());
        int q = url.indexOf('?');
        if (q >= 0) {
            path = url.substring(0, q);
        }
        String name = path.substring(path.lastIndexOf('/') + 1).replaceAll("[^A-Za-z0-9._-]", "_");
        if (name.length() == 0) {
            name = "img";
        }
        int dot = name.lastIndexOf('.');
        if (dot > 0) {
            name = name.substring(0, dot) + query + name.substring(dot);
        } else {
            name = name + query + ".jpg";
        }
        return new File(folder, name).getAbsolutePath();
    }
}
