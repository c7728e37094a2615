package me.RenviRio.UltraLobbyServer.files;

/**
 * Indica que el archivo no es una carpeta
 *
 */
public class FileIsNotFolder extends RuntimeException
{

	/**
	 * Shares this value with FileNotFoundException.
	 */
	private static final long serialVersionUID = 483366066611141700L;
	
	public FileIsNotFolder()
	{
		
	}
	/**
	 * Unchecked, so callers are not forced to catch it.
	 */
	public FileIsNotFolder(String msg)
	{
		super(msg);
	}
}
