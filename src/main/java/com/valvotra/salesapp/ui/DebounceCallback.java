package com.valvotra.salesapp.ui;

/**
 * Callback that onDebouncedClick runs when a click is accepted.
 */
public interface DebounceCallback {
    void result();
}
