// Stand-in for the Moku ad SDK (not served by any registry): the SDK's checked exception.
package com.fendasz.moku.planet.exception;

public class MokuException extends Exception {
    public MokuException(String message) {
        super(message);
    }
}
