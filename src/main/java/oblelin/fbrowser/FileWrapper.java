/*
 * Implements FileInterface on top of the local file system through java.io.File. Children are
 * listed lazily with listFiles, sorted by path string through a shared MergeSort, and wrapped with
 * this object as their parent. Copying and deleting a directory recurse through copyChildren and
 * removeDirectory, which call copyImpl and removeImpl on each child. Every failure is turned into
 * an FBException by signalError.
 */
package oblelin.fbrowser;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.text.Format;
import java.text.SimpleDateFormat;
import java.util.Date;

public class FileWrapper extends FileInterface
{
	private File file;
	
	public FileWrapper( FileWrapper parent, File f )
	throws FBException
	{
		super( parent );
		file = f;
	}
	
	public FileWrapper( FileWrapper parent, String fullPath )
	throws FBException
	{
		this( parent, new File( fullPath ) );
	}
	
	public void refresh()
	throws FBException
	{
		// Reloads only if children were already loaded. Otherwise they are loaded later on first
		// use.
		if( children != null )
			reloadChildren();
	}

	private static MergeSort fileMS = new MergeSort()
	{
		public int compareElementsAt( int a, int b )
		{
			// Compares File.toString(), the path. Since siblings share the same parent prefix,
			// this orders them by name, case-sensitively.
			return toSort[a].toString().compareTo( toSort[b].toString() );	
		}
	};
	
	public void loadChildrenDoIt()
	throws FBException
	{
		File[] files = file.listFiles();
		// listFiles returns null for a non-directory or an I/O error. children then stays null, so
		// areChildrenLoaded is false and a later assureChildrenLoaded tries again.
		if( files == null )
				return;
		
		fileMS.sort( files );
		
		children = new FileWrapper[ files.length ];	
		for( int i = 0; i < files.length; i++ )
			children[i] = new FileWrapper( this, files[i] );
	}
	
	public void copyImpl( String destPath )
	throws FBException
	{						
		File dest = new File( destPath + File.separator + getName() );
		if( isDirectory() )
		{
			// mkdir also fails when the target already exists.
			if( !dest.mkdir() )
				signalError( "Could not create a directory " + dest.getPath() );
			// copyChildren appends this directory's name itself. Copying "docs" into "/tmp"
			// creates "/tmp/docs" and calls each child's copyImpl("/tmp/docs").
			copyChildren( destPath );
		}
		else
		{
			try
			{
				// With no copy options, Files.copy throws an IOException if the destination
				// exists.
				Files.copy( file.toPath(), dest.toPath() );
			}
			catch( IOException e )
			{
				signalError( "Could not copy the file " + getPath() + " to " + dest.getPath() + " [" + e.getMessage() + "]" );
			}
		}
	}
	
	public void moveImpl( String destPath )
	throws FBException
	{						
		File dest = new File( destPath + File.separator + getName() );
		if( !file.renameTo( dest ) )
			signalError( "Could not move the file " + getPath() + " to " + dest.getPath() );
	}

	public String getPath()
	{
		return file.getPath();
	}
	public String getLastMod(){
		Format formatter = 
			new SimpleDateFormat(" MM/dd/yy HH:mm");
		Format timeFormatter = new SimpleDateFormat(" HH:mm");
		
		// Yields " MM/dd/yy HH:mm" with a leading space. If the day, month and year match today in
		// the default time zone, it becomes "Today" followed by the space-prefixed time.
		String lastMod = formatter.format(Long.valueOf(file.lastModified()));
		String time = timeFormatter.format(Long.valueOf(file.lastModified()));
		Format dayFormatter=new SimpleDateFormat("yyyy MMM dd");
		String stoday=dayFormatter.format(new Date());
		String smod=dayFormatter.format(Long.valueOf(file.lastModified()));
		if(stoday.equals(smod)) lastMod="Today "+time;
		return lastMod;
	}
	
	public String getName()
	{
		return file.getName();
	}

	public boolean isDirectory()
	{
		return file.isDirectory();
	}

	public boolean isFile()
	{
		// Also true for a path that does not exist.
		return !file.isDirectory();
	}
	
	public void mkdirImpl( String dirname )
	throws FBException
	{
		if( !isDirectory() )
		{
			signalError( 
				"Could not create a directory. The file " + getPath() + " is not a directory." );
		}
		else
		{
			File f = new File( file.getPath() + File.separator + dirname );
			// mkdirs creates missing intermediate directories, so "a/b" creates both. It returns
			// false if the directory already exists.
			if( !f.mkdirs() )
				signalError( "Could not create a directory " + dirname );
		}
	}
	
	public void removeImpl()
	throws FBException
	{		
		// File.delete fails on a non-empty directory, so the contents are removed first.
		if( isDirectory() )
			removeDirectory();
		
		try
		{
			if( !file.delete() )
				signalError( "Could not delete file: " + getPath() );
		}
		catch( SecurityException e )
		{
			signalError( 
				"Error occurred when deleting the file: " + getPath() + " [" + e.getMessage() + "]" );
		}
	}
	
	public void renameInPlaceImpl( String newName )
	throws FBException
	{
		File parentFile = file.getParentFile();
		
		String parentPath = "";
		if( parentFile != null )
			parentPath = parentFile.getPath();
		
		// When the File has no parent component, the new path is the separator followed by
		// newName.
		String newPath = parentPath + File.separator + newName;
		if( !file.renameTo( new File( newPath ) ) )
		{
			signalError( "Could not rename the file " + file.getPath() + " to " + newPath );
		}
	}
	
	public long getLength()
	{
		return file.length();
	}
	
	public boolean isRegularFile()
	{
		return true;	
	}

}
