package com.qualara.utilities.io;

import com.qualara.utilities.functional.Function1;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

import org.apache.logging.log4j.Level;
import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

/**
 * General stream, file and serialization utilities.
 */
public class IOUtils {
	private static Logger log = LogManager.getLogger(IOUtils.class);

	/** Default buffer size for a stream copy */
	private static final int BUFFER_SIZE = 8 * 1024;

	/**
	 * Null-safe close an array of Closeable items
	 * 
	 * @param closeables
	 */
	public static void close(Closeable... closeables) {
		// A null varargs array, as in close((Closeable[]) null), is ignored.
		if (closeables != null) { // quick exit for no args
			for (Closeable c : closeables) {
				try {
					if (c != null) {
						c.close();
					}
				}
				catch (IOException e) {
					// A close failure is logged and swallowed so that the remaining items are
					// still closed.
					if (log.isEnabled(Level.ERROR)) {
						log.error("Cannot close Closeable: " + c, e);
					}
				}
			}

		}
	}

	/**
	 * Null-safe close an iterable of Closeable items
	 * 
	 * @param closeables
	 */
	public static void close(Iterable<? extends Closeable> closeables) {
		if (closeables != null) { // quick exit for no args
			for (Closeable c : closeables) {
				try {
					if (c != null) {
						c.close();
					}
				}
				catch (IOException e) {
					if (log.isEnabled(Level.ERROR)) {
						log.error("Cannot close Closeable: " + c, e);
					}
				}
			}

		}
	}

	
	/**
	 * Detects a byte-order mark (UTF-16LE, UTF-16BE or UTF-8) at the start of
	 * the stream. The stream is reset to its start and, if a BOM was found,
	 * positioned just after it.
	 * 
	 * BOM markers can be 1, 2, 3, or 4 bytes
	 * (http://www.unicode.org/faq/utf_bom.html#BOM); only the markers listed
	 * above are recognized. The stream must support mark/reset.
	 * 
	 * If you wish to use for things like checking and skipping BOM bits for a
	 * program binary, you must first ensure that the binary does not use byte
	 * values that only exist in BOM markers.
	 * 
	 * @param inputStream
	 * @return the charset name of the detected BOM, or null if none was found
	 */
	public static String readBOMCharset(InputStream inputStream) {
		// The read limit of 10 covers the 3 bytes read here; reset below relies on the mark.
		inputStream.mark(10);
		String charset = null;
		try {
			long skipBytes = 0;
			byte[] possibleBOM = new byte[3];
			int size = inputStream.read(possibleBOM);
			// XOR with 0xffffff00 undoes sign extension: byte 0xff becomes int -1 (0xffffffff),
			// and the XOR gives 0xff.
			if (size >= 2 && ((0xffffff00 ^ possibleBOM[0]) == 0xff) && ((0xffffff00 ^ possibleBOM[1]) == 0xfe)) {
				charset = "UTF-16LE";
				skipBytes = 2;
			}else if (size >= 2 && ((0xffffff00 ^ possibleBOM[0]) == 0xfe) && ((0xffffff00 ^ possibleBOM[1]) == 0xff)) {
				charset = "UTF-16BE";
				skipBytes = 2;
			} else if (size >= 3 && ((0xffffff00 ^ possibleBOM[0]) == 0xef) && ((0xffffff00 ^ possibleBOM[1]) == 0xbb) && ((0xffffff00 ^ possibleBOM[2]) == 0xbf)) {
				charset = "UTF-8";
				skipBytes = 3;
			}
			// Go back to the start and skip only the BOM bytes, if any
			inputStream.reset();
			if (skipBytes > 0) {
				inputStream.skip(skipBytes);
			}
			return charset;
		}
		catch (IOException e) {
			if (log.isEnabled(Level.ERROR)) {
				log.error("Error while checking for BOM.", e);
			}
			// IO failures surface unchecked, so callers need no throws clause.
			throw new IllegalStateException(e);
		}
	}


    /**
	 * Skips a UTF-16LE, UTF-16BE or UTF-8 byte-order mark at the start of the
	 * stream, if present. The stream must support mark/reset.
	 * 
	 * @param inputStream
	 * @return number of bytes
	 */
	public static long skipBOM(InputStream inputStream) {

		String charset = readBOMCharset(inputStream);
		long skip = 0;
		
		if (charset != null) {
			// The skip length follows the charset: 3 for UTF-8, otherwise 2.
			skip = charset.equals("UTF-8")? 3: 2;
		}
		return skip;
	}

