package com.qualara.utilities.collections;

import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;
import java.util.Iterator;
import java.util.Set;

public class SetUtils {

	/**
	 * Helperfunction to read a set from stream. Caller must provide an instance of a 
	 * Set on which the stream content is written into.
	 * @param in input stream to get data
	 * @param set instance of Set used to put in data.
	 * @return Set reference. The type is determined by the type of the incoming parameter.
	 * 
	 */
	public static Set readSetFromStream(ObjectInput in, Set set) throws IOException, ClassNotFoundException{
		// a size of -1 marks a set that was null when written
		int size = in.readInt();
		// -1 is the marker for a null set written by writeSetToStream.
		if( size == -1 ){
			return null;
		}
		// Zero or any other negative size returns the given set unchanged.
		if( size > 0 ){
			for( int i = 0; i < size; ++i){
				Object setEntry = in.readObject();
				// Entries are added to the caller's set, so existing contents are kept.
				set.add( setEntry );
			}
		}
		return set;
	}

	/**
	 * Write content of arbitrary set to the stream. A null set is written as size -1.
	 * 
	 */
	public static void writeSetToStream(ObjectOutput out, Set set) throws IOException{
		if( set == null){
			out.writeInt(-1);
		} else {
			int size = set.size();
			// The size is written first so the reader knows how many objects follow.
			out.writeInt(size);
			for (Iterator iter = set.iterator(); iter.hasNext();) {
				Object entry = iter.next();
				out.writeObject(entry);
			}
		}
	}
	
	
}
