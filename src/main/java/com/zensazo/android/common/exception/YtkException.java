/*
 * An IOException that keeps its own cause field, which getCause returns and toString appends. The
 * cause-only constructor builds its message as "cause=" followed by the cause's string.
 */
package com.zensazo.android.common.exception;

import java.io.IOException;

public class YtkException extends IOException {

    private static final long serialVersionUID = 2266103684875262316L;

    /**
     * The cause is stored here and never passed to the superclass, so only the overridden getCause
     * exposes it.
     */
    private Throwable cause;

    public YtkException() {
    }

    public YtkException(String detailMessage) {
        super(detailMessage);
    }

    public YtkException(String detailMessage, Throwable cause) {
        this(detailMessage);
        this.cause = cause;
    }

    public YtkException(Throwable cause) {
        this("cause=" + cause);
        this.cause = cause;
    }

    @Override
    public Throwable getCause() {
        return cause;
    }

    @Override
    public String toString() {
        return super.toString() + " \ncause is " + cause;
    }
}
