/*
 * Reads a zip container stream. For the entry named exactly "MAIN" it adds a PMML XML mime-type
 * attribute to the entry's metadata; other entries keep their metadata unchanged.
 */
package com.qualara.utilities.container;

import com.qualara.utilities.functional.Tuple2;

import java.io.InputStream;

public class ZipPMMLContainerStream extends ZipContainerStream {

	public ZipPMMLContainerStream(InputStream in) {
		super(in);
	}

	protected ContainerMetaData supplementMetaData(String entryName,
			ContainerMetaData attrs) {
		if (entryName.equals("MAIN")) {
			return new ContainerMetaData(attrs,
					new ContainerMetaData(new Tuple2<String, String>(
							"mime-type", "application/vnd.spss.pmml+xml")));
		}
		return attrs;
	}

}
