package backend;

import com.alibaba.fastjson.JSONObject;

import java.io.UnsupportedEncodingException;
import java.util.Arrays;

/**
 * Reads a multipart/form-data request (the app's uploads) into a body: text parts as fields, each
 * file part stored in the server's files under uploads/ with the field holding that path.
 */
class Multipart {

    static boolean is(String contentType) {
        return contentType != null && contentType.startsWith("multipart/form-data");
    }

    static JSONObject parse(Backend backend, String contentType, byte[] request) throws UnsupportedEncodingException {
        JSONObject body = new JSONObject(true);
        String boundary = "--" + contentType.substring(contentType.indexOf("boundary=") + 9).trim();
        // ISO-8859-1 keeps one char per byte, so offsets in the text are offsets in the bytes
        String text = new String(request, "ISO-8859-1");
        int at = text.indexOf(boundary);
        while (at >= 0) {
            int start = at + boundary.length() + 2;
            int next = text.indexOf("\r\n" + boundary, start);
            if (next < 0)
                break;
            int headEnd = text.indexOf("\r\n\r\n", start);
            String head = new String(request, start, headEnd - start, "UTF-8");
            byte[] content = Arrays.copyOfRange(request, headEnd + 4, next);
            String name = attribute(head, "name");
            String filename = attribute(head, "filename");
            if (filename == null) {
                body.put(name, new String(content, "UTF-8"));
            } else {
                String path = "uploads/" + (backend.files.size() + 1) + "-" + filename;
                backend.files.put(path, content);
                body.put(name, path);
            }
            at = next + 2;
        }
        return body;
    }

    private static String attribute(String head, String name) {
        int i = head.indexOf(" " + name + "=\"");
        if (i < 0)
            return null;
        int from = i + name.length() + 3;
        return head.substring(from, head.indexOf('"', from));
    }
}
