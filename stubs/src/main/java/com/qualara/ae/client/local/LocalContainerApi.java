// Stand-in for the server host's in-process container API (com.qualara.ae.client.local.LocalContainerApi): a zip
// container is a zip file of the host's file space, on this machine where the host's PathService maps it, holding one
// entry per item key. Only the calls the tree makes do work; the other ContainerApi calls are not served by this
// stand-in.
package com.qualara.ae.client.local;

import com.qualara.ae.client.ContainerApi;
import com.qualara.ae.client.exception.ApiException;
import com.qualara.ae.client.exception.ContainerApiException;
import com.qualara.ae.client.exception.LocalizedLocMsg;
import com.qualara.ae.client.meta.ContainerContent;
import com.qualara.ae.pathservice.Operation;
import com.qualara.ae.pathservice.PathService;
import com.qualara.ae.security.User;
import com.qualara.utilities.path.Path;
import com.qualara.utilities.services.ServiceRegistrar;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;
import java.util.zip.ZipOutputStream;

public class LocalContainerApi implements ContainerApi {

	private final User user;

	public LocalContainerApi(User user, Locale locale) {
		this.user = user;
	}

	@Override
	public void createContainer(Path containerPath, ContainerType type) throws ApiException {
		if (type != ContainerType.zip) {
			throw new UnsupportedOperationException("createContainer " + type);
		}
		write(file(containerPath), new LinkedHashMap<String, byte[]>());
	}

	@Override
	public void putContainerItemContent(Path containerPath, String key, String dataType, InputStream content)
			throws ApiException {
		File file = file(containerPath);
		Map<String, byte[]> items = read(file);
		try {
			items.put(key, content.readAllBytes());
		} catch (IOException e) {
			throw error(containerPath, e);
		}
		write(file, items);
	}

	@Override
	public ContainerContent getContainerItemContent(Path containerPath, String key) throws ApiException {
		final byte[] bytes = read(file(containerPath)).get(key);
		if (bytes == null) {
			throw new ContainerApiException(new LocalizedLocMsg(LocalizedLocMsg.getLocMsgId("CONTAINER_ITEM_NOT_FOUND",
					null), "No item " + key + " in container " + containerPath.asString()));
		}
		return new ContainerContent() {
			@Override
			public InputStream getInputStream() {
				return new ByteArrayInputStream(bytes);
			}

			@Override
			public String getMimeType() {
				return "application/octet-stream";
			}

			@Override
			public long getSize() {
				return bytes.length;
			}
		};
	}

	private File file(Path containerPath) {
		PathService ps = ServiceRegistrar.get().getService(PathService.class);
		return new File(ps.resolvePath(containerPath, user, Operation.READ).asString());
	}

	private static Map<String, byte[]> read(File file) throws ApiException {
		Map<String, byte[]> items = new LinkedHashMap<String, byte[]>();
		try (ZipFile zip = new ZipFile(file)) {
			for (ZipEntry entry : java.util.Collections.list(zip.entries())) {
				try (InputStream in = zip.getInputStream(entry)) {
					items.put(entry.getName(), in.readAllBytes());
				}
			}
		} catch (IOException e) {
			throw error(new Path(file.getPath()), e);
		}
		return items;
	}

	private static void write(File file, Map<String, byte[]> items) throws ApiException {
		file.getParentFile().mkdirs();
		try (ZipOutputStream out = new ZipOutputStream(new FileOutputStream(file))) {
			for (Map.Entry<String, byte[]> item : items.entrySet()) {
				out.putNextEntry(new ZipEntry(item.getKey()));
				out.write(item.getValue());
				out.closeEntry();
			}
		} catch (IOException e) {
			throw error(new Path(file.getPath()), e);
		}
	}

	private static ContainerApiException error(Path containerPath, IOException e) {
		return new ContainerApiException(new LocalizedLocMsg(LocalizedLocMsg.getLocMsgId("CONTAINER_IO", null),
				"Container " + containerPath.asString() + ": " + e.getMessage()), e);
	}

	@Override
	public void createContainer(Path containerPath, ContainerType type, Map<String, String> attributes) throws ApiException {
		throw new UnsupportedOperationException("createContainer");
	}

	@Override
	public void openContainer(Path containerPath) throws ApiException {
		throw new UnsupportedOperationException("openContainer");
	}

	@Override
	public void closeContainer(Path containerPath) throws ApiException {
		throw new UnsupportedOperationException("closeContainer");
	}

	@Override
	public Collection<String> getContainerKeys(Path containerPath) throws ApiException {
		throw new UnsupportedOperationException("getContainerKeys");
	}

	@Override
	public int getContainerKeyCount(Path containerPath) throws ApiException {
		throw new UnsupportedOperationException("getContainerKeyCount");
	}

	@Override
	public Map<String, String> getContainerAttributes(Path containerPath) throws ApiException {
		throw new UnsupportedOperationException("getContainerAttributes");
	}

	@Override
	public void putContainerAttributes(Path containerPath, Map<String, String> attributes, boolean overwrite) throws ApiException {
		throw new UnsupportedOperationException("putContainerAttributes");
	}
}
