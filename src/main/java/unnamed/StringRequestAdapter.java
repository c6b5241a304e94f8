/*
 * Adapts a RequestData to the BaseDataSource contract for string results, routing each call to the
 * matching RequestHelper string method.
 */
package unnamed;

public class StringRequestAdapter extends BaseDataSource<String> {

    /**
     * Stores the request in the inherited field that all three methods read.
     */
    public StringRequestAdapter(RequestData requestData) {
        this.request = requestData;
    }

    @Override
    public void execute(ResponseCallback responseCallback) {
        RequestHelper.executeForString(request, responseCallback);
    }

    @Override
    public HttpResponse<String> toObservable() {
        return RequestHelper.getStringObservable(request);
    }

    @Override
    public String getResult() {
        return RequestHelper.getString(request);
    }
}
