/*
 * Wraps a byte array in a ByteArrayInputStream so it can be sent as a StreamRequest, with an
 * optional content type.
 */
package unnamed;

import java.io.ByteArrayInputStream;

public class ByteArrayRequest extends StreamRequest {
	
	public ByteArrayRequest(byte[] source, String url) {
		super(new ByteArrayInputStream(source), url);
	}
	
	public ByteArrayRequest(byte[] source, String url, String contentType) {
		super(new ByteArrayInputStream(source), url, contentType);
	}

}
