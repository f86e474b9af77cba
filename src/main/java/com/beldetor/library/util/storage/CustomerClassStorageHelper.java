/*
 * Stores a string-to-string map as one JSON file: write replaces the whole file and read parses it
 * back. Failures are printed, not thrown. read falls back to a new empty map when the file is
 * missing or unreadable, or when it parses to null.
 */
package com.beldetor.library.util.storage;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.charset.Charset;
import java.util.HashMap;
import java.util.Map;

/**
 * 客户定制页面映射（标准类名 -> 客户类名）的文件缓存
 */
public class CustomerClassStorageHelper {
    private static final Charset UTF8 = Charset.forName("UTF-8");
    private File file;

    public CustomerClassStorageHelper(String path) {
        this.file = new File(path);
    }

    public void write(Map<String, String> classes) {
        try {
            // Creates missing parent directories first, because FileOutputStream cannot create a
            // file in a directory that does not exist.
            file.getParentFile().mkdirs();
            FileOutputStream out = new FileOutputStream(file);
            try {
                out.write(JSON.toJSONString(classes).getBytes(UTF8));
            } finally {
                // Closing in finally releases the stream even when the write throws.
                out.close();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public Map<String, String> read() {
        try {
            if (file.exists()) {
                String json = new String(java.nio.file.Files.readAllBytes(file.toPath()), UTF8);
                // The TypeReference keeps the generic types, so values come back as strings in a
                // HashMap.
                Map<String, String> map = JSON.parseObject(json, new TypeReference<HashMap<String, String>>() {
                });
                if (map != null)
                    return map;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return new HashMap<String, String>();
    }
}
