package com.qualara.tmwb.dictionary.editor.gui.util;

import com.qualara.copyright.Copyright;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Vector;

/**
 * Collection of utilities to manipulate Lists.
 * 
 */
@Copyright("\r\n\r\nLicensed Materials - Property of Example Corp.\r\n\r\n(C) Copyright Example Corp. 2003, 2011\r\n\r\n")
public class ListUtilities  {
	
	
	/**
	 * Converts the values in a Vector to ArrayList.
	 * @param vectorItems The items in a Vector.
	 * @return An ArrayList containing the same items in the original Vector
	 */
	public static ArrayList toList(Vector vectorItems) {
		ArrayList list = new ArrayList();
		// A null vector yields an empty list rather than an exception.
		for (int i=0; vectorItems != null && i<vectorItems.size(); i++) {
			list.add(vectorItems.get(i));
		}
		return list;
	}

	/**
	 * Trims the values contained in a list to a given length.
	 *  
	 * @param list The list to trim to size.
	 * @param maxSize The maximum number of items to retain in the list.
	 * @param trimFromEnd flag to indicate whether to trim from end of list or 
	 *  start of list.
	 */
	public static void trimListToSize(List list, int maxSize, boolean trimFromEnd) {
		// A maxSize of zero or less empties the list.
		if (trimFromEnd) {
			while (list.size() > maxSize) {
				list.remove(list.size()-1);
			}
		   	
		}
		else {
			while (list.size() > maxSize) {
				list.remove(0);
			}
		   	
		}
		
	}
	
	
	/**
	 * Moves the value at a defined index up one row. 
	 * 
	 * @param list The list to change.
	 * @param index The index in the list of the value to move up.
	 * 
	 * @return The index in the list for the value, or -1 if the index 
	 *  was not greater than zero.
	 */
	public static int moveUp(List list, int index) {
		int[] indexes={ index };
		int[] movedItems = moveUp(list, indexes);
		return (movedItems != null && movedItems.length > 0) ? movedItems[0] : -1;		
	}
	
	
	/**
	 * Moves the values up in a collection defined in an array of indexes. 
	 * 
	 * @param list The list to change.
	 * @param indexes The array of row indexes of the values to move up.
	 * 
	 * @return An array containing the indexes of the values, or an empty 
	 *  array if the first index was not greater than zero.
	 */
	public static int[] moveUp(List list, int[] indexes) {
		List modifiedList = new Vector();
		// Only the first index is checked against zero, so callers must pass indexes in ascending
		// order. Ascending order lets each item step into the slot its predecessor just left. For
		// example, rows {2,3} in a five-item list become {1,2}.
		if (indexes.length > 0 && indexes[0] > 0) {
			for (int i=0; i<indexes.length; i++) {
				int newRowIndex = moveItemUp(list, indexes[i]);
				if (newRowIndex != -1) {
					// moveItemUp returns the unchanged index when nothing moves, never -1, so
					// every index passed in is recorded.
					modifiedList.add(new Integer(newRowIndex));
				}
			}
		}
		return createArray(modifiedList);
	}
	
	
	/**
	 * Moves the value at a defined index down one row. 
	 * 
	 * @param list The list to change.
	 * @param index The index in the list of the value to move down.
	 * 
	 * @return The index in the list for the value, or -1 if the index 
	 *  was already at the end of the list.
	 *  
	 * @see ListUtilities#moveDown(List, int[])
	 */
	public static int moveDown(List list, int index) {
		int[] rows={ index };
		int[] movedItems = moveDown(list, rows);
		
		int movedIndex = -1;
		if (movedItems != null && movedItems.length > 0)  {
			movedIndex = movedItems[0];
		}
		return movedIndex;		
	}

	
	/**
	 * Moves the values down in a collection defined in an array of indexes. 
	 * 
	 * @param list The list to change.
	 * @param indexes The array of row indexes of the values to move down.
	 * 
	 * @return An array containing the indexes of the values, or an empty 
	 *  array if the last index was already at the end of the list.
	 */
	public static int[] moveDown(List list, int[] indexes) {
		List modifiedList = new Vector();
		// Only the last index is checked against the end of the list, so indexes are expected in
		// ascending order.
		if (indexes.length > 0 && indexes[indexes.length-1] < list.size()-1) {
			// Processed bottom first so each item moves into the slot the item below it just left.
			// Top first would swap neighbours back. For example, rows {1,2} move as 2->3, then
			// 1->2, giving {3,2} in reverse order.
			for (int i=indexes.length-1; i>-1; i--) {
				int newRowIndex = moveItemDown(list, indexes[i]);
				if (newRowIndex != -1) {
					modifiedList.add(new Integer(newRowIndex));
				}
			}
		}
		return createArray(modifiedList);
	}
	
	
	/**
	 * Creates an integer array from a list of values.
	 * @param modifiedList The list of integer values. All non-integer 
	 *  values will be converted to zero integer values.
	 * @return An array of integer values.
	 */
	private static int[] createArray(List modifiedList) {
		
		int[] array = new int[modifiedList.size()];
		for (int i=0; i<modifiedList.size(); i++) {
			Object object = modifiedList.get(i);
			// Any non-Integer element is left as 0 in the result.
			if (object instanceof Integer) {
				array[i] = ((Integer)object).intValue();
			}
		}
		return array;
	}


