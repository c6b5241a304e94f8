/*
 * An HttpResponse that carries nothing: it reports failure, zero timing and response code, and not
 * cached. It returns null for body, exception, headers, tag and request, so callers must handle
 * those nulls.
 */
package unnamed;

public class EmptyResponse implements HttpResponse
{

	@Override
	public boolean isSuccess()
	{
		return false;
	}

	@Override
	public long getNetworkMillis()
	{
		return 0;
	}

	@Override
	public int getResponseCode()
	{
		return 0;
	}

	@Override
	public boolean isFromCache()
	{
		return false;
	}

	@Override
	public Object get()
	{
		return null;
	}

	@Override
	public Exception getException()
	{
		return null;
	}

	@Override
	public Headers getHeaders()
	{
		return null;
	}

	@Override
	public Object getTag()
	{
		return null;
	}

	@Override
	public ResponseParser request()
	{
		return null;
	}

}
