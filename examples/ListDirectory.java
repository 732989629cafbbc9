/*
 * Lists one folder: wraps the path from the first argument as a parentless FileWrapper, loads its
 * children and prints a d or - flag, name, length and last-modified text per child.
 */
import java.io.File;

import oblelin.fbrowser.FBException;
import oblelin.fbrowser.FileInterface;
import oblelin.fbrowser.FileWrapper;

/**
 * Prints the listing of the folder given as the first argument, in the library's order.
 */
public class ListDirectory
{
	public static void main( String[] args )
	{
		try
		{
			FileWrapper dir = new FileWrapper( null, new File( args[0] ) );
			dir.assureChildrenLoaded();
			FileInterface[] children = dir.getChildren();
			// A null children array is turned into an FBException so that the catch below prints
			// it.
			if( children == null )
				throw new FBException( "Could not list " + dir.getPath() );
			for( int i = 0; i < children.length; i++ )
			{
				FileInterface child = children[i];
				System.out.println( ( child.isDirectory() ? "d " : "- " ) + child.getName()
					+ "\t" + child.getLength() + "\t" + child.getLastMod() );
			}
		}
		catch( FBException e )
		{
			System.out.println( e.getMessage() );
		}
	}
}
