/* Stand-in for the OkGo HTTP library (not served by any registry this project reaches): what a request tells its caller. */
package com.lzy.okgo.callback;

import java.io.InputStream;

/**
 * OkGo's callbacks take Response objects.
 */
public abstract class Callback<T> {

    /** Turns the answer's body into T; runs off the main thread. */
    public abstract T convertResponse(InputStream body, long contentLength) throws Exception;

    /** On the main thread. */
    public abstract void onSuccess(T body);

    /** On the main thread: the server could not be reached, answered an error or its body could not be read. */
    public abstract void onError(Exception e);
}
