package app.retrofit;

/** Receives a request's result. */
public interface ResponseListener {
    /**
     * The result is an Object, so each receiver must cast it to the type its request yields.
     */
    void onResponse(Object result);
}
