package oblelin.fbrowser;

import java.io.File;
import java.util.Iterator;
import java.util.Vector;

/**
 * Basic Class given to represent File Interface to the two different
 * classes representing the operations on CASTOR and on local file system
 * through method calls.
 *
 */
public abstract class FileInterface
{
	protected FileInterface parentFile;
	/**
	 * Null means not loaded yet. An empty array after loadingChildrenFailed() means loaded with
	 * nothing.
	 */
	protected FileInterface[] children;
	
	/**
	 * Creates a FileInterface class
	 * @param parent should be the parent file.
	 */
	protected FileInterface( FileInterface parent )
	{
		parentFile = parent;
		children = null;
	}
	
	/**
	 * @return the FileInterface representing this file's parent
	 */
	public FileInterface getParent()
	{
		return parentFile;
	}

	abstract public void refresh()
	throws FBException;
	
	abstract public void removeImpl() 
	throws FBException;
	
	public void remove()
	throws FBException
	{
		// The parent is reloaded afterwards so its cached children drop the removed entry.
		removeImpl();
		if( parentFile != null )
			parentFile.reloadChildren();
	}
	
	public void mkdir( String dirname )
	throws FBException
	{
		mkdirImpl( dirname );
		reloadChildren();
	}
	
	abstract public void mkdirImpl( String dirname )
	throws FBException;
	
	public void copy( FileInterface file )
	throws FBException
	{
		copyImpl( file.getPath() );
		// The destination is reloaded so it lists the new copy.
		file.reloadChildren();
	}
	
	abstract public void copyImpl( String destFullPath )
	throws FBException;
	
	
	public void move( FileInterface target )
	throws FBException
	{
		// Rejects moves where exactly one side is a CASTOR file, before anything changes.
		if( (isCastorFile() && !target.isCastorFile())||
			(!isCastorFile() && target.isCastorFile()) )
			throw new FBException( "Can't move between filesystems." );
		moveImpl( target.getPath() );
		target.reloadChildren();
		if (getParent() != null)
			getParent().reloadChildren();
	}
	
	abstract public void moveImpl( String destPath )
	throws FBException;
	
	public void renameInPlace( String newName )
	throws FBException
	{
		renameInPlaceImpl( newName );
		// Requires a non-null parent; a root would throw NullPointerException here.
		parentFile.reloadChildren();
	}
	
	abstract public void renameInPlaceImpl( String newName )
	throws FBException;
	
	
	protected void copyChildren( String destFullPath )
	throws FBException
	{
		assureChildrenLoaded();
		if( children != null )
		{
			// Each child goes under destFullPath plus this directory's name, so copying "a" into
			// "/x" recreates "/x/a/...".
			for( int i = 0; i < children.length; i++ )
				children[i].copyImpl( destFullPath + File.separator + getName() );
		}
	}
	
	protected void removeDirectory()
	throws FBException
	{
		assureChildrenLoaded();
		if( children != null )
		{
			
			// Deletes only the contents; the caller must remove the directory itself afterwards.
			for( int i = 0; i < children.length; i++ )
				children[i].removeImpl();
		}
	}
	
	/**
	 * @return true if the file is a directory
	 */
	abstract public boolean isDirectory();
	
	/**
	 * @return true if the file is a file
	 */
	abstract public boolean isFile();
	
	/**
	 * @return the path to this file
	 */
	abstract public String getPath();
	
	/**
	 * @return name of the file
	 */
	abstract public String getName();
	
	/**
	 * @return last modify date for this file
	 */
	abstract public String getLastMod();
	
	/**
	 * @return the size of the file
	 */
	abstract public long getLength();
	
	/**
	 * loads children to this file
	 */
	protected void loadChildren()
	throws FBException
	{
		loadChildrenDoIt();
		// Reached only if loading did not throw, so a failure keeps the old flag and leaves
		// children null.
		loadingChildrenFailed = false;
	}
	
