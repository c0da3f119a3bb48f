/* Stand-in for httpmime's MultipartEntity, repackaged under internal.org.apache.http (not
 * served): a multipart/form-data request body with a random boundary, written part by part. */
package internal.org.apache.http.entity.mime;

import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.List;

import internal.org.apache.http.entity.mime.content.ContentBody;

/**
 * A multipart/form-data body: each part has a Content-Disposition header with its name (and file
 * name), a Content-Type and a Content-Transfer-Encoding, then its bytes; header text is UTF-8.
 */
public class MultipartEntity {

    private static final byte[] CRLF = {'\r', '\n'};
    private static final byte[] DASHES = {'-', '-'};
    private static final char[] BOUNDARY_CHARS =
            "-_1234567890abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ".toCharArray();

    private final String mBoundary;
    private final List<String> mNames = new ArrayList<>();
    private final List<ContentBody> mBodies = new ArrayList<>();

    public MultipartEntity() {
        SecureRandom random = new SecureRandom();
        StringBuilder boundary = new StringBuilder();
        int length = 30 + random.nextInt(11);
        for (int i = 0; i < length; i++) {
            boundary.append(BOUNDARY_CHARS[random.nextInt(BOUNDARY_CHARS.length)]);
        }
        mBoundary = boundary.toString();
    }

    /** Adds a part with the given form field name. */
    public void addPart(String name, ContentBody body) {
        if (name == null || body == null) {
            throw new IllegalArgumentException("Name and body may not be null");
        }
        mNames.add(name);
        mBodies.add(body);
    }

    /** The value of the request's Content-Type header, with the boundary. */
    public String getContentType() {
        return "multipart/form-data; boundary=" + mBoundary;
    }

    /** Length of the whole body in bytes, or -1 if a part's length is not known. */
    public long getContentLength() {
        byte[] boundary = mBoundary.getBytes(StandardCharsets.US_ASCII);
        long length = 0;
        for (int i = 0; i < mBodies.size(); i++) {
            long bodyLength = mBodies.get(i).getContentLength();
            if (bodyLength < 0) {
                return -1;
            }
            length += DASHES.length + boundary.length + CRLF.length
                    + partHeaders(mNames.get(i), mBodies.get(i)).length + CRLF.length
                    + bodyLength + CRLF.length;
        }
        return length + DASHES.length + boundary.length + DASHES.length + CRLF.length;
    }

    /** Writes the whole body. */
    public void writeTo(OutputStream out) throws IOException {
        byte[] boundary = mBoundary.getBytes(StandardCharsets.US_ASCII);
        for (int i = 0; i < mBodies.size(); i++) {
            out.write(DASHES);
            out.write(boundary);
            out.write(CRLF);
            out.write(partHeaders(mNames.get(i), mBodies.get(i)));
            out.write(CRLF);
            mBodies.get(i).writeTo(out);
            out.write(CRLF);
        }
        out.write(DASHES);
        out.write(boundary);
        out.write(DASHES);
        out.write(CRLF);
        out.flush();
    }

    /** The header lines of one part, each ending in CRLF. */
    private static byte[] partHeaders(String name, ContentBody body) {
        StringBuilder headers = new StringBuilder("Content-Disposition: form-data; name=\"")
                .append(escape(name)).append('"');
        if (body.getFilename() != null) {
            headers.append("; filename=\"").append(escape(body.getFilename())).append('"');
        }
        headers.append("\r\nContent-Type: ").append(body.getMimeType());
        if (body.getCharset() != null) {
            headers.append("; charset=").append(body.getCharset());
        }
        headers.append("\r\nContent-Transfer-Encoding: ").append(body.getTransferEncoding()).append("\r\n");
        return headers.toString().getBytes(StandardCharsets.UTF_8);
    }

    /** Keeps a quoted header value on one line and inside its quotes. */
    private static String escape(String value) {
        return value.replace("\"", "%22").replace("\r", "%0D").replace("\n", "%0A");
    }
}
