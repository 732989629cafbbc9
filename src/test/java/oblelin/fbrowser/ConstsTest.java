/*
 * Checks Consts date parsing and formatting, permission conversion and home-path building against
 * fixed inputs.
 */
package oblelin.fbrowser;

import static org.junit.Assert.*;

import java.util.Calendar;

import org.junit.Test;

public class ConstsTest
{
	@Test
	public void parseDateReadsYearAndHourFormsAndFallsBackToEpoch()
	{
		assertEquals( "2001-02-03", Consts.formatDate( Consts.parseDate( "Feb032001" ) ) );
		// The hour form carries no year, so the current year is expected.
		int year = Calendar.getInstance().get( Calendar.YEAR );
		assertEquals( year + "-02-03", Consts.formatDate( Consts.parseDate( "Feb0304:05" ) ) );
		assertEquals( 0, Consts.parseDate( "not a date" ) );
	}
	
	@Test
	public void convertPermissionsGivesOctalDigits()
	{
		assertEquals( "750", Consts.convertPermissions( "rwxr-x---" ) );
	}
	
	@Test
	public void castorHomePathBucketsByFirstLetter()
	{
		String user = System.getProperty( "user.name" );
		// user.name is replaced and restored in finally so that later tests see the real value.
		System.setProperty( "user.name", "abc" );
		try
		{
			assertEquals( "/castor/cern.ch/user/a/abc", Consts.getCastorHomePath() );
		}
		finally
		{
			System.setProperty( "user.name", user );
		}
	}
}
