/*
 * Told once the manager's init request succeeds and the service fields are set.
 */
package com.valnonor.sdk.domain;

public interface OnInstanceLinstener {
    void InstanceSuccess();
}