	/**
	 * Move a row index in an array to the top of a grid.
	 * 
	 * @param list The list to move the row in.
	 * @param row The index of the row to move to top.
	 * 
	 * @return The row index of the row moved, or -1 if the row was not moved.
	 */
	public static int moveToTop(List list, int row) {
		int[] movedRows = moveToTopOrBottom(list, new int[]{row}, true);
		return (movedRows != null && movedRows.length > 0) ? movedRows[0] : -1;
	}
	
	
	/**
	 * Move a row index in an array to the bottom of a grid.
	 * 
	 * @param list The list to move the row in.
	 * @param row The index of the row to move to bottom.
	 * 
	 * @return The row index of the row moved, or -1 if the row was not moved.
	 */
	public static int moveToBottom(List list, int row) {
		int[] movedRows = moveToTopOrBottom(list, new int[]{ row }, false);
		return (movedRows != null && movedRows.length > 0) ? movedRows[0] : -1;
	}
	
	
	/**
	 * Move a row index in an array to the top of a grid.
	 * 
	 * @param list The list to move the row in.
	 * @param rows The row indexes of the rows to move to the top.
	 * 
	 * @return The rows indexes of the rows moved, or a zero length 
	 *  integer array if the rows were not moved.
	 */
	public static int[] moveToTop(List list, int[] rows) {
		
		return moveToTopOrBottom(list, rows, true);
	}
	
	
	/**
	 * Move a row index in an array to the bottom of a grid.
	 * 
	 * @param list The list to move the row in.
	 * @param rows The row indexes of the rows to move to the bottom.
	 * 
	 * @return The rows indexes of the rows moved, or a zero length 
	 *  integer array if the rows were not moved.
	 */
	public static int[] moveToBottom(List list, int[] rows) {
		
		return moveToTopOrBottom(list, rows, false);
	}

	
	/**
	 * Move row indexes in an array to the top or bottom of a grid.
	 * 
	 * @param list The list to move the row in.
	 * @param rows The row indexes of the rows to move.
	 * @param toTop Flag to indicate to move the values to the
	 *  top of the list or the bottom of the list.
	 * 
	 * @return The rows indexes of the rows moved, or a zero length 
	 *  integer array if the rows were not moved.
	 */
	public static int[] moveToTopOrBottom(List list, int[] rows, boolean toTop) {
		int[] modifiedList = new int[0];
		// canMoveToTop and canMoveToBottom sort rows in place, so the caller's array is reordered,
		// and the lookup below reads it in ascending order.
		if (rows.length > 0 && ((toTop && canMoveToTop(rows)) || (!toTop && canMoveToBottom(rows, list.size())))) {
			modifiedList = new int[rows.length];
			
			// The objects are captured before any removal, because each removal shifts the indexes
			// of later rows.
			Object[] objects = getSelectedObjects(list, rows);
			int insetIndex = 0;
			for (int i=0; objects != null && i<objects.length; i++) {
				// remove(Object) takes the first equal element, so with equal duplicates in the
				// list the element moved may not be the one at the selected row.
				list.remove(objects[i]);
				if (toTop) {
					// Inserting at a rising position keeps the moved objects in their original
					// relative order at the top.
					list.add(insetIndex, objects[i]);
					insetIndex++;
				}
				else {
					list.add(objects[i]);
				}
			}
			
			// update the selected rows for the modified list
			if (toTop) {
				for (int i=0; i<rows.length; i++) {
					modifiedList[i] = i;
				}
			}
			else {
				// The moved objects fill the last rows.length slots. For example, a list of size 6
				// with 2 rows gives {4,5}.
				for (int i=list.size()-rows.length, j=0; i<=list.size()-1; i++, j++) {
					modifiedList[j] = i;
				}			
			}
			
		}
		return modifiedList;
	}	
	
	
	/**
	 * Get the Objects contained in a list that are defined in the
	 * passed in row indexes array.
	 * 
	 * @param list The list that contains the objects.
	 * @param rows The indices of the objects for which to return.
	 * 
	 * @return An Object array containing the objects of the passed 
	 *  in indices.
	 */
	protected static Object[] getSelectedObjects(List list, int[] rows) {
		Object[] objects = null;
		// Returns null when rows is empty or holds more indexes than the list has elements.
		if (rows.length > 0 && list.size() >= rows.length) {
			objects = new Object[rows.length];
			for (int i=0; i<rows.length; i++) {
				int row = rows[i];
				objects[i] = list.get(row);
			}
		}
		return objects;
	}

	
	/**
	 * Moves the value at a defined index up one row. 
	 * 
	 * @param rowIndex The index in the list of the value to move up.
	 * 
	 * @return The index in the list for the moved value, or the unchanged 
	 *  index if the item in the list was not moved.
	 */
	protected static int moveItemUp(List list, int rowIndex) {
		
		// Row 0 and out-of-range rows stay where they are, and the same index is returned.
		if (canMoveUp(rowIndex, list.size())) {
			swap(list, rowIndex, rowIndex-1);
			rowIndex--;					
		}
		
		return rowIndex;
	}
	

