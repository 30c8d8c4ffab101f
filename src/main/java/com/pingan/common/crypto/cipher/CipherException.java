package com.pingan.common.crypto.cipher;

/**
 * 加密异常类<br>
 *
 * 属于 Exception 类异常
 * <ul>
 *     <li>无参数构造</li>
 *     <li>带有异常抛出参数</li>
 * </ul>
 */
public class CipherException extends Exception {

    public CipherException() {
    }

    /**
     * Wraps the underlying JCA or key-parsing exception as the cause.
     */
    public CipherException(Throwable e) {
        super(e);
    }

}
