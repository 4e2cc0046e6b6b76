/*
 * Runs a TCP server on a fixed thread pool: start launches one pool task that binds a
 * ServerSocket, reports the bound address and port to the listener, then loops accepting sockets
 * and hands each to another pool task. Each client task wraps the socket streams in a Connection
 * and passes it to ConnectionListener.connected; closing that connection, or any failure, closes
 * the streams and socket and drops them from the shared connected list. shutDown clears running,
 * closes every registered Closeable (the server socket included) and interrupts the pool threads.
 * The connected list is only touched while holding the Server's monitor.
 */
package com.qualara.utilities.io.tcp;

import com.qualara.utilities.io.Connection;
import com.qualara.utilities.io.IOUtils;
import com.qualara.utilities.io.RuntimeIOException;
import com.qualara.utilities.thread.NamedThreadFactory;

import java.io.Closeable;
import java.io.DataInput;
import java.io.DataInputStream;
import java.io.DataOutput;
import java.io.DataOutputStream;
import java.io.IOException;
import java.net.BindException;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.apache.logging.log4j.Level;
import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

public class Server {
    private static final Logger log = LogManager.getLogger(Server.class);

    /**
     * Created by the first start call; later calls find it non-null and do nothing.
     */
    private ExecutorService pool;

    private int port;

    private int poolSize;

    /**
     * Volatile so the accept loop on a pool thread sees the false written by shutDown.
     */
    private volatile boolean running;

    /**
     * Holds the server socket and each accepted socket as Closeables; every read or change happens
     * in a synchronized method or block on this Server.
     */
    private List<Closeable> connected = new ArrayList<Closeable>();

    public Server(final int poolSize, final int port) {
        this.poolSize = poolSize;
        this.port = port;
    }

    /**
     * Leaves port at 0, so start binds to a system-chosen port.
     */
    public Server(final int poolSize) {
        this.poolSize = poolSize;
    }

    public void start(final ConnectionListener listener) {
        if (pool == null) {
            // One extra thread because the accept loop holds one for the server's whole life; with
            // poolSize 4 the pool has 5 threads, so at most 4 clients are served at once and
            // further ones wait in the executor queue.
            pool = Executors.newFixedThreadPool(poolSize + 1, new NamedThreadFactory("TCPSserver"));
            running = true;

            pool.execute(new Runnable() {

                @Override
                public void run() {
                    try {
                        ServerSocket serv = null;
                        if (port == 0) {
                            serv = new ServerSocket();
                            // bind(null) picks a free port on any local address; the listener
                            // learns which one through getLocalPort.
                            serv.bind(null);
                        } else {
                            serv = new ServerSocket(port);
                        }
                        // Checking running and registering under the same lock as shutDown means
                        // either shutDown sees and closes this server socket, or this block sees
                        // running false and closes it itself.
                        synchronized (Server.this) {
                            if (!running) {
                                IOUtils.close(serv);
                                return;
                            }
                            addConnection(toCloseable(serv));
                        }
                        listener.onServerStarted(serv.getInetAddress(), serv.getLocalPort());
                        // running is set in start, so a shutDown that arrives earlier is seen
                        // above and the loop does not start.
                        while (running) {
                            // Blocks until a client connects; shutDown closing the server socket
                            // makes it throw, which leaves the loop through the catch below.
                            Socket accepted = serv.accept();
                            final Closeable cSock = toCloseable(accepted);
                            addConnection(cSock);
                            submit(accepted, cSock, listener);
                        }
                    } catch (BindException e) {
                        // A port already in use stops the whole pool, so no client tasks can run.
                        pool.shutdownNow();
                        if (listener != null) {
                            listener.onError(e);
                        }
                    } catch (Exception e) {
                        if (listener != null) {
                            listener.onError(e);
                        }
                    }
                }
            });
        }

    }

    /**
     * The socket stays open after connected returns until the listener calls close on the
     * Connection, a failure occurs, or shutDown runs.
     */
    private void submit(final Socket s, final Closeable sockAsCloseable, final ConnectionListener listener) throws IOException {
        pool.execute(new Runnable() {

            DataInputStream in;

            DataOutputStream out;

            Closeable cSock = sockAsCloseable;

            @Override
            public void run() {
                Connection<DataInput, DataOutput> conn = null;
                try {
                    in = new DataInputStream(s.getInputStream());
                    out = new DataOutputStream(s.getOutputStream());
                    conn = new Connection<DataInput, DataOutput>() {

                        @Override
                        public DataInput input() {
                            return in;
                        }

                        @Override
                        public DataOutput output() {
                            return out;
                        }

                        @Override
                        public void drain() {
                            try {
                                out.flush();
                            } catch (final IOException e) {
                                throw new RuntimeIOException(e);
                            }
                        }

                        @Override
                        public void close() {
                            closeAll();
                        }
                    };

                    // Runs on this pool thread, which stays occupied for as long as the listener
                    // works with the connection.
                    listener.connected(conn);
                } catch (final RuntimeException e) {
                    // Any failure opening the streams or inside the listener closes everything and
                    // unregisters the socket.
                    closeAll();
                    if (log.isEnabled(Level.WARN)) {
                        log.warn("Client may have disconnected " + e.getMessage());
                    }
                } catch (final Exception e) {
                    closeAll();
                    if (log.isEnabled(Level.WARN)) {
                        log.warn("Client may have disconnected " + e.getMessage());
                    }
                }
            }

            // Can run more than once, for example from the listener's close and then a failure;
            // closeSocket skips an already closed socket.
            private void closeAll() {
                if (log.isEnabled(Level.INFO)) {
                    log.info("Closing " + in + "  | " + out + " |  " + cSock);
                }
                IOUtils.close(in, out, cSock);
                removeConnection(cSock);
            }
        });

    }

    /**
     * The anonymous Closeable uses identity equality, so only the exact object given to
     * addConnection is removed.
     */
    private synchronized void removeConnection(final Closeable c) {
        connected.remove(c);

    }

    private synchronized void addConnection(final Closeable c) {
        connected.add(c);
    }

    private void closeSocket(final Socket s) throws IOException {
        if (!s.isClosed()) {
            s.close();
        }
    }

    private Closeable toCloseable(final Socket s) {
        return new Closeable() {

            @Override
            public void close() throws IOException {
                closeSocket(s);
            }
        };
    }

    private Closeable toCloseable(final ServerSocket s) {
        return new Closeable() {

            @Override
            public void close() throws IOException {
                if (log.isEnabled(Level.INFO)) {
                    log.info("ServerSocket close " + s);
                }
                s.close();
            }
        };
    }

    /**
     * Holding the lock keeps addConnection and removeConnection from changing the list during the
     * loop; entries are closed but not removed here.
     */
    public synchronized void shutDown() {
        running = false;
        for (Closeable c : connected) {
            IOUtils.close(c);
        }
        if (pool != null) {
            pool.shutdownNow();
        }
    }

    public interface ConnectionListener {

        void connected(Connection<DataInput, DataOutput> conn);

        void onServerStarted(InetAddress address, int localPort);

        void onError(Exception e);
    }
}
