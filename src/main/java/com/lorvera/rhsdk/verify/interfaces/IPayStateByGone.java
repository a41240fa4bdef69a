package com.lorvera.rhsdk.verify.interfaces;

/**
 * The caller's callback: the pay page is gone, so the caller checks the order's state.
 */
public interface IPayStateByGone {
    void onPayPageGone();
}
