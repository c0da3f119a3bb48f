/* Stand-in for httpmime's StringBody, repackaged under internal.org.apache.http (not served): a
 * text part of a multipart/form-data request. */
package internal.org.apache.http.entity.mime.content;

import java.io.IOException;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;

/**
 * Text encoded in the given character set (UTF-8 when none is given), sent as text/plain.
 */
public class StringBody implements ContentBody {

    private final byte[] mContent;
    private final Charset mCharset;

    public StringBody(String text, Charset charset) throws UnsupportedEncodingException {
        if (text == null) {
            throw new IllegalArgumentException("Text may not be null");
        }
        mCharset = charset == null ? StandardCharsets.UTF_8 : charset;
        mContent = text.getBytes(mCharset);
    }

    @Override
    public String getMimeType() {
        return "text/plain";
    }

    @Override
    public String getCharset() {
        return mCharset.name();
    }

    @Override
    public String getFilename() {
        return null;
    }

    @Override
    public String getTransferEncoding() {
        return "8bit";
    }

    @Override
    public long getContentLength() {
        return mContent.length;
    }

    @Override
    public void writeTo(OutputStream out) throws IOException {
        out.write(mContent);
    }
}
