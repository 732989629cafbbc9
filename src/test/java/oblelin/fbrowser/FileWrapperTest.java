/*
 * Tests FileWrapper on a fresh temporary folder per test, wrapped by setUp as a parentless root.
 * Each test makes files on disk, then reads them back through the wrapper's lazily loaded
 * children. names loads a folder's children before reading them, and child picks one by name from
 * that loaded array.
 */
package oblelin.fbrowser;

import static org.junit.Assert.*;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class FileWrapperTest
{
	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();
	
	private FileWrapper root;
	
	@Before
	public void setUp()
	throws Exception
	{
		root = new FileWrapper( null, tmp.getRoot() );
	}
	
	private static List<String> names( FileInterface dir )
	throws FBException
	{
		dir.assureChildrenLoaded();
		List<String> names = new ArrayList<String>();
		for( FileInterface child : dir.getChildren() )
			names.add( child.getName() );
		return names;
	}
	
	private FileInterface child( FileInterface dir, String name )
	throws FBException
	{
		// The index from the name list points into the same getChildren array; a missing name
		// gives -1 and an out-of-bounds exception.
		int i = names( dir ).indexOf( name );
		return dir.getChildren()[i];
	}
	
	@Test
	public void browseLoadsSortedChildrenAndRefreshes()
	throws Exception
	{
		String[] created = { "b.txt", "Zeta", "a.txt", "B.txt", "mid", "A.txt" };
		for( String name : created )
			tmp.newFile( name );
		tmp.newFolder( "sub" );
		assertFalse( root.areChildrenLoaded() );
		
		List<String> expected = new ArrayList<String>( Arrays.asList( created ) );
		expected.add( "sub" );
		// Natural String order is case-sensitive, so A.txt, B.txt and Zeta come before a.txt,
		// b.txt, mid and sub.
		expected.sort( null );
		assertEquals( expected, names( root ) );
		assertTrue( root.areChildrenLoaded() );
		assertTrue( child( root, "sub" ).isDirectory() );
		
		tmp.newFile( "later" );
		// refresh is called before listing again so that the file made after loading is picked up.
		root.refresh();
		assertTrue( names( root ).contains( "later" ) );
		
		FileInterface plain = child( root, "a.txt" );
		// A plain file stays unloaded after assureChildrenLoaded and reports no child names.
		plain.assureChildrenLoaded();
		assertFalse( plain.areChildrenLoaded() );
		assertFalse( plain.hasChildernWithName( "x" ) );
		
		// Marking a failed load counts as loaded and leaves an empty array rather than null.
		plain.loadingChildrenFailed();
		assertTrue( plain.areChildrenLoaded() );
		assertTrue( plain.isLoadingChildrenFailed() );
		assertEquals( 0, plain.getChildren().length );
	}
	
	@Test
	public void mkdirCreatesNestedFoldersAndRejectsBadTargets()
	throws Exception
	{
		root.mkdir( "x" + File.separator + "y" );
		assertTrue( new File( tmp.getRoot(), "x" + File.separator + "y" ).isDirectory() );
		assertEquals( Arrays.asList( "x" ), names( root ) );
		
		try
		{
			root.mkdir( "x" );
			fail( "an existing folder was made again" );
		}
		catch( FBException expected )
		{
		}
		
		tmp.newFile( "plain" );
		FileWrapper plain = new FileWrapper( root, new File( tmp.getRoot(), "plain" ) );
		try
		{
			plain.mkdir( "z" );
			fail( "a folder was made in a plain file" );
		}
		catch( FBException expected )
		{
		}
	}
	
	@Test
	public void moveTakesFileToSiblingFolderOrFails()
	throws Exception
	{
		tmp.newFile( "f.txt" );
		tmp.newFolder( "d" );
		FileInterface d = child( root, "d" );
		
		// The move shows in both listings: f.txt leaves root and appears in d.
		child( root, "f.txt" ).move( d );
		assertEquals( Arrays.asList( "d" ), names( root ) );
		assertEquals( Arrays.asList( "f.txt" ), names( d ) );
		
		// Both folders named e hold something, so moving e into d must fail and leave e/x in
		// place.
		tmp.newFolder( "e", "x" );
		tmp.newFolder( "d", "e", "y" );
		try
		{
			new FileWrapper( root, new File( tmp.getRoot(), "e" ) ).move( d );
			fail( "moved onto a folder that is not empty" );
		}
		catch( FBException expected )
		{
		}
		assertTrue( new File( tmp.getRoot(), "e/x" ).isDirectory() );
	}
	
	@Test
	public void renameInPlaceRenamesOrFails()
	throws Exception
	{
		tmp.newFile( "old.txt" );
		child( root, "old.txt" ).renameInPlace( "new.txt" );
		assertEquals( Arrays.asList( "new.txt" ), names( root ) );
		
		try
		{
			// The target lies in a folder that does not exist, so the rename must fail.
			child( root, "new.txt" ).renameInPlace( "missing" + File.separator + "x.txt" );
			fail( "renamed into a missing folder" );
		}
		catch( FBException expected )
		{
		}
	}
	
	@Test
	public void removeDeletesFolderWithContents()
	throws Exception
	{
		tmp.newFolder( "d", "sub" );
		tmp.newFile( "d/f.txt" );
		tmp.newFile( "d/sub/g.txt" );
		tmp.newFile( "keep" );
		
		// Removing d must take its nested file and folder with it, leaving keep as root's only
		// child.
		child( root, "d" ).remove();
		assertFalse( new File( tmp.getRoot(), "d" ).exists() );
		assertEquals( Arrays.asList( "keep" ), names( root ) );
	}
	
	@Test
	public void pathForEventsRunsRootFirstAndChildNrFindsEqualFile()
	throws Exception
	{
		tmp.newFolder( "a", "b" );
		tmp.newFile( "c" );
		FileInterface a = child( root, "a" );
		FileInterface b = child( a, "b" );
		
		// The flag chooses whether b itself ends the path; either way it starts at root.
		assertArrayEquals( new Object[] { root, a, b }, b.getPathForEvents( true ) );
		assertArrayEquals( new Object[] { root, a }, b.getPathForEvents( false ) );
		
		// A separately built wrapper for c is found at index 1, after a, so matching goes by file
		// rather than instance; the grandchild b gives -1.
		assertEquals( 1, root.getChildNr( new FileWrapper( null, new File( tmp.getRoot(), "c" ) ) ) );
		assertEquals( -1, root.getChildNr( b ) );
	}
	
	@Test
	public void lastModShowsTodayOrDate()
	throws Exception
	{
		File f = tmp.newFile( "f" );
		FileWrapper file = new FileWrapper( root, f );
		// A file just written is shown with a Today prefix; the assert message is the text itself.
		assertTrue( file.getLastMod(), file.getLastMod().startsWith( "Today " ) );
		
		Calendar c = Calendar.getInstance();
		c.set( 2001, Calendar.FEBRUARY, 3, 4, 5 );
		f.setLastModified( c.getTimeInMillis() );
		// An older time gives a leading space, month/day/two-digit year, then hour and minute.
		assertEquals( " 02/03/01 04:05", file.getLastMod() );
	}
	
	@Test
	public void copyWritesFilesAndFoldersAndRefusesExistingName()
	throws Exception
	{
		Files.write( tmp.newFile( "f.txt" ).toPath(), "hello".getBytes() );
		tmp.newFolder( "d", "sub" );
		Files.write( tmp.newFile( "d/n.txt" ).toPath(), "nested".getBytes() );
		tmp.newFolder( "t" );
		FileInterface t = child( root, "t" );
		
		// Copying a file and a folder into t copies nested contents too and leaves the sources in
		// root.
		child( root, "f.txt" ).copy( t );
		child( root, "d" ).copy( t );
		assertEquals( Arrays.asList( "d", "f.txt" ), names( t ) );
		assertEquals( "nested", new String( Files.readAllBytes( new File( tmp.getRoot(), "t/d/n.txt" ).toPath() ) ) );
		assertTrue( new File( tmp.getRoot(), "t/d/sub" ).isDirectory() );
		assertEquals( Arrays.asList( "d", "f.txt", "t" ), names( root ) );
		assertTrue( new File( tmp.getRoot(), "d/n.txt" ).exists() );
		
		try
		{
			// A second copy fails because t already holds that name.
			child( root, "f.txt" ).copy( t );
			fail( "copied over an existing file" );
		}
		catch( FBException expected )
		{
		}
	}
}