	protected abstract void loadChildrenDoIt()
	throws FBException;
	

	
	/**
	 * @return true if the children of this folder have been loaded, false otherwise
	 */
	public boolean areChildrenLoaded()
	{
		if( children != null )
			return true;
		else
			return false;
	}
	
	/**
	 * forces the FileInterface to reload children
	 */
	public void reloadChildren()
	throws FBException
	{
		// Cleared first so a failed reload leaves the node unloaded rather than showing stale
		// entries.
		children = null;
		loadChildren();
	}
	
	/**
	 * assures that childern are loaded by calling loadChildren, if children
	 * have previously been loaded nothing is done.
	 */
	public void assureChildrenLoaded()
	throws FBException
	{
		if( children == null )
			loadChildren();
	}
	
	boolean loadingChildrenFailed = false;
	
	/**
	 * sets the internal flag that indicates that loadings children has failed
	 */
	public void loadingChildrenFailed()
	{
		loadingChildrenFailed = true;
		// The empty array marks children as loaded, so assureChildrenLoaded will not retry.
		children = new FileInterface[0];
	}
	
	/**
	 * @return true if previous attemp to load children has failed
	 */
	public boolean isLoadingChildrenFailed()
	{
		return loadingChildrenFailed;
	}
	
	/** 
	 * @return children, may be null if children have not been loaded
	 * or they couldn't be loaded
	 */
	public FileInterface[] getChildren()
	{
		return children;
	}
	
	
	protected void signalError( String msg )
	throws FBException
	{
		if( msg != null )
			throw new FBException( msg );
	}
	
	
	public String toString()
	{
		return getName();
	}
	
	/**
	 * Compares this FileInterface to another class. They are equal if the
	 * paths of files are the same and both are, or both are not, CASTOR files.
	 */
	public boolean equals( Object obj )
	{
		if( !( obj instanceof FileInterface ) ) 
			return false;
		
		FileInterface file = (FileInterface) obj;
		if( getPath() == null )
		{
			// Two null paths are equal regardless of the CASTOR flag.
			if( file.getPath() == null )
				return true;
			else
				return false;
		}
		else
		{
			if( getPath().equals( file.getPath() ) && isCastorFile() == file.isCastorFile() )
					return true;
			else
				return false;			
		}
	}
	
	/** 
	 * This method is used to indicate if this file is a file
	 * on castor or not.
	 * @return true if it's a CASTOR file, false otherwise
	 */
	public boolean isCastorFile()
	{
		return false;
	}
	
	/**
	 * This method is used to indicate if this file is a regular file and not some fancy
	 * FileInterface implementation.
	 * @return true if it's a standard file.
	 */
	public boolean isRegularFile()
	{
		return false;
	}

	public Object[] getPathForEvents( boolean includeFile )
	{
		FileInterface walker = null;
		
		Vector path = new Vector();
		
		walker = includeFile ? this : parentFile;
		
		while( walker != null )
		{
			path.addElement( walker );
			walker = walker.getParent();
		}
		
		Object[] pathArr = new Object[ path.size() ];
		
		// Fills from the end so the result runs root first, e.g. root/a/b gives [root, a, b].
		int idx = pathArr.length -1;
		Iterator iter = path.iterator();
		while( iter.hasNext() )
		{
			pathArr[idx] = iter.next();
			idx--;
		}
		
		return pathArr;
	}
	
	public int getChildNr( FileInterface child )
	{
		// Children must already be loaded; returns -1 if no child is equal.
		for( int i = 0; i < children.length; i++ )
		{
			if( children[i].equals( child ) )
				return i;
		}
		
		return -1;
	}
	
	protected boolean hasChildernWithName( String name )
	throws FBException
	{
		if( children == null )
			assureChildrenLoaded();
		if( children == null )
			return false;
		
		for( int i = 0; i < children.length; i++ )
		{
			String n = children[i].getName();
			if( n == null && name == null 
				|| n!= null && n.equals( name ) )
				return true;
		}
		
		return false;
	}

}
