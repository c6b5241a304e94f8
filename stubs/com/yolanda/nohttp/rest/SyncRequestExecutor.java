// Stand-in for the nohttp library's SyncRequestExecutor (not served by Maven Central): runs a
// request on the calling thread, through the cache rules and the network, and parses the reply.
package com.yolanda.nohttp.rest;

import unnamed.HttpResponse;
import unnamed.RequestHelper;
import unnamed.ResponseHeaders;
import unnamed.ResponseParser;

public enum SyncRequestExecutor
{
    INSTANCE;

    public <T> HttpResponse<T> execute(final ResponseParser<T> parser)
    {
        return RequestHelper.run(parser, parser, new RequestHelper.Converter<T>()
        {
            @Override
            public T convert(ResponseHeaders headers, byte[] body) throws Throwable
            {
                return parser.parse(headers, body);
            }
        });
    }
}
