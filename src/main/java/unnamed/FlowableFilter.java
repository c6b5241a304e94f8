package unnamed;

public final class FlowableFilter<T> extends az1<T, T> {

    public final pw1<? super T> predicate;

    public FlowableFilter(zt1<T> source, pw1<? super T> predicate) {
        super(source);
        this.predicate = predicate;
    }

    @Override
    public void e(lv2<? super T> s) {
        if (s instanceof uw1) {
            X.a(new FilterConditionalSubscriber<>((uw1<? super T>) s, predicate));
        } else {
            X.a(new FilterSubscriber<>(s, predicate));
        }
    }

    public static final class FilterSubscriber<T> extends s72<T, T>
            implements uw1<T> {
        public final pw1<? super T> predicate;

        public FilterSubscriber(lv2<? super T> actual, pw1<? super T> predicate) {
            super(actual);
            this.predicate = predicate;
        }

        @Override
        public void onNext(T t) {
            if (!a(t)) {
                X.request(1);
            }
        }

        @Override
        public boolean a(T t) {
            if (Z) {
                return false;
            }

            // fused mode: only signal downstream
            if (a0 != 0) {
                W.onNext(null);
                return true;
            }

            boolean b;

            try {
                b = predicate.a(t);
            } catch (Throwable e) {
                a(e);
                return true;
            }
            if (b) {
                W.onNext(t);
            }
            return b;
        }

        @Override
        public int requestFusion(int mode) {
            return a(mode);
        }

        @pv1
        @Override
        public T poll() throws Exception {
            fx1<T> qs = Y;
            pw1<? super T> f = predicate;

            for (; ; ) {
                T v = qs.poll();
                if (v == null) {
                    return null;
                }

                if (f.a(v)) {
                    return v;
                }

                // async fusion: replace the dropped item
                if (a0 == 2) {
                    qs.request(1);
                }
            }
        }
    }

    public static final class FilterConditionalSubscriber<T> extends r72<T, T> {
        public final pw1<? super T> predicate;

        public FilterConditionalSubscriber(uw1<? super T> actual, pw1<? super T> predicate) {
            super(actual);
            this.predicate = predicate;
        }

        @Override
        public void onNext(T t) {
            if (!a(t)) {
                X.request(1);
            }
        }

        @Override
        public boolean a(T t) {
            if (Z) {
                return false;
            }

            // fused mode: only signal downstream
            if (a0 != 0) {
                return W.a(null);
            }

            boolean b;

            try {
                b = predicate.a(t);
            } catch (Throwable e) {
                a(e);
                return true;
            }
            return b && W.a(t);
        }

        @Override
        public int requestFusion(int mode) {
            return a(mode);
        }

        @pv1
        @Override
        public T poll() throws Exception {
            fx1<T> qs = Y;
            pw1<? super T> f = predicate;

            for (; ; ) {
                T v = qs.poll();
                if (v == null) {
                    return null;
                }

                if (f.a(v)) {
                    return v;
                }

                // async fusion: replace the dropped item
                if (a0 == 2) {
                    qs.request(1);
                }
            }
        }
    }
}
