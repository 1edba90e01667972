/*
 * Holds either a call's value or the error that ended it, built only through the success and
 * failure factories.
 */
package com.lanmetix.utils;

/** The value of a finished call, or the error that ended it. */
public final class Result<T, U extends Throwable> {

    private final T success;
    private final U failure;

    private Result(T success, U failure) {
        this.success = success;
        this.failure = failure;
    }

    public static <T, U extends Throwable> Result<T, U> success(T value) {
        return new Result<>(value, null);
    }

    public static <T, U extends Throwable> Result<T, U> failure(U error) {
        return new Result<>(null, error);
    }

    /**
     * Success is judged by failure alone, so success(null) is a success with a null value.
     */
    public boolean isSuccess() {
        return failure == null;
    }

    public boolean isFailure() {
        return failure != null;
    }

    public T success() {
        return success;
    }

    public U failure() {
        return failure;
    }
}
