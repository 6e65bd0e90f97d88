/*
 * View contract with one hook that receives an error message.
 */
package com.evretec.common.http.rxbase;

public interface BaseView {

    void returnError(String message);

}
