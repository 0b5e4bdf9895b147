/*
 * Result wrapper carrying data or an error plus cached and valid flags. success sets the data and
 * status 2; failure sets only the error, leaving status 0 and data null. markCached and invalidate
 * are package-private and used by ResourceViewModel's result observer before dispatch.
 */
package com.lorrevia.cxiao.arch;

public class Resource<T> {

    private boolean cached;

    /**
     * Defaults to true; only invalidate() turns it off.
     */
    private boolean valid = true;

    private T data;

    private Throwable error;

    private int status;

    private Resource() {

    }

    private static <T> Resource<T> newWithData(T data) {
        Resource<T> response = new Resource<>();
        response.data = data;
        return response;
    }

    public T getData() {
        return data;
    }

    Resource<T> markCached() {
        cached = true;
        return this;
    }

    public Throwable getError() {
        return error;
    }

    public boolean isCached() {
        return cached;
    }

    public boolean isValid() {
        return valid;
    }

    public int getStatus() {
        return status;
    }

    public static <T> Resource<T> success(T data) {
        Resource<T> response = newWithData(data);
        response.status = 2;
        return response;
    }

    Resource<T> invalidate() {
        this.valid = false;
        return this;
    }

    public static Resource failure(Throwable exception) {
        Resource response = new Resource();
        response.error = exception;
        return response;
    }
}
