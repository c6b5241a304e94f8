package unnamed;

import java.io.IOException;
import java.io.OutputStream;

/**
 * A file part of a multipart request body.
 */
public interface FormItem
{
    long getContentLength();

    void writeTo(OutputStream outputStream) throws IOException;

    String getMimeType();

    String getFileName();
}