	/**
	 * Skips a UTF-8 byte-order mark at the start of the stream, if present.
	 * Otherwise the stream is reset to its start. The stream must support
	 * mark/reset.
	 * 
	 * @param inputStream
	 * @return number of bytes
	 */
	public static long skipBOM_old_EJS_DElete(InputStream inputStream) {

		// Unlike readBOMCharset, the UTF-8 case does not reset, leaving the stream just past the 3
		// BOM bytes.
		inputStream.mark(10);
		byte[] possibleBOM = new byte[3];
		try {
			int size = inputStream.read(possibleBOM);
			if (size >= 3 && ((0xffffff00 ^ possibleBOM[0]) == 0xef)
					&& ((0xffffff00 ^ possibleBOM[1]) == 0xbb)
					&& ((0xffffff00 ^ possibleBOM[2]) == 0xbf))

				return 3;
			else
				inputStream.reset();
		}
		catch (IOException e) {
			if (log.isEnabled(Level.ERROR)) {
				log.error("Error while checking for BOM.", e);
			}
			throw new IllegalStateException(e);
		}
		return 0;
	}
	
	
	/**
	 * Pull everything out of a stream and read it as a UTF-8 string.  
	 * <p>
	 * A leading UTF-8 or UTF-16 byte-order mark is skipped; the content is
	 * always decoded as UTF-8.
	 * <p>
	 * The stream is closed afterwards.
	 * 
	 * @param in
	 * @return
	 */
	public static String stringify(InputStream in) {

		InputStream preReadInputStream = in; 
		InputStreamReader reader = null;
		
		try {
			
			// BOM detection needs mark/reset, so a non-supporting stream is buffered first.
			if (!preReadInputStream.markSupported()) {
				preReadInputStream = new BufferedInputStream(preReadInputStream, 512);
			}
			
			IOUtils.skipBOM(preReadInputStream);
			
			// Decoding is always UTF-8, even after a UTF-16 BOM was skipped.
			reader = new InputStreamReader(preReadInputStream, "UTF-8");
			
			StringBuilder sb = new StringBuilder(512);
			char[] buf = new char[512];
			int size;
			while ((size = reader.read(buf)) > -1) {
				sb.append(buf, 0, size);
			}
			
			return sb.toString();
		} catch (IOException e) {
			if (log.isEnabled(Level.ERROR)) {
				log.error("Cannot read from stream", e);
			}
			throw new IllegalStateException(e);
		} finally {
			// Closing the outermost wrapper also closes the streams beneath it.
			if (reader != null) {
				IOUtils.close(reader);
			} else if (preReadInputStream != null) {
				IOUtils.close(preReadInputStream);
			} else {
				IOUtils.close(in);
			}
		}
	}

    /**
	 * Pull everything out of a stream as bytes.
	 * <p>
	 * Unless told otherwise, the stream is closed afterwards.
	 * 
	 * @param in
	 * @return
	 */
	public static byte[] toRawBytes(InputStream in) {
		return toRawBytes(in, true);
	}
	public static byte[] toRawBytes(InputStream in, int bufferSize) {
		return toRawBytes(in, bufferSize, true);
	}
	public static byte[] toRawBytes(InputStream in, boolean close) {
		return toRawBytes(in, 32 * 1024, close);
	}
	public static byte[] toRawBytes(InputStream in, int bufferSize,
			boolean close) {
		try {
			ByteArrayOutputStream bos = new ByteArrayOutputStream();

			byte[] buf = new byte[bufferSize];
			int size = -1;
			// The loop stops on a read of 0 as well as -1, so a stream returning 0 before its end
			// is truncated.
			while ((size = in.read(buf)) > 0) {
				bos.write(buf, 0, size);
			}
			
			return bos.toByteArray();
		} catch (IOException e) {
			throw new IllegalStateException(e);
		} finally {
			if (close) {
				IOUtils.close(in);
			}
		}
	}

	/**
	 * Writes the specified data to the specified file. Does nothing if either
	 * argument is null.
	 */
	public static void writeFile(File f, byte[] data) throws IOException {
		// A null file or null data is a silent no-op, not an error.
		if (f == null || data == null) return;

		DataOutputStream dos = null;
		try {
			dos = new DataOutputStream(new FileOutputStream(f));

			dos.write(data);
			dos.flush();
		}
		finally {
			IOUtils.close(dos);
		}
	}

	/**
	 * Writes the all of the data from the specified input stream to the
	 * specified file.  This uses a buffer for the read/write op.  Both the
	 * file and the input stream are closed afterwards.
	 */
	public static void writeFile(File f, InputStream data) throws IOException {
		DataOutputStream dos = null;
		try {
			dos = new DataOutputStream(new FileOutputStream(f));

			byte[] buf = new byte[2768];
			int size = 0;
			// The input stream is always closed in finally, even though the caller supplied it.
			while ((size = data.read(buf)) > -1) {
				dos.write(buf, 0, size);
			}
			dos.flush();
		}
		finally {
			IOUtils.close(dos, data);
		}
	}

