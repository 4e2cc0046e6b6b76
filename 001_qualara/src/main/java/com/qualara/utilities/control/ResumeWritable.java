/*
 * Supplies a FormatWriter that writes resume state to a DataOutput.
 */
package com.qualara.utilities.control;

import com.qualara.utilities.format.FormatWriter;

import java.io.DataOutput;

public interface ResumeWritable {

	FormatWriter<DataOutput> getResumeWriter();

}
