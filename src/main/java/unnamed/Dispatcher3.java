/*
 * Runs requests on a worker thread. The loop blocks on the waiting queue, executes each request it
 * takes and parses the body with the request's own parse. It then posts the outcome to the
 * request's listener through the callback handler. allRequests holds the requests still pending,
 * so each one is removed from it once it has run. quit() and the loop share only the volatile
 * flag.
 */
package unnamed;

import java.util.concurrent.BlockingQueue;

/**
 * A worker thread of RequestQueue2: takes the next request by priority, runs it through
 * CacheDispatcher, parses the body and calls the request's listener on the main thread.
 */
public class Dispatcher3 extends Thread
{

    private final BlockingQueue<Request2<?>> allRequests;
    private final BlockingQueue<Request2<?>> waitingQueue;
    private volatile boolean quit;

    public Dispatcher3(BlockingQueue<Request2<?>> allRequests, BlockingQueue<Request2<?>> waitingQueue)
    {
        this.allRequests = allRequests;
        this.waitingQueue = waitingQueue;
    }

    public void quit()
    {
        // The flag is set before the interrupt: the interrupt wakes a blocked take(), its catch
        // continues, and the loop head then sees quit and stops.
        quit = true;
        interrupt();
    }

    @Override
    public void run()
    {
        while (!quit)
        {
            Request2<?> request;
            try
            {
                request = waitingQueue.take();
            }
            catch (InterruptedException e)
            {
                continue;
            }
            execute(request);
        }
    }

    private <T> void execute(final Request2<T> request)
    {
        final HttpResponse<T> response;
        // A request canceled before it runs is never sent; its null response later makes the
        // listener get onCancel.
        if (request.isCanceled())
        {
            response = null;
        }
        else
        {
            request.start();
            response = RequestHelper.run(request, request, new RequestHelper.Converter<T>()
            {
                @Override
                public T convert(ResponseHeaders headers, byte[] body) throws Throwable
                {
                    return request.parse(headers, body);
                }
            });
        }
        // finish and the removal from allRequests happen for every request, canceled or not,
        // before the callback is posted.
        request.finish();
        allRequests.remove(request);
        CallbackPoster.getHandler().post(new Runnable()
        {
            @Override
            public void run()
            {
                DataListener<T> listener = request.getListener();
                if (listener == null)
                {
                    return;
                }
                // Cancel is checked again on the main thread, so a request canceled while it ran
                // still reports onCancel even when a response came back.
                if (response == null || request.isCanceled())
                {
                    listener.onCancel(request.getWhat());
                }
                else if (response.isSuccess())
                {
                    listener.onSuccess(request.getWhat(), response);
                }
                else
                {
                    listener.onError(request.getWhat(), response);
                }
            }
        });
    }
}
