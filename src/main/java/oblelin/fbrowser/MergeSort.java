/*
 * Bottom-up merge sort: sort doubles the run width from 1 and merges each pair of neighbouring
 * runs into a scratch buffer, asking the subclass to compare elements by index.
 */
package oblelin.fbrowser;

/**
 * Sorts an array in place by a stable merge sort. Subclasses compare the elements by their
 * indexes in toSort, which keeps every element while it is compared.
 */
public abstract class MergeSort
{
	protected Object[] toSort;
	
	/**
	 * @return less than, equal to or greater than 0 as toSort[a] comes before, with or after toSort[b]
	 */
	public abstract int compareElementsAt( int a, int b );
	
	public void sort( Object[] array )
	{
		toSort = array;
		Object[] buffer = new Object[ array.length ];
		
		// Merges neighbouring runs of width elements into the buffer, then copies them back.
		for( int width = 1; width < array.length; width *= 2 )
		{
			for( int from = 0; from + width < array.length; from += 2 * width )
			{
				int middle = from + width;
				int to = Math.min( middle + width, array.length );
				int left = from;
				int right = middle;
				for( int i = from; i < to; i++ )
				{
					// Taking the left element on ties keeps equal elements in their order; an
					// empty right run takes the left without comparing.
					if( right >= to || left < middle && compareElementsAt( left, right ) <= 0 )
						buffer[i] = toSort[left++];
					else
						buffer[i] = toSort[right++];
				}
				// Copying back only after the whole span is merged keeps toSort[left] and
				// toSort[right] unchanged while compareElementsAt reads them.
				System.arraycopy( buffer, from, toSort, from, to - from );
			}
		}
	}
}
