// Stand-in for the server host that loads the REST module: it does what the host does for ResttaApiModule and no more.
// It creates the module, registers the module's executors in a RuleDispatcher, registers the host services the
// executors look up (PathService, FileSystemProvider), and serves the executors over HTTP on 127.0.0.1 with the JDK's
// HTTP server, handing each request to the executor whose rule has its exact path and method.
//
// Start: java -Dqualara.ta.home=<folder> -cp <classpath> com.qualara.ae.host.RestHost [port]   (default port 8080)
// Repositories go to <folder>/repository, temporary files to <folder>/temp, the host's files (projects, data
// sources) to <folder>/files.
package com.qualara.ae.host;

import com.qualara.ae.filesystem.FileSystemProvider;
import com.qualara.ae.http.HTTPMethod;
import com.qualara.ae.http.HTTPRequest;
import com.qualara.ae.http.HTTPResponse;
import com.qualara.ae.http.requeststate.RequestState;
import com.qualara.ae.pathservice.PathService;
import com.qualara.ae.rest.RuleDispatcher;
import com.qualara.ae.rest.executor.RequestExecutor;
import com.qualara.ae.resttaapis.ResttaApiModule;
import com.qualara.ae.security.User;
import com.qualara.ta.common.TAProperties;
import com.qualara.utilities.functional.Tuple2;
import com.qualara.utilities.services.ServiceRegistrar;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

public class RestHost {

	private static final Logger log = LogManager.getLogger(RestHost.class);

	private final RuleDispatcher dispatcher = new RuleDispatcher();
	private final HttpServer server;
	private final ExecutorService threads;

	private RestHost(int port) throws IOException {
		File home = new File(TAProperties.LOCAL_FINAL_REPOSITORY_PATH).getParentFile();
		ServiceRegistrar.get().registerService(PathService.class, new PathService(new File(home, "files")));
		ServiceRegistrar.get().registerService(FileSystemProvider.class, new FileSystemProvider());

		ResttaApiModule module = new ResttaApiModule();
		module.register(dispatcher);
		log.info("Module " + module.getModuleDescriptor().getModuleName() + " "
				+ module.getModuleDescriptor().getVersion() + " registered");

		server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
		threads = Executors.newCachedThreadPool();
		server.setExecutor(threads);
		server.createContext("/", this::handle);
	}

	/**
	 * Starts a host on 127.0.0.1 at the given port (0: a free port).
	 */
	public static RestHost start(int port) throws IOException {
		RestHost host = new RestHost(port);
		host.server.start();
		log.info("Serving on http://127.0.0.1:" + host.getPort() + "/");
		return host;
	}

	public int getPort() {
		return server.getAddress().getPort();
	}

	public void stop() {
		server.stop(0);
		threads.shutdown();
	}

	private void handle(HttpExchange exchange) throws IOException {
		try {
			HTTPMethod method;
			try {
				method = HTTPMethod.valueOf(exchange.getRequestMethod());
			} catch (IllegalArgumentException e) {
				send(exchange, 405, "text/plain; charset=utf-8", "Method not allowed");
				return;
			}
			String path = exchange.getRequestURI().getPath();
			RequestExecutor executor = dispatcher.find(method, path);
			if (executor == null) {
				send(exchange, 404, "text/plain; charset=utf-8", "No executor for " + method + " " + path);
				return;
			}

			String body;
			try (InputStream in = exchange.getRequestBody()) {
				body = new String(in.readAllBytes(), StandardCharsets.UTF_8);
			}
			Locale locale = Locale.getDefault();
			String language = exchange.getRequestHeaders().getFirst("Accept-Language");
			if (language != null && !language.isEmpty()) {
				locale = Locale.forLanguageTag(language.split("[,;]")[0].trim());
			}
			HTTPRequest request = new HTTPRequest(parseQuery(exchange.getRequestURI().getRawQuery()), body, locale,
					new User(System.getProperty("user.name")));

			HTTPResponse response;
			RequestState.set(request);
			try {
				response = executor.newInstance().execute();
			} catch (RuntimeException e) {
				// what the executor let escape is the host's own error, in plain text
				log.error(method + " " + path + " failed", e);
				send(exchange, 500, "text/plain; charset=utf-8", "Internal error: " + e);
				return;
			} finally {
				RequestState.clear();
			}
			send(exchange, response.getStatus(), response.getContentType(), response.getBody());
		} finally {
			exchange.close();
		}
	}

	private static List<Tuple2<String, List<String>>> parseQuery(String query) {
		List<Tuple2<String, List<String>>> params = new ArrayList<Tuple2<String, List<String>>>();
		if (query == null || query.isEmpty()) {
			return params;
		}
		for (String pair : query.split("&")) {
			if (pair.isEmpty()) {
				continue;
			}
			int eq = pair.indexOf('=');
			String name = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), StandardCharsets.UTF_8);
			String value = eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8);
			List<String> values = null;
			for (Tuple2<String, List<String>> param : params) {
				if (param._1().equals(name)) {
					values = param._2();
				}
			}
			if (values == null) {
				values = new ArrayList<String>();
				params.add(new Tuple2<String, List<String>>(name, values));
			}
			values.add(value);
		}
		return params;
	}

	private static void send(HttpExchange exchange, int status, String contentType, String body) throws IOException {
		byte[] bytes = body == null ? new byte[0] : body.getBytes(StandardCharsets.UTF_8);
		exchange.getResponseHeaders().set("Content-Type", contentType);
		exchange.sendResponseHeaders(status, bytes.length == 0 ? -1 : bytes.length);
		if (bytes.length > 0) {
			try (OutputStream out = exchange.getResponseBody()) {
				out.write(bytes);
			}
		}
	}

	public static void main(String[] args) throws IOException {
		int port = args.length > 0 ? Integer.parseInt(args[0]) : 8080;
		RestHost host = start(port);
		Runtime.getRuntime().addShutdownHook(new Thread(host::stop));
		System.out.println("REST module served on http://127.0.0.1:" + host.getPort() + "/ (repositories in "
				+ TAProperties.LOCAL_FINAL_REPOSITORY_PATH + ")");
	}
}
