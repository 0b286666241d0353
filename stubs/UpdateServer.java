import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.net.InetSocketAddress;
import java.net.InetAddress;
import java.net.URLDecoder;
import java.nio.file.Files;
import java.util.HashMap;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

/**
 * Stand-in for the maker's update and registration server, run by hand on this machine
 * (java -cp oligo.jar UpdateServer PORT FOLDER). It serves FOLDER/version.txt at /version.txt;
 * /regscript.php?to=..&from=..&message=.. appends the message to FOLDER/messages.txt and answers
 * SUCCESS, or ERROR when a field is missing or from holds no address.
 */
public class UpdateServer {
	public static void main(String[] args) throws Exception {
		start(Integer.parseInt(args[0]), new File(args[1]));
	}
	/** Starts the server on localhost; port 0 takes a free one. */
	public static HttpServer start(int port, final File folder) throws Exception {
		HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
		server.createContext("/version.txt", new HttpHandler() {
			public void handle(HttpExchange ex) throws java.io.IOException {
				File f = new File(folder, "version.txt");
				if (f.exists())
					answer(ex, 200, Files.readAllBytes(f.toPath()));
				else
					answer(ex, 404, "Not found".getBytes());
			}
		});
		server.createContext("/regscript.php", new HttpHandler() {
			public void handle(HttpExchange ex) throws java.io.IOException {
				HashMap fields = new HashMap();
				String query = ex.getRequestURI().getRawQuery();
				String pairs[] = query == null ? new String[0] : query.split("&");
				for (int i = 0; i < pairs.length; i++) {
					int k = pairs[i].indexOf('=');
					if (k > 0)
						fields.put(pairs[i].substring(0, k), URLDecoder.decode(pairs[i].substring(k + 1), "UTF8"));
				}
				String to = (String)fields.get("to");
				String from = (String)fields.get("from");
				String message = (String)fields.get("message");
				if (to == null || from == null || message == null || to.length() == 0 || message.length() == 0 || from.indexOf('@') < 0) {
					answer(ex, 200, "ERROR".getBytes());
					return;
				}
				Writer out = new OutputStreamWriter(new FileOutputStream(new File(folder, "messages.txt"), true), "UTF8");
				out.write("To: " + to + "\r\n" + from + "\r\n\r\n" + message + "\r\n\r\n");
				out.close();
				answer(ex, 200, "SUCCESS".getBytes());
			}
		});
		server.start();
		return server;
	}
	static void answer(HttpExchange ex, int code, byte body[]) throws java.io.IOException {
		ex.sendResponseHeaders(code, body.length);
		OutputStream out = ex.getResponseBody();
		out.write(body);
		out.close();
	}
}
