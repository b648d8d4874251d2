// Stand-in for the Easemob helpdesk client's HyphenateException: the client's checked error.
package com.hyphenate.exceptions;

public class HyphenateException extends Exception {
    public HyphenateException(String description) {
        super(description);
    }
}
