/*
 * Checked exception for a failed item build. Besides the usual message and cause, it can carry a
 * nested exception stored on its own and an integer error code that defaults to 0.
 */
package me.RenviRio.UltraLobbyServer.exceptions;

public class CannotBuildItemException extends Exception {
	private static final long serialVersionUID = -5008592571590114359L;
	
	/**
	 * Kept apart from the Throwable cause, so the constructor taking it leaves getCause() null.
	 */
	private Exception nestedException;
	private int errorCode;
	
	public CannotBuildItemException() {
		super();
	}
	
	public CannotBuildItemException(String message) {
		super(message);
	}
	
	public CannotBuildItemException(Throwable cause) {
		super(cause);
	}
	
	public CannotBuildItemException(String message, Throwable cause) {
		super(message, cause);
	}
	
	public CannotBuildItemException(Exception ex, String message) {
		super(message);
		
		this.nestedException = ex;
	}
	
	public CannotBuildItemException(String message, int errorCode) {
	    super(message);

	    this.setErrorCode(errorCode);
	}
	
	public Exception getNestedException() {
	    return nestedException;
	}

	public void setNestedException(Exception nestedException) {
	    this.nestedException = nestedException;
	}

	public int getErrorCode() {
	    return errorCode;
	}

	public void setErrorCode(int errorCode) {
	    this.errorCode = errorCode;
	}

	@Override
	public String toString() {
		// Produces '[message]:' and, when a nested exception is set, adds a newline, '[Nested
		// exception]:' and that exception's own toString.
		StringBuffer errorMsg = new StringBuffer();
		
	    errorMsg.append("[").append(super.getMessage()).append("]:");
	    errorMsg.append(nestedException != null ? new StringBuilder("\n").append("[Nested exception]:").append(nestedException) : "");
	    
	    return errorMsg.toString();
	}
	
}
