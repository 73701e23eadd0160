/*
 * IOException whose getMessage always returns the fixed text "No Network Connection!".
 */
package com.fensaria.iloveshoppingvendor.api;

import java.io.IOException;

public class NoConnectivityException extends IOException {
    @Override
    public String getMessage() {
        return "No Network Connection!";
    }
}
