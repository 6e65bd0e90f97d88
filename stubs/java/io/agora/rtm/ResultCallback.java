package io.agora.rtm;

/**
 * Stand-in for the Agora RTM SDK's result callback. Called on the stand-in's signalling thread.
 */
public interface ResultCallback<T> {

    void onSuccess(T responseInfo);

    void onFailure(ErrorInfo errorInfo);
}
