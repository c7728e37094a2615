package me.RenviRio.UltraLobbyServer.files;

import java.io.File;
import java.io.IOException;
import java.util.List;

import me.RenviRio.UltraLobbyServer.Main;
import me.RenviRio.UltraLobbyServer.utils.Utils;

import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;

/**
 * Wraps one YAML file or one folder inside the plugin data folder.
 */
public class FileManager
{
	private Main plugin;
	
	private String name;
	
	private File file;
	/**
	 * Null for folders and until load() runs; every accessor and save() need it loaded.
	 */
	private FileConfiguration fConfiguration;
	
	private boolean isFolder;

	/**
	 * Nuevo manejador de archivos
	 * @param pl
	 * @param name
	 * @param isFolder Si es <code>true</code> el archivo sera una carpeta de lo contrario un archivo
	 */
	public FileManager(Main pl, String name, boolean isFolder) {
		this.plugin = pl;
		this.name = name;
		this.isFolder = isFolder;
		
		if(isFolder)
		{
			file = new File(plugin.getDataFolder(), name);
			// Creates only the last directory level, and an existing folder or failure is ignored.
			file.mkdir();
			fConfiguration = null;
		}else
			file = new File(plugin.getDataFolder(), name);
	}
	
	/**
	 * Agrega un valor por defecto en la ruta<br>
	 * Ejemplo: (WORLDS.lobby1)
	 * @param path Ruta de creacion
	 */
	public FileManager addPath(String path, Object value) {
		fConfiguration.addDefault(path, value);
		return this;
	}
	
	/**
	 * Guarda un valor deacuerdo a la ruta especificada
	 * @param path
	 * @param value
	 * @return This
	 */
	public FileManager set(String path, Object value)
	{
		fConfiguration.set(path, value);
		// Every set writes the whole file to disk, so chained sets save once per call.
		save();
		return this;
	}
	
	/**
	 * Obtiene una cadena de caracteres.
	 * @return El valor (de existir)
	 */
	public String getString(String path)
	{
		return fConfiguration.getString(path);
	}
	
	/**
	 * Obtiene un <code>true/false</code>.
	 * @return El valor (de existir)
	 */
	public boolean getBoolean(String path)
	{
		return fConfiguration.getBoolean(path);
	}
	/**
	 * Obtiene un valor numerico double.
	 * @return El valor (de existir)
	 */
	public double getDouble(String path)
	{
		return fConfiguration.getDouble(path);
	}
	/**
	 * Obtiene un valor numerico float.
	 * @return El valor (de existir)
	 */
	public float getFloat(String path)
	{
		// Read as double and narrowed, so values beyond float precision are rounded.
		return (float) fConfiguration.getDouble(path);
	}
	
	/**
	 * Obtiene una lista.
	 * @return El valor (de existir)
	 */
	public List<String> getList(String path)
	{
		// Returns an empty list for a missing path or a non-list value.
		return fConfiguration.getStringList(path);
	}
	
	/**
	 * Obtiene un valor numerico int.
	 * @return El valor (de existir)
	 */
	public int getInt(String path)
	{
		return fConfiguration.getInt(path);
	}
	
	/**
	 * Obtiene un objeto.
	 * @return El valor (de existir)
	 */
	public Object getObject(String path)
	{
		return fConfiguration.get(path);
	}
	
	/**
	 * Obtiene el primer archivo de una carpeta
	 * @param folder Carpeta
	 * @return El archivo, o <code>null</code> si no hay ninguno
	 */
	public File getFilesInAFolder(String folder)
	{
		File f = new File(plugin.getDataFolder() ,folder);
		try
		{
			if(f.exists() && f.isDirectory())
			{
				File[] ff = f.listFiles();
				
				if(ff.length == 0) return null;
				
				return ff[0];
			}
			return null;
		}catch(FileIsNotFolder e)
		{
			Utils.debug(e.getMessage()); return null;
		}catch(FileNotFoundException e)
		{
			Utils.debug(e.getMessage()); return null;
		}
	}
	
	/**
	 * Carga valores de un archivo YAML
	 */
	public FileManager load() {
		// Loading a missing file gives an empty configuration rather than an error.
		if(file != null)
		fConfiguration = YamlConfiguration.loadConfiguration(file);
		
		return this;
	}
	
	/**
	 * Guarda los cambios del archivo
	 */
	public void save() {
		try {
			fConfiguration.save(file);
		} catch (IOException e) {
			e.printStackTrace();
			Utils.debug("Internal error saving "+file.getName() +"| "+e.getMessage()+" |");
		}
	}
	
	public String getName()
	{
		return this.name;
	}
	
	public File getFile()
	{
		return this.file;
	}
	
	public FileConfiguration getConfig()
	{
		return this.fConfiguration;
	}
	/**
	 * Indica si es un directorio de archivos
	 * @return <code>true</code> si es un directorio de lo contrario <code>false</code>
	 */
	public boolean isFolder()
	{
		return this.isFolder;
	}
}
