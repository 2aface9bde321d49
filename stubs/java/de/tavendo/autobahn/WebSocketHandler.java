/*
 * Stand-in for de.tavendo.autobahn.WebSocketHandler (Autobahn|Android), which is not served here:
 * the callbacks the app overrides, called on the main thread by WebSocketConnection.
 */
package de.tavendo.autobahn;

public class WebSocketHandler {

	public void onOpen() {
	}

	public void onClose(int code, String reason) {
	}

	public void onTextMessage(String payload) {
	}
}
