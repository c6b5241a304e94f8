/*
 * Base for one-shot requests that emit a single value through an AsyncSubject, with optional
 * scheduling, retries and caching of the delivered value. build() starts the request and returns
 * the subject. Subclasses implement execute and report back through deliverResult, handleError or
 * fail, each of which uses the observer stored by startRequest. Once a value has been delivered,
 * later builds replay it without calling execute, and while a request is in flight, build()
 * returns null.
 */
package unnamed;

import androidx.annotation.NonNull;

import com.google.gson.JsonSyntaxException;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.subjects.AsyncSubject;

import java.lang.reflect.ParameterizedType;
import java.util.Date;
import java.util.Timer;
import java.util.TimerTask;

public abstract class RetryableRequest<T> implements Request<T> {
    public static final int DEFAULT_RETRIES = 2;
    public Class<T> dataClass;
    public Observer<T> observer;
    public JsonParser<T> parser;
    public Date scheduledDate;
    public Timer timer;
    public int maxRetries = 2;
    public int retryCount = 0;
    public T value;

    public abstract void execute(Observer<T> emitter);

    @Override
    public final Observable<T> build() {
        if (this.observer != null) {
            return null;
        }
        this.retryCount = 0;
        AsyncSubject<T> subject = AsyncSubject.create();
        startRequest(subject);
        return subject;
    }

    public final void deliverResult(@NonNull T t) {
        this.value = t;
        this.observer.onNext(this.value);
        complete();
    }

    private void startRequest(@NonNull Observer<T> emitter) {
        this.observer = emitter;
        if (this.value != null) {
            emitter.onNext(this.value);
            complete();
        } else if (this.scheduledDate != null) {
            scheduleRequest(emitter);
        } else {
            execute(emitter);
        }
    }

    private void scheduleRequest(final Observer<T> emitter) {
        if (this.scheduledDate != null) {
            // Any earlier timer is cancelled, so only the latest schedule runs.
            final Timer timer = resetTimer();
            timer.schedule(new TimerTask() {
                @Override
                public void run() {
                    // The timer is cancelled inside its one task, so its thread ends once the
                    // request is started.
                    timer.cancel();
                    RetryableRequest.this.execute(emitter);
                }
            }, this.scheduledDate);
        }
    }

    private Timer resetTimer() {
        Timer timer = this.timer;
        if (timer != null) {
            timer.cancel();
        }
        this.timer = new Timer();
        return this.timer;
    }

    private Class<T> getDataClass() {
        if (this.dataClass == null) {
            // Reads T from the type argument of the direct superclass, so the subclass must fix T;
            // for example, a subclass declared as extends RetryableRequest<User> gives User.class.
            this.dataClass = (Class) ((ParameterizedType) getClass().getGenericSuperclass()).getActualTypeArguments()[0];
        }
        return this.dataClass;
    }

    public final T parse(String str) throws Exception {
        if (this.parser != null) {
            return this.parser.parse(str);
        }
        return JsonUtils.fromJson(str, getDataClass());
    }

    public RetryableRequest<T> setParser(JsonParser<T> jsonParser) {
        this.parser = jsonParser;
        return this;
    }

    public void setMaxRetries(int i) {
        this.maxRetries = i;
    }

    public RetryableRequest<T> setScheduledDate(Date date) {
        this.scheduledDate = date;
        return this;
    }

    public final void complete() {
        this.observer.onComplete();
        // Clearing the observer lets a later build() start a new request.
        this.observer = null;
        this.retryCount = 0;
    }

    // JSON syntax errors fail at once; other errors are retried up to maxRetries times.
    public final void handleError(Exception exc) {
        if (exc instanceof JsonSyntaxException) {
            fail(exc);
            return;
        }
        // With the default maxRetries of 2, the first failure runs the request again and the
        // second fails it, so execute runs at most twice.
        this.retryCount++;
        if (this.retryCount < this.maxRetries) {
            // The scheduled date is still set, so a retry is scheduled again for that date, and
            // Timer runs it at once if the date has passed.
            startRequest(this.observer);
        } else {
            fail(exc);
        }
    }

    public final void fail(Exception exc) {
        this.observer.onError(exc);
        // Clearing the observer and the count readies the request for a fresh build().
        this.observer = null;
        this.retryCount = 0;
    }
}