	/**
	 * Moves the value at a defined index down one row. 
	 * 
	 * @param rowIndex The index in the list of the value to move down.
	 * @return
	 *  - The index in the list for the moved value, or the unchanged 
	 *  index if the item in the list was not moved.
	 *  
	 * @see ListUtilities#moveDown(List, int[])
	 */
	protected static int moveItemDown(List list, int rowIndex) {
		if (canMoveDown(rowIndex, list.size())) {
			swap(list, rowIndex, rowIndex+1);
			rowIndex++;
		}
		return rowIndex;
		
	}
	
	/**
	 * Swap the positions of two values in a list.
	 * @param list The list with the values to swap.
	 * @param index1 The first value to swap.
	 * @param index2 The second value to swap.
	 */
	protected static void swap(List list, int index1, int index2) {
		
		Object tmp = list.get(index1);
		list.set(index1, list.get(index2));
		list.set(index2, tmp);
	}
	
	/**
	 * Calculate the minimum row value for a collection of row indexes.
	 * @param rows The row indexes.
	 * @return The minimum row value. Returns -1 if no values found.
	 */
	public static int calculateMinRow(int[] rows) {
		int minRow = -1;
		
		if (rows != null && rows.length > 0) {
			// Sorts the caller's array in place; calculateMaxRow and the canMove checks do the
			// same.
			Arrays.sort(rows);
			minRow = rows[0];
		}
		return minRow;
	}
	
	/**
	 * Calculate the maximum row value for a collection of row indexes.
	 * @param rows The row indexes.
	 * @return The maximum row value. Returns -1 if no values found.
	 */
	public static int calculateMaxRow(int[] rows) {
		int maxRow = -1;
		
		if (rows != null && rows.length > 0) {
			Arrays.sort(rows);
			maxRow = rows[rows.length-1];
		}
		return maxRow;
	}
	
