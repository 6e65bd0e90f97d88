/*
 * Checked exception with an optional message and no added state.
 */
package com.evretec.common.http.exception;

public class CaseCode extends Exception{


    public CaseCode() {
    }

    public CaseCode(String message) {
        super(message);
    }
}
