/*
 * Runs downloads on a worker thread. The loop takes a request, then either reports its cancel or
 * starts it and downloads it. It then finishes the request and removes it from the pending deque.
 * download() writes into a temporary file and resumes it with a Range header when the request's
 * file state says a part exists. It renames the temporary file to the final name when done. Every
 * event goes through post() to the listener on the callback handler.
 */
package unnamed;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.List;
import java.util.concurrent.BlockingQueue;

/**
 * A worker thread of RequestQueue: takes the next download by priority and writes it to
 * "<name>.nohttp" in its folder (resuming a part with a Range request), then renames it to the
 * name. Start, progress in percent, finish, cancel and error go to the listener on the main
 * thread.
 */
public class DownloadDispatcher extends Thread
{
    private final BlockingQueue<CacheableRequest> requestDeque;
    private final BlockingQueue<CacheableRequest> priorityQueue;
    private volatile boolean quit;

    public DownloadDispatcher(BlockingQueue<CacheableRequest> requestDeque, BlockingQueue<CacheableRequest> priorityQueue)
    {
        this.requestDeque = requestDeque;
        this.priorityQueue = priorityQueue;
    }

    public void quit()
    {
        // The flag is set before the interrupt so that the woken take() continues and the loop
        // head then ends.
        quit = true;
        interrupt();
    }

    @Override
    public void run()
    {
        while (!quit)
        {
            CacheableRequest request;
            try
            {
                request = priorityQueue.take();
            }
            catch (InterruptedException e)
            {
                continue;
            }
            if (request.isCanceled())
            {
                // A request canceled before it starts is never sent; its listener gets only
                // onCancel.
                post(request, 0, 0, null);
            }
            else
            {
                request.start();
                download(request);
            }
            // finish and removal run whatever download() did, including the early returns and
            // errors.
            request.finish();
            requestDeque.remove(request);
        }
    }

    /** Event 0 cancel, 1 start, 2 progress, 3 finish, 4 error. */
    private void post(final CacheableRequest request, final int event, final int progress, final Exception error)
    {
        // Without a listener nothing is posted, and the events are dropped.
        final DownloadListener2 listener = request.getCallback();
        if (listener == null)
        {
            return;
        }
        CallbackPoster.getHandler().post(new Runnable()
        {
            @Override
            public void run()
            {
                int what = request.getWhat();
                // Any event code other than 0 to 3 is delivered as an error.
                if (event == 0) listener.onCancel(what);
                else if (event == 1) listener.onStart(what);
                else if (event == 2) listener.onProgress(what, progress);
                else if (event == 3) listener.onFinish(what);
                else listener.onError(what, error);
            }
        });
    }

    private void download(CacheableRequest request)
    {
        String dir = request.getFileDir();
        String name = request.getFileName();
        int state = request.getFileState();
        // State 2 means the file is already complete: finish is reported with no request sent.
        if (state == 2)
        {
            post(request, 3, 100, null);
            return;
        }
        // Only state 1 resumes, from the temporary file's current length; a missing file gives
        // length 0 and no Range header.
        long range = state == 1 ? new File(dir, name + ".nohttp").length() : 0;
        if (range > 0)
        {
            request.setHeader("Range", "bytes=" + range + "-");
        }
        HttpResult result = new RequestExecutor(NoHttp.getNetworkStack()).execute(request);
        OutputStream out = null;
        try
        {
            if (result.getException() != null)
            {
                throw result.getException();
            }
            Headers headers = result.getHeaders();
            int code = headers.getResponseCode();
            if (code >= 400 || result.getStream() == null)
            {
                throw new IOException("Download failed with HTTP " + code + ": " + request.getAcceptEncoding());
            }
            // Any answer other than 206 carries the whole body, so range is reset and the
            // temporary file is overwritten instead of appended to.
            if (code != 206)
            {
                range = 0;
            }
            if (name == null)
            {
                // With no name on the request, it comes from the response. An existing file of
                // that name counts as finished unless a refresh is forced.
                name = fileName(headers, request.getAcceptEncoding());
                if (new File(dir, name).exists() && !request.isForceRefresh())
                {
                    post(request, 3, 100, null);
                    return;
                }
            }
            List<String> lengths = headers.getValues("Content-Length");
            // Content-Length covers only the bytes still to come, so the resumed part is added.
            // With 1000 bytes on disk and a length of 3000, total is 4000, and 1000 more bytes
            // read put done at 2000, which is 50%.
            long total = lengths.isEmpty() ? 0 : range + Long.parseLong(lengths.get(0));
            post(request, 1, 0, null);
            FileUtils.makeDirectory(dir);
            File temp = new File(dir, name + ".nohttp");
            out = new FileOutputStream(temp, range > 0);
            InputStream in = result.getStream();
            byte[] buf = new byte[8192];
            long done = range;
            int last = -1;
            for (int n; (n = in.read(buf)) != -1; )
            {
                if (request.isCanceled())
                {
                    post(request, 0, 0, null);
                    // The temporary file is left for a later resume; finally still closes the
                    // stream and the result.
                    return;
                }
                out.write(buf, 0, n);
                done += n;
                // Without a Content-Length, total is 0 and progress stays at 0.
                int progress = total > 0 ? (int) (done * 100 / total) : 0;
                // Progress is posted only when the whole percent changes, not for every 8 KB
                // chunk.
                if (progress != last)
                {
                    last = progress;
                    post(request, 2, progress, null);
                }
            }
            out.close();
            File file = new File(dir, name);
            // Any old file of the final name is deleted first, because renameTo may fail when the
            // target exists.
            FileUtils.deleteFile(file);
            if (!temp.renameTo(file))
            {
                throw new IOException("Can not rename " + temp + " to " + file);
            }
            post(request, 3, 100, null);
        }
        catch (Exception e)
        {
            Logger2.errorThrowable(e);
            post(request, 4, 0, e);
        }
        finally
        {
            FileUtils.closeQuietly(out);
            result.close();
        }
    }

    /** The name the server gives in Content-Disposition, else the last part of the URL path. */
    private static String fileName(Headers headers, String url)
    {
        // Each Content-Disposition value is tried in turn, and the first usable filename is taken.
        for (String value : headers.getValues("Content-Disposition"))
        {
            String name = HeaderUtils.parseHeadValue(value, "filename", null);
            if (name != null)
            {
                // getName keeps only the last part of the given name, so a name like a/../b.apk
                // becomes b.apk.
                name = new File(name).getName();
            }
            if (name != null && !name.isEmpty() && !name.equals(".") && !name.equals(".."))
            {
                return name;
            }
        }
        String path = android.net.Uri.parse(url).getLastPathSegment();
        // With no usable path segment, the current time in milliseconds becomes the name.
        return path == null || path.isEmpty() ? Long.toString(System.currentTimeMillis()) : path;
    }
}
