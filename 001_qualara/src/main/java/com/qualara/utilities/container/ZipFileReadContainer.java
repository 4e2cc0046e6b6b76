/*
 * Reads entries on demand from a zip file on disk through ZipFile, without caching their contents.
 * The constructors only record the file. open builds the name-to-entry map, merges the ".meta"
 * attributes with any extra metadata, and then hides ".meta". Entry data is read through fresh
 * streams from the open ZipFile, so it is available only between open and close.
 */
package com.qualara.utilities.container;

import com.qualara.utilities.container.exceptions.ContainerException;
import com.qualara.utilities.io.IOUtils;

import java.io.BufferedInputStream;
import java.io.ByteArrayInputStream;
import java.io.Closeable;
import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.util.Enumeration;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

/**
 * A random access read container implementation that is backed by a real ZIP file
 * and does not do extra work to buffer it. 
 */
public class ZipFileReadContainer implements Closeable {

    private File file;
    private ZipFile zipFile;

    private Map<String, ZipEntry> entries = new LinkedHashMap<String, ZipEntry>();

    private ContainerMetaData metaData;

    private ContainerMetaData extraMetaData;

    /**
     * @param location
     *            absolute and resolved file location
     */
    public ZipFileReadContainer(String location) {

        file = new File(location);

    }

    /**
     * @param location
     *            absolute and resolved file location
     * @param extraMetaData
     */
    public ZipFileReadContainer(String location, ContainerMetaData extraMetaData) {

        file = new File(location);
        this.extraMetaData = extraMetaData;
        // Presetting metaData lets getName answer from the supplied attributes before open, or
        // when there is no ".meta" entry.
        this.metaData = extraMetaData;
    }

    /**
     * @return the absolute file location for the zip container file
     */
    public String getFileLocation() {

        return file.getAbsolutePath();
    }

    /**
     * Opens the internal ZipFile structure
     */
    public void open() {
        try {
            zipFile = new ZipFile(file);

            Enumeration<? extends ZipEntry> en = zipFile.entries();
            // A new map, in archive order, so a repeated open replaces earlier entries instead of
            // adding to them.
            entries = new LinkedHashMap<String, ZipEntry>();
            while (en.hasMoreElements()) {
                ZipEntry next = en.nextElement();
                entries.put(next.getName(), next);
            }

            // Must precede the removal below, because readMetaData finds ".meta" through entries.
            readMetaData();

            // remove system meta pages from app users
            entries.remove(".meta");

        } catch (Exception e) {
            throw new ContainerException(ContainerException.Reason.CANNOT_OPEN_CONTAINER, file.getAbsolutePath(), e);
        }
    }

    private void readMetaData() {
        Entry.ReadEntry meta = getContainerEntry(".meta");
        if (meta != null) {
            ContainerMetaData readMetaData = new ContainerMetaData();
            readMetaData.fromBinary(new DataInputStream(meta.getData()));

            // Attributes are copied in argument order, so extraMetaData wins on shared keys:
            // name=a in ".meta" and name=b supplied gives name b.
            metaData = new ContainerMetaData(readMetaData,
                    extraMetaData == null ? new ContainerMetaData() : extraMetaData);

        }

    }

    @Override
    public void close() {
        try {
            if (zipFile != null) {
                zipFile.close();
            }
            // After close, getName returns null even when extra metadata was given.
            metaData = null;
            entries.clear();

        } catch (IOException e) {
            throw new ContainerException(ContainerException.Reason.CANNOT_CLOSE_CONTAINER, file.getAbsolutePath(), e);
        }

    }

    public Entry.ReadEntry getContainerEntry(final String key) {
        final ZipEntry zipEntry = entries.get(key);
        if (zipEntry != null) {
            ContainerMetaData attrs = new ContainerMetaData();
            byte[] extra = zipEntry.getExtra();
            if (extra != null) {
                // fromExtraField picks out the container-metadata block and skips any other extra
                // records.
                attrs.fromBinary(new DataInputStream(new ByteArrayInputStream(ContainerMetaData.fromExtraField(extra))));
            }

            return new Entry.ReadEntry(zipEntry.getName(), attrs) {

                @Override
                public InputStream getData() {

                    try {

                        return new InputStream() {

                            InputStream zis;

                            {
                                // Opens a new stream from the shared ZipFile, which needs an open
                                // container; any failure surfaces as CANNOT_READ_ENTRY with this
                                // key.
                                zis = zipFile.getInputStream(zipEntry);
                            }

                            @Override
                            public int read() throws IOException {
                                return zis.read();
                            }

                            @Override
                            public int read(byte[] b, int off, int len) throws IOException {
                                return zis.read(b, off, len);
                            }

                            @Override
                            public void close() {
                                // Closes only this entry's stream and leaves the ZipFile open.
                                IOUtils.close(zis);
                            }
                        };
                    } catch (Exception e) {
                        throw new ContainerException(ContainerException.Reason.CANNOT_READ_ENTRY, key, e);
                    }
                }

            };

        }
        return null;
    }

    public String getName() {
        return metaData != null ? metaData.getAttribute("name") : null;
    }

    public ContainerMetaData getContainerMetaData() {
        return metaData;
    }

    public Set<String> getEntriesSet() {
        return entries.keySet();
    }

    public InputStream asInputStream() {
        try {
            // An independent buffered stream over the whole file on each call, whether or not the
            // container is open; the caller closes it.
            return new BufferedInputStream(new FileInputStream(file));
        } catch (FileNotFoundException e) {
            throw new ContainerException(ContainerException.Reason.CANNOT_OPEN_CONTAINER, file.getAbsolutePath(), e);
        }
    }

    public Entry.ReadEntry getContainerEntryByMimeType(String mimeType) {

        for (String entry : getEntriesSet()) {
            Entry.ReadEntry c = getContainerEntry(entry);
            ContainerMetaData metaData = c.getMetaData();
            String mt = metaData.getAttribute("mime-type");
            if (mt != null && mt.equals(mimeType)) {
                return c;
            }
        }
        return null;
    }

}
