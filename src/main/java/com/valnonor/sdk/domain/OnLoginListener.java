/*
 * Receives the login task's result: the user on success, otherwise the error.
 */
package com.valnonor.sdk.domain;

public interface OnLoginListener {
    void loginSuccess(LogincallBack callBack);

    void loginError(LoginErrorMsg error);
}
