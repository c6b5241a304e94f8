/*
 * Copies a source supplied by subclasses (openStream and computeLength) into a given output
 * stream. Start, progress, error, finish and cancel are reported by posting a new CallbackEvent to
 * the handler from CallbackPoster, which delivers each one to the bound listener. Call bind before
 * writeTo; otherwise taskId is 0 and listener is null, so every event runs but notifies nobody.
 * canceled is volatile, so a cancel from another thread stops the copy loop before its next read.
 */
package unnamed;

import android.text.TextUtils;

import java.io.Closeable;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URLConnection;

public abstract class DownloadTask implements FormItem, RequestHeaders, Task {

	public String fileName;
	public int taskId;
	public DownloadListener2 listener;
	public String mimeType;
	public boolean started = false;
	public volatile boolean canceled = false;
	public boolean finished = false;

	public DownloadTask(String fileName, String mimeType) {
		this.fileName = fileName;
		this.mimeType = mimeType;
	}

	public abstract long computeLength();

	/**
	 * Posts EVENT_FINISH, which CallbackEvent.run delivers as onCancel, not onFinish.
	 */
	public void postCancel() {
		CallbackEvent event = new CallbackEvent(taskId, listener);
		event.setFinish();
		CallbackPoster.getHandler().post(event);
	}

	/**
	 * Posts EVENT_COMPLETE, which is delivered as onFinish.
	 */
	public void postComplete() {
		CallbackEvent event = new CallbackEvent(taskId, listener);
		event.setComplete();
		CallbackPoster.getHandler().post(event);
	}

	public void postStart() {
		CallbackEvent event = new CallbackEvent(taskId, listener);
		event.setStart();
		CallbackPoster.getHandler().post(event);
	}

	public void bind(int taskId, DownloadListener2 listener) {
		this.taskId = taskId;
		this.listener = listener;
	}

	@Override
	public void writeTo(OutputStream outputStream) {
		// A task canceled before writeTo opens no stream and posts no events, but it is still
		// marked finished below.
		if (!isCanceled()) {
			InputStream inputStream = null;
			try {
				inputStream = FileUtils.wrapStream(this.openStream());
				start();
				postStart();

				// getContentLength gives 0 once the task is canceled, and a total of 0 turns off
				// progress reports for the whole copy.
				long total = getContentLength();
				long curr = 0;
				int len = -1;
				int progress = 0;
				int last = 0;
				byte[] buff = new byte[1024 * 4];
				while (!isCanceled()) {
					len = inputStream.read(buff);
					if (len == -1)
						break;
					outputStream.write(buff, 0, len);
					// Bytes are only counted while both total and listener are set, so with either
					// missing no progress is ever posted.
					if (total != 0 && listener != null) {
						curr += len;
						// The percent uses long math with the multiply done first: 3000 of 10000
						// bytes gives 30. If more bytes arrive than computeLength reported, the
						// value can go past 100.
						progress = (int) (curr * 100 / total);
						// 只在进度为3、5、7的倍数且有变化时通知
						if (progress % 3 == 0 || progress % 5 == 0
								|| progress % 7 == 0) {
							// last starts at 0, so a percent of 0 is never posted. A percent such
							// as 30 is posted once even if several reads stay at 30, while 31 or
							// 32 are never posted. 100 passes, because it is divisible by 5.
							if (last != progress) {
								last = progress;
								postProgress(progress);
							}
						}
					}
				}
			} catch (IOException e) {
				// Failures while opening, reading or writing are logged and reported through
				// onError, and writeTo then returns normally instead of rethrowing.
				Logger2.errorThrowable(e);
				postError(e);
			} finally {
				FileUtils.closeQuietly((Closeable) inputStream);
				// Runs in finally, so onFinish is posted even after an error or a cancel, and
				// follows any onError.
				postComplete();
			}
		}
		// Reached whether or not any data was copied, so isFinished is true after writeTo returns
		// normally.
		this.finish();
	}

	public void postError(Exception e) {
		CallbackEvent event = new CallbackEvent(taskId, listener);
		event.setError(e);
		CallbackPoster.getHandler().post(event);
	}

	public abstract InputStream openStream() throws IOException;

	@Override
	public void cancel() {
		// A repeated cancel posts no second onCancel.
		if (canceled)
			return;
		this.canceled = true;
		postCancel();
	}

	public void postProgress(int progress) {
		CallbackEvent event = new CallbackEvent(taskId, listener);
		event.setProgress(progress);
		CallbackPoster.getHandler().post(event);
	}

	@Override
	public String getMimeType() {
		// The MIME type is first guessed from the file name's extension, and the result is stored
		// in mimeType so later calls skip the guess.
		String fileName = getFileName();
		if (TextUtils.isEmpty(mimeType) && !TextUtils.isEmpty(fileName)) {
			mimeType = URLConnection.guessContentTypeFromName(getFileName());
		}

		if (TextUtils.isEmpty(mimeType)) {
			mimeType = "application/octet-stream";
		}

		return mimeType;
	}

	@Override
	public boolean isCanceled() {
		return canceled;
	}

	@Override
	public boolean isFinished() {
		return this.finished;
	}

	@Override
	public String getFileName() {
		if (TextUtils.isEmpty(this.fileName)) {
			// A missing name becomes the current time in milliseconds. It is stored, so later
			// calls return the same name.
			this.fileName = Long.toString(System.currentTimeMillis());
		}
		return fileName;
	}

	@Override
	public void start() {
		started = true;
	}

	@Override
	public final long getContentLength() {
		// After a cancel, computeLength is never called.
		if (!isCanceled())
			return computeLength();
		return 0;
	}

	@Override
	public void finish() {
		finished = true;
	}

	/**
	 * Each post uses a fresh event, so a queued progress value is not overwritten by later
	 * progress. Exactly one setter chooses the type before posting, and run then calls the
	 * listener on the handler's thread.
	 */
	public class CallbackEvent implements Runnable {

		public static final int EVENT_START = 0x00;
		public static final int EVENT_FINISH = 0x01;
		public static final int EVENT_PROGRESS = 0x02;
		public static final int EVENT_COMPLETE = 0x03;
		public static final int EVENT_ERROR = 0x04;
		public final int taskId;
		public final DownloadListener2 listener;
		/**
		 * If no setter is called the type stays 0, which is EVENT_START.
		 */
		public int eventType;

		public CallbackEvent(int taskId, DownloadListener2 listener) {
			this.taskId = taskId;
			this.listener = listener;
		}

		public void setFinish() {
			this.eventType = EVENT_FINISH;
		}

		public void setComplete() {
			this.eventType = EVENT_COMPLETE;
		}

		public void setStart() {
			this.eventType = EVENT_START;
		}

		@Override
		public void run() {
			if (listener != null) {
				if (eventType == EVENT_START) {
					listener.onStart(taskId);
				} else if (eventType == EVENT_COMPLETE) {
					listener.onFinish(taskId);
				} else if (eventType == EVENT_PROGRESS) {
					listener.onProgress(taskId, progress);
				} else if (eventType == EVENT_FINISH) {
					listener.onCancel(taskId);
				} else if (eventType == EVENT_ERROR) {
					listener.onError(taskId, error);
				}
			}
		}

		public void setProgress(int progress) {
			this.eventType = EVENT_PROGRESS;
			this.progress = progress;
		}

		public void setError(Exception error) {
			this.eventType = EVENT_ERROR;
			this.error = error;
		}

		public int progress;
		public Exception error;
	}

	@Override
	public boolean isStarted() {
		return started;
	}

}
