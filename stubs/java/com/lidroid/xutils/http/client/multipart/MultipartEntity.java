package com.lidroid.xutils.http.client.multipart;

import com.lidroid.xutils.http.client.multipart.content.ContentBody;

import org.apache.http.entity.AbstractHttpEntity;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

/**
 * Stand-in for xUtils 2's MultipartEntity: writes its parts as a multipart/form-data body.
 */
public class MultipartEntity extends AbstractHttpEntity {
    private static final byte[] CRLF = {'\r', '\n'};

    private final HttpMultipartMode mode;
    private final String boundary;
    private final List<String> names = new ArrayList<String>();
    private final List<ContentBody> bodies = new ArrayList<ContentBody>();

    public MultipartEntity(HttpMultipartMode mode) {
        this.mode = mode == null ? HttpMultipartMode.STRICT : mode;
        this.boundary = "----" + UUID.randomUUID().toString().replace("-", "");
        setContentType("multipart/form-data; boundary=" + boundary);
    }

    public void addPart(String name, ContentBody body) {
        names.add(name);
        bodies.add(body);
    }

    @Override
    public boolean isRepeatable() {
        return true;
    }

    @Override
    public long getContentLength() {
        // Always -1, so the length is reported as unknown, whereas the library's MultipartEntity
        // totals the part lengths when every part's length is known.
        return -1;
    }

    @Override
    public InputStream getContent() throws IOException {
        // The whole body is rendered into memory and returned, whereas the library's
        // MultipartEntity does not implement getContent and throws UnsupportedOperationException.
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        writeTo(out);
        return new ByteArrayInputStream(out.toByteArray());
    }

    @Override
    public void writeTo(OutputStream out) throws IOException {
        for (int i = 0; i < bodies.size(); i++) {
            ContentBody body = bodies.get(i);
            StringBuilder head = new StringBuilder();
            head.append("--").append(boundary).append("\r\n");
            head.append("Content-Disposition: form-data; name=\"").append(names.get(i)).append('"');
            if (body.getFilename() != null)
                head.append("; filename=\"").append(body.getFilename()).append('"');
            head.append("\r\n");
            if (mode == HttpMultipartMode.STRICT || body.getFilename() != null) {
                head.append("Content-Type: ").append(body.getMimeType());
                if (body.getCharset() != null)
                    head.append("; charset=").append(body.getCharset());
                head.append("\r\n");
            }
            if (mode == HttpMultipartMode.STRICT) {
                head.append("Content-Transfer-Encoding: ")
                        .append(body.getFilename() != null ? "binary" : "8bit").append("\r\n");
            }
            head.append("\r\n");
            out.write(head.toString().getBytes("UTF-8"));
            body.writeTo(out);
            out.write(CRLF);
        }
        out.write(("--" + boundary + "--\r\n").getBytes("UTF-8"));
        out.flush();
    }

    @Override
    public boolean isStreaming() {
        return false;
    }
}
