/*
 * Checked exception whose only state is the message handed to Exception.
 */
package oblelin.fbrowser;

/**
 * Thrown when an operation on a file fails; the message says what went wrong.
 */
public class FBException extends Exception
{
	public FBException( String msg )
	{
		super( msg );
	}
}
