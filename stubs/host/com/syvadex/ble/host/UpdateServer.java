/*
 * Stand-in for the vendor's update server (http://www.vendor.example), used by the tests and the start.
 * It serves the files of a folder (by default stubs/update: huiwd.js with verCode and verName, and
 * huiwd.apk) over HTTP on 127.0.0.1:80 at /apk/<file name>, with their real bytes and Content-Length,
 * and 404 for a missing file. The JVM reaches it through -Djdk.net.hosts.file=stubs/hosts
 * (www.vendor.example -> 127.0.0.1), so the app's URLs stay as they are.
 */
package com.syvadex.ble.host;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.file.Files;

public class UpdateServer {

	/** The folder served when none is given, relative to the project folder. */
	public static final File DEFAULT_FOLDER = new File("stubs/update");

	private final HttpServer server;
	private final File folder;

	private UpdateServer(File folder) throws IOException {
		this.folder = folder;
		server = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), 80), 0);
		server.createContext("/apk/", this::serve);
		server.start();
	}

	/** Starts serving stubs/update. */
	public static UpdateServer start() throws IOException {
		return start(DEFAULT_FOLDER);
	}

	/** Starts serving the files of the given folder at /apk/. */
	public static UpdateServer start(File folder) throws IOException {
		return new UpdateServer(folder);
	}

	/** Stops serving and frees port 80. */
	public void stop() {
		server.stop(0);
	}

	private void serve(HttpExchange exchange) throws IOException {
		File file = new File(folder, exchange.getRequestURI().getPath().substring("/apk/".length()));
		if (!file.isFile()) {
			exchange.sendResponseHeaders(404, -1);
			exchange.close();
			return;
		}
		byte[] bytes = Files.readAllBytes(file.toPath());
		exchange.getResponseHeaders().set("Content-Type", file.getName().endsWith(".apk")
				? "application/vnd.android.package-archive" : "application/javascript");
		exchange.sendResponseHeaders(200, bytes.length == 0 ? -1 : bytes.length); // -1: empty body
		try (OutputStream out = exchange.getResponseBody()) {
			out.write(bytes);
		}
	}
}
