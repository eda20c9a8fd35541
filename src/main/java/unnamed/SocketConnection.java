/*
 * Holds a socket with its data streams and tears them down once. The constructor makes an
 * unconnected socket, so the streams are created only if it already reports connected.
 */
package unnamed;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.net.Socket;

/**
 * Socket with data streams that is closed at most once.
 */

public final class SocketConnection {
    public volatile boolean closed;
    public final Object lock = new Object();
    public final Socket socket;

    public DataInputStream input;
    public DataOutputStream output;

    public SocketConnection() throws IOException {
        Socket client = new Socket();
        this.socket = client;
        if (client.isConnected() && !client.isClosed()) {
            this.input = new DataInputStream(client.getInputStream());
            this.output = new DataOutputStream(client.getOutputStream());
        }
        if (client.isClosed()) {
            this.closed = true;
        }
    }

    /**
     * Under the lock, closed is set before anything is closed, so a second call does nothing. Each
     * close has its own catch, so a failure, or a stream never created, does not stop the later
     * steps.
     */
    public final void close() {
        synchronized (lock) {
            if (!this.closed) {
                this.closed = true;
                try {
                    this.input.close();
                } catch (Exception ignored) {
                }
                try {
                    this.output.close();
                } catch (Exception ignored) {
                }
                try {
                    this.socket.close();
                } catch (Exception ignored) {
                }
            }
        }
    }

}
