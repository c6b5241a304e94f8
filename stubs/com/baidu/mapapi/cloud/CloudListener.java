// Stand-in for the Baidu map SDK's cloud search listener (CloudListener), which Maven Central does
// not serve: told a search's result or a detail's result, with its error code (0 = found).
package com.baidu.mapapi.cloud;

public interface CloudListener
{
    void onGetSearchResult(CloudSearchResult result, int error);

    void onGetDetailSearchResult(DetailSearchResult result, int error);
}
