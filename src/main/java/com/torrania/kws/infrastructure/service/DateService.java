/*
 * Gives the current Unix time in whole seconds, with the milliseconds truncated away.
 */
package com.torrania.kws.infrastructure.service;

public class DateService {
    /**
     * Now, in seconds.
     */
    public long getCurrentDateTimestamp() {
        return System.currentTimeMillis() / 1000;
    }
}
