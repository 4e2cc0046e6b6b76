// Stand-in for the server host's message transport session
// (com.qualara.utilities.http.MessageTransportSession); the client API only passes it along.
package com.qualara.utilities.http;

public interface MessageTransportSession {
}
