/*
 * Sends requests to a local HTTP server and checks what reaches the engine as "url id status
 * body". The server holds every answer until the answer future completes, so a test can see that a
 * request is still pending.
 */
package at.ixrelix.murl;

import static org.junit.Assert.*;

import com.sun.net.httpserver.HttpServer;

import java.net.InetSocketAddress;
import java.util.concurrent.CompletableFuture;

import org.junit.Test;

public class UrlRequestTaskTest extends PlatformTest
{
	private CompletableFuture<Void>	answer = new CompletableFuture<Void>();
	private HttpServer				server;

	@Test
	public void handsStatusAndBodyToEngine() throws Exception
	{
		this.activity.postUrlRequest(41, this.serve() + "/scores?level=3");
		// The server holds its answer, so the request still runs when postUrlRequest returns.
		assertFalse(NativeEngine.events.toString().contains("url"));
		this.answer.complete(null);
		assertEquals("url 41 200 /scores?level=3", await("url 41"));
		this.server.stop(0);
	}

	@Test
	public void errorAndNoAnswerReachEngine() throws Exception
	{
		String	url = this.serve();

		this.answer.complete(null);
		this.activity.postUrlRequest(42, url + "/missing");
		assertEquals("url 42 404 /missing", await("url 42"));
		this.server.stop(0);
		this.activity.postUrlRequest(43, url + "/scores");
		// With the server stopped, the request gets no answer: status 0 and an empty body, which
		// leaves the trailing space.
		assertEquals("url 43 0 ", await("url 43"));
	}

	// 200 for /scores, else 404; the body is the request's path and query.
	private String serve() throws Exception
	{
		// Port 0 lets the system choose a free port, which is read back below.
		this.server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		this.server.createContext("/", exchange ->
		{
			byte[]	body = exchange.getRequestURI().toString().getBytes("UTF-8");

			this.answer.join();
			// body[1] is the first character after the leading slash, so /scores gets 200 and
			// /missing gets 404.
			exchange.sendResponseHeaders(body[1] == 's' ? 200 : 404, body.length);
			exchange.getResponseBody().write(body);
			exchange.close();
		});
		this.server.start();

		return "http://127.0.0.1:" + this.server.getAddress().getPort();
	}
}