	/**
	 * Determine if values represented by the passed in row indexes can be
	 * moved up, using the lowest index of the sorted array.
	 *  
	 * @param rows The indexes in which to find the lowest value.
	 * @param listSize The size of the list. If the first value in 
	 *  the array of indexes is equal to or larger than this value, 
	 *  this indicates that it cannot be moved up.
	 *  
	 * @return True if values can be moved up, false otherwise.
	 *  
	 * @see ListUtilities#canMoveUp(int, int)
	 */
	public static boolean canMoveUp(int[] rows, int listSize) {
		boolean canMove = false;
		
		if (rows != null && rows.length > 0) {
			Arrays.sort(rows);
			int rowIndex = rows[0];
			
			canMove = canMoveUp(rowIndex, listSize);
		}	
		return canMove;
	}
	
	
	/**
	 * Determine if a row can be moved up.
	 * 
	 * @param rowIndex The row index to check to see if it can be moved up.
	 * @param listSize The size of the list. If the passed in row index is larger
	 *  than or equal to this value, this indicates that it cannot be moved up.
	 *  
	 * @return True if values can be moved up, false otherwise.
	 */
	public static boolean canMoveUp(int rowIndex, int listSize) {
		// Row 0 cannot go higher. An index at or past listSize is not a row.
		return (rowIndex > 0 && rowIndex < listSize);
	}
	
	
	/**
	 * Determine if a row can be moved down.
	 * 
	 * @param rowIndex The row index to check to see if it can be moved down.
	 * @param listSize The size of the list. If the passed in row index is at 
	 *  or beyond the last position of the list, it cannot be moved down.
	 * @return True if values can be moved down, false otherwise.
	 * 
	 * @see ListUtilities#canMoveUp(int, int)
	 */
	public static boolean canMoveDown(int rowIndex, int listSize) {
		// The last row cannot go lower, and a list with fewer than two elements never allows a
		// move.
		return (rowIndex >= 0 && rowIndex < listSize-1);
	}
	
	
	/**
	 * Determine if values represented by the passed in row indexes can be
	 * moved down in a list.
	 * 
	 * @param rows The row indexes, assumes that the last value in the 
	 *  sorted array would be the highest value.
	 * @param listSize The size of the list. If the last value in the 
	 *  array of indexes is at or beyond the last position of the list, 
	 *  this indicates that it cannot be moved down.
	 *  
	 * @return True if the values can be moved down, false if values
	 *  cannot be moved down.
	 */
	public static boolean canMoveDown(int[] rows, int listSize) {
		boolean canMove = false;
		
		if (rows != null && rows.length > 0) {
			Arrays.sort(rows);
			int rowIndex = rows[rows.length-1]; 
			
			canMove = canMoveDown(rowIndex, listSize);
		}	
		return canMove;
	}
	
	
	/**
	 * Determine if values represented by the passed in row indexes can be
	 * moved to the top of a list.
	 * 
	 * @param rows The row indexes.
	 *  
	 * @return True if the values can be moved to the top, false if values
	 *  cannot be moved to the top.
	 */
	public static boolean canMoveToTop(int[] rows) {
		Arrays.sort(rows);
		
		if (rows == null || rows.length == 0) {
			return false;
		}
		// Any selection that does not start at row 0 can move up.
		if (rows[0] > 0) {
			return true;
		}
		else if (rows.length == 1 && rows[0] == 0) {
			return false;	
		}
		else {

			// the rows start at the top; they can only move if they are not contiguous.
			for (int i=rows.length-2; i>=0; i--) {
				int currentRow = rows[i];
				int nextRow = rows[i+1];
				if (currentRow+1 != nextRow) {
					return true;
				}
			}
		}
		return false;		
	}
	


	/**
	 * Determine if values represented by the passed in row indexes can be
	 * moved to the bottom of a list.
	 * 
	 * @param rows The row indexes.
	 * @param listSize The size of the list that the rows represent.
	 *  
	 * @return True if the values can be moved down, false if values
	 *  cannot be moved down.
	 */
	public static boolean canMoveToBottom(int[] rows, int listSize) {
		Arrays.sort(rows);
		
		if (rows == null || rows.length == 0) {
			return false;
		}
		// Any selection that ends above the last row can move down.
		if (rows[rows.length-1] < listSize-1) {
			return true;
		}
		else if (rows.length == 1 && rows[0] == listSize-1) {
			return false;	
		}
		else {

			// the rows end at the bottom; they can only move if they are not contiguous.
			for (int i=1; i<rows.length; i++) {
				int currentRow = rows[i];
				int previousRow = rows[i-1];
				if (currentRow-1 != previousRow) {
					return true;
				}
			}
		}
		return false;		
	}	
	
	
	/**
	 * Concatenate List 2 to List1.
	 * @param list1 The first list.
	 * @param list2 The second list to add to the first.
	 * @return A new List with all elements of List 1 and List 2.
	 */
	public static List concat(List list1, List list2) {
		// Neither input list is modified; the result is a new list.
		List newList = new ArrayList();
		newList.addAll(list1);
		newList.addAll(list2);
	
		return newList;
	}
	


}
