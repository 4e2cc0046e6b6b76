/*
 * Supplies a FormatReader that reads resume state from a DataInput.
 */
package com.qualara.utilities.control;

import com.qualara.utilities.format.FormatReader;

import java.io.DataInput;

public interface ResumeReadable {

	FormatReader<DataInput> getResumeReader();

}
