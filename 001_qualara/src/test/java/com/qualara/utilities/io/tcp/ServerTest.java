/*
 * Starts a TCP server, learns its port through the listener's start callback, and sends two words
 * on two separate client sockets. The listener answers each word in upper case on the connection
 * it is handed.
 */
package com.qualara.utilities.io.tcp;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.io.DataInput;
import java.io.DataInputStream;
import java.io.DataOutput;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.net.InetAddress;
import java.net.Socket;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.TimeUnit;

import org.junit.jupiter.api.Test;

import com.qualara.utilities.io.Connection;

class ServerTest {

	@Test
	void eachClientIsServedOnItsOwnConnection() throws Exception {
		// Completed by onServerStarted with the bound port, or completed with the error from
		// onError, so the wait below fails at once on a start failure.
		CompletableFuture<Integer> port = new CompletableFuture<>();
		Server server = new Server(2);
		server.start(new Server.ConnectionListener() {
			@Override
			public void connected(Connection<DataInput, DataOutput> conn) {
				try {
					// Reads one string and writes it back in upper case; drain pushes the reply
					// out to the client.
					String line = conn.input().readUTF();
					conn.output().writeUTF(line.toUpperCase());
					conn.drain();
				} catch (IOException e) {
					// The callback cannot throw checked exceptions, so read and write failures are
					// wrapped.
					throw new UncheckedIOException(e);
				}
			}

			@Override
			public void onServerStarted(InetAddress address, int localPort) {
				port.complete(localPort);
			}

			@Override
			public void onError(Exception e) {
				port.completeExceptionally(e);
			}
		});
		try {
			int p = port.get(5, TimeUnit.SECONDS);
			for (String word : new String[] { "ping", "pong" }) {
				// A new socket per word, so each word is served on its own connection.
				try (Socket s = new Socket("127.0.0.1", p)) {
					// A five-second read timeout makes a missing reply fail the test instead of
					// hanging it.
					s.setSoTimeout(5000);
					new DataOutputStream(s.getOutputStream()).writeUTF(word);
					assertEquals(word.toUpperCase(), new DataInputStream(s.getInputStream()).readUTF());
				}
			}
		} finally {
			// In finally so that the server is shut down even when an assertion fails.
			server.shutDown();
		}
	}
}
