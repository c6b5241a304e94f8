/*
 * Serves one fixed RequestData as raw bytes, passing each of its three access styles (listener,
 * response object, direct byte array) to the matching RequestHelper call.
 */
package unnamed;

public class ByteArrayLoader extends BaseDataSource<byte[]> {
	public ByteArrayLoader(RequestData requestData) {
		this.requestData = requestData;
	}

	@Override
	public void attachListener(ResponseCallback listener) {
		RequestHelper.executeForBytes(requestData, listener);
	}

	@Override
	public HttpResponse<byte[]> getResponse() {
		return RequestHelper.getBytesObservable(requestData);
	}

	@Override
	public byte[] getBytes() {
		return RequestHelper.getBytes(requestData);
	}

}
