/*
 * Unchecked exception with an optional message, separate from java.io.FileNotFoundException.
 */
package me.RenviRio.UltraLobbyServer.files;

public class FileNotFoundException extends RuntimeException
{
	private static final long serialVersionUID = 483366066611141700L;
	
	public FileNotFoundException()
	{
		
	}
	
	public FileNotFoundException(String msg)
	{
		super(msg);
	}
}
