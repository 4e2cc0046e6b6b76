package com.qualara.utilities.io;

import java.io.InputStream;

/**
 * Simple wrapper around an {@link InputStream} that allows the size of the wrapped
 * input stream to be known.
 * <p>
 * 
 * For example, you just have an {@link InputStream}, and you want to know its 
 * size. You can do:
 * <pre> SizeAware ss = new SizeableInputStream(edis, 32);</pre>
 * 
 * Then you can pass the resulting {@link SizeAware} object back to an API and 
 * it will know the size of the file.  
 * 
 * 
 */
public class SizeableInputStream extends WrappingInputStream implements SizeAware {
	/**
	 * The size is taken from the caller as given; it is not checked against the stream.
	 */
	private long size;

	public SizeableInputStream(InputStream inputStream, long size) {
		super(inputStream);
		this.size = size;
	}

	@Override
	public long getSize() {
		return size;
	}
}
