/*
 * Tests the Communicator dialogs by running each call as a FutureTask on the event thread and
 * polling for the showing JDialog to reach its JOptionPane. The pane is answered by setting its
 * value on the event thread, and then the call's result is read. Each open must be followed by
 * answer, since answer waits on the task that open stored.
 */
package oblelin.fbrowser;

import static org.junit.Assert.*;

import java.awt.EventQueue;
import java.awt.Window;
import java.awt.event.WindowEvent;
import java.util.concurrent.Callable;
import java.util.concurrent.FutureTask;
import java.util.concurrent.TimeUnit;

import javax.swing.JDialog;
import javax.swing.JOptionPane;

import org.junit.Test;

/**
 * Needs a display (xvfb-run): each dialog is opened on the event thread and answered there too,
 * so the answer runs only once the dialog's modal loop is taking events.
 */
public class CommunicatorTest
{
	/**
	 * Holds the call started by the latest open; a second open replaces it, so answer must run
	 * before that.
	 */
	private FutureTask<Object> dialog;
	
	private JOptionPane open( Callable<Object> call )
	throws Exception
	{
		dialog = new FutureTask<Object>( call );
		EventQueue.invokeLater( dialog );
		// Polls up to 100 times at 50 ms, about five seconds, before giving up.
		for( int i = 0; i < 100; i++ )
		{
			for( Window w : Window.getWindows() )
			{
				if( w.isShowing() && w instanceof JDialog )
					return (JOptionPane) ( (JDialog) w ).getContentPane().getComponent( 0 );
			}
			Thread.sleep( 50 );
		}
		throw new AssertionError( "no dialog showed" );
	}
	
	private Object answer()
	throws Exception
	{
		return dialog.get( 5, TimeUnit.SECONDS );
	}
	
	@Test
	public void askForInputReturnsTextOrNullOnCancel()
	throws Exception
	{
		JOptionPane pane = open( () -> Communicator.askForInput( null, "Name?" ) );
		EventQueue.invokeAndWait( () -> {
			pane.setInputValue( "notes" );
			// The input value is set before the value, since setting the value ends the dialog.
			pane.setValue( JOptionPane.OK_OPTION );
		} );
		assertEquals( "notes", answer() );
		
		JOptionPane cancelled = open( () -> Communicator.askForInput( null, "Name?" ) );
		EventQueue.invokeAndWait( () -> cancelled.setValue( JOptionPane.CANCEL_OPTION ) );
		assertNull( answer() );
	}
	
	@Test
	public void askYesNoIsTrueOnlyOnYes()
	throws Exception
	{
		JOptionPane yes = open( () -> Communicator.askYesNo( null, "Sure?" ) );
		EventQueue.invokeAndWait( () -> yes.setValue( JOptionPane.YES_OPTION ) );
		assertEquals( Boolean.TRUE, answer() );
		
		Window w = (Window) open( () -> Communicator.askYesNo( null, "Sure?" ) ).getTopLevelAncestor();
		// Closing the window without pressing a button must also count as no.
		EventQueue.invokeAndWait( () -> w.dispatchEvent( new WindowEvent( w, WindowEvent.WINDOW_CLOSING ) ) );
		assertEquals( Boolean.FALSE, answer() );
	}
	
	@Test
	public void errorMessageShowsExceptionTextInBrackets()
	throws Exception
	{
		JOptionPane pane = open( () -> {
			Communicator.showErrorMessage( null, "Copy failed", new FBException( "disk full" ) );
			return null;
		} );
		assertEquals( "Copy failed[disk full]", pane.getMessage() );
		assertEquals( JOptionPane.ERROR_MESSAGE, pane.getMessageType() );
		EventQueue.invokeAndWait( () -> pane.setValue( JOptionPane.OK_OPTION ) );
		answer();
	}
}
