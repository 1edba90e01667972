package com.lanmetix;

import com.lanmetix.utils.Result;

/** Receives the outcome of one of the client's calls. */
public interface ResultCompletion<T, U extends Throwable> {

    /**
     * Called once per request, on the client's reader thread.
     */
    void onComplete(Result<T, U> result);
}
