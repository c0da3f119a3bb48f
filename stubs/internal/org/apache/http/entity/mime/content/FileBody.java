/* Stand-in for httpmime's FileBody, repackaged under internal.org.apache.http (not served): a
 * file part of a multipart/form-data request. */
package internal.org.apache.http.entity.mime.content;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * The bytes of a file, sent as application/octet-stream under the file's name.
 */
public class FileBody implements ContentBody {

    private final File mFile;

    public FileBody(File file) {
        if (file == null) {
            throw new IllegalArgumentException("File may not be null");
        }
        mFile = file;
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
    public String getFilename() {
        return mFile.getName();
    }

    @Override
    public String getTransferEncoding() {
        return "binary";
    }

    @Override
    public long getContentLength() {
        return mFile.length();
    }

    @Override
    public void writeTo(OutputStream out) throws IOException {
        InputStream in = new FileInputStream(mFile);
        try {
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
        } finally {
            in.close();
        }
    }
}
