package unnamed;

/**
 * Headers of an HTTP response, with the status code kept under "ResponseCode".
 */
public class ResponseHeaders extends DefaultJsonInfo
{
}
