/*
 * Copies the file's bytes unchanged into the part in 8 KB chunks, naming the part after the file.
 */
package com.lidroid.xutils.http.client.multipart.content;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Stand-in for xUtils 2's FileBody: a file part of a multipart body.
 */
public class FileBody implements ContentBody {
    private final File file;

    public FileBody(File file) {
        if (file == null)
            throw new IllegalArgumentException("File may not be null");
        this.file = file;
    }

    @Override
    public String getFilename() {
        return file.getName();
    }

    @Override
    public String getMimeType() {
        return "application/octet-stream";
    }

    @Override
    public String getCharset() {
        return null;
    }

    @Override
    public void writeTo(OutputStream out) throws IOException {
        InputStream in = new FileInputStream(file);
        try {
            byte[] buf = new byte[8192];
            int n;
            while ((n = in.read(buf)) != -1) {
                out.write(buf, 0, n);
            }
        } finally {
            in.close();
        }
    }
}
