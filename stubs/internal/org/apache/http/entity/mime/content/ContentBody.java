/* Stand-in for httpmime's content body, repackaged under internal.org.apache.http (not served):
 * the body of one part of a multipart/form-data request. */
package internal.org.apache.http.entity.mime.content;

import java.io.IOException;
import java.io.OutputStream;

/**
 * One part's body with what its part headers need.
 */
public interface ContentBody {

    /** MIME type, e.g. "text/plain". */
    String getMimeType();

    /** Character set name for text, or null. */
    String getCharset();

    /** File name for a file part, or null. */
    String getFilename();

    /** Content-Transfer-Encoding of the part, e.g. "8bit" or "binary". */
    String getTransferEncoding();

    /** Length in bytes, or -1 if not known. */
    long getContentLength();

    /** Writes the body bytes. */
    void writeTo(OutputStream out) throws IOException;
}
