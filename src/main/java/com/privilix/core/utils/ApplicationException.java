/*
 * Unchecked exception that the utilities throw in place of checked I/O or pool failures, keeping
 * the original cause when one is given.
 */
package com.privilix.core.utils;

/**
 * 应用异常
 * 
 * <p>Title: ApplicationException</p>
 */
public class ApplicationException extends RuntimeException {
	private static final long serialVersionUID = 2815403297711870862L;

	public ApplicationException(String message) {
		super(message);
	}

	public ApplicationException(String message, Throwable cause) {
		super(message, cause);
	}
}