	/**
	 * trivial write using OutputStream
	 * 
	 * @param os
	 * @param data
	 * @param close
	 * @throws IOException
	 */
	public static void write(OutputStream os, byte[] data, boolean close)
			throws IOException {
		try {
			os.write(data);
		} finally {
			if (close) {
				IOUtils.close(os);
			}
		}
	}

	public static InputStream stringToInputStream(String str) {
		try {
			return new ByteArrayInputStream(str.getBytes("UTF-8"));
		} catch (UnsupportedEncodingException e) {
			if (log.isEnabled(Level.ERROR)) {
				log.error("Cannot create stream", e);
			}
			// Not reached in practice, because UTF-8 support is required on every Java platform.
			return null;
		}
	}

	public static byte[] serializeObject(Object object) throws Exception {
		ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
		ObjectOutputStream objectOutputStream = new ObjectOutputStream(
				byteArrayOutputStream);
		objectOutputStream.writeObject(object);
		// Closing flushes the object stream; without it the byte array could be incomplete.
		objectOutputStream.close();
		return byteArrayOutputStream.toByteArray();
	}

	public static Object deserializeObject(byte[] bytes) throws Exception {
		ByteArrayInputStream byteArrayInputStream = new ByteArrayInputStream(
				bytes);
		ObjectInputStream objectInputStream = new ObjectInputStream(
				byteArrayInputStream);

		Object object = objectInputStream.readObject();
		objectInputStream.close();

		return object;
	}

	/**
	 * Runs f on c and closes c afterwards, whether f returns or throws.
	 */
	public static <C extends Closeable, V> V safe(C c, Function1<C, V> f) {
		try {
			return f.apply(c);
		} finally {
			IOUtils.close(c);
		}

	}

	/**
	 * The whole input is buffered in memory; the original stream is left open.
	 */
	public static InputStream transcode(InputStream original, String sourceCharset, String targetCharset) throws Exception {
		ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
		copyStream(original, outputStream, BUFFER_SIZE, false);
		return new ByteArrayInputStream(outputStream.toString(sourceCharset).getBytes(targetCharset));
	}

	/**
	 * Copies the bytes from the InputStream to the OutputStream
	 * with specific buffer size.
	 * 
	 * @return the number of bytes copied
	 */
	public static long copyStream(InputStream is, OutputStream os, int buffSize, boolean closeStreams) throws IOException{
		byte[] buff = new byte[buffSize];
		int readBytes = 0;
		long totalBytes = 0;
			try{
				// A read of 0 simply loops again; totalBytes is a long, so it does not overflow
				// past 2 GB.
				while((readBytes = is.read(buff)) > -1) {
					os.write(buff, 0, readBytes);
					totalBytes += readBytes;
				}
			}finally{
				if (closeStreams)
					IOUtils.close(is, os);
			}
		return totalBytes;
	}
	
	/**
	 * mkdir creates only one level, so targetFolder's parent must already exist.
	 */
	public static void unzip(File archivePath, File targetFolder) throws Exception {
		if (!targetFolder.exists()) {
			targetFolder.mkdir();
		}
		ZipInputStream zipInputStream = new ZipInputStream(new FileInputStream(archivePath));
		ZipEntry entry = zipInputStream.getNextEntry();

		while (entry != null) {
			String filePath = targetFolder + File.separator + entry.getName();

			// reject entries that would end up outside the target folder
			if (!new File(filePath).getCanonicalPath().startsWith(targetFolder.getCanonicalPath() + File.separator)) {
				zipInputStream.close();
				throw new IOException("Zip entry is outside of the target folder: " + entry.getName());
			}

			if (!entry.isDirectory()) {
				// if the entry is a file, extract it
				extract(zipInputStream, filePath);
			} else {
				// if the entry is a directory, make the directory
				File dir = new File(filePath);
				dir.mkdir();
			}
			zipInputStream.closeEntry();
			entry = zipInputStream.getNextEntry();
		}
		zipInputStream.close();
	}
	
	private static void extract(ZipInputStream zipInputStream, String filePath) throws Exception {
		// The zip stream stays open; only this entry's output file is closed here.
		BufferedOutputStream outputStream = new BufferedOutputStream(new FileOutputStream(filePath));
		byte[] bytes = new byte[BUFFER_SIZE];
		int read = 0;
		while ((read = zipInputStream.read(bytes)) != -1) {
			outputStream.write(bytes, 0, read);
		}
		outputStream.close();
	}

}
