package unnamed;

import java.io.IOException;
import java.io.OutputStream;

/**
 * Writes the request body.
 */
public interface RequestBody
{
    void writeResponseTo(OutputStream outputStream) throws IOException;
}
