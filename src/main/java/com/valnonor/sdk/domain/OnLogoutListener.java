/*
 * Receives logout results; the manager's local logout only ever calls the success method.
 */
package com.valnonor.sdk.domain;

public interface OnLogoutListener {
    void logoutSuccess(LogoutcallBack callBack);

    void logoutError(LogoutErrorMsg error);
}
