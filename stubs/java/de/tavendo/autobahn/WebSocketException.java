/*
 * Stand-in for de.tavendo.autobahn (Autobahn|Android WebSocket client), which is not served here:
 * only the members the app calls. A connection failure to start is reported with this exception.
 */
package de.tavendo.autobahn;

public class WebSocketException extends Exception {
	private static final long serialVersionUID = 1L;

	public WebSocketException(String message) {
		super(message);
	}

	public WebSocketException(String message, Throwable cause) {
		super(message, cause);
	}
}
