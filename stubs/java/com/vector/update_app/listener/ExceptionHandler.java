package com.vector.update_app.listener;

/**
 * Stand-in for update-app's exception listener: told about failures while checking for an update.
 */
public interface ExceptionHandler {

    void onException(Exception e);
}
