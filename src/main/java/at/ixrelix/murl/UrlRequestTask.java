package at.ixrelix.murl;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Runs on its own thread; the result reaches the engine on the GL thread.
 */
class UrlRequestTask extends Thread
{
	UrlRequestTask(MurlGLView glView, long taskId, String url)
	{
		this.glView = glView;
		this.taskId = taskId;
		this.url = url;
	}

	@Override
	public void run()
	{
		ByteArrayOutputStream	body = new ByteArrayOutputStream();

		try
		{
			HttpURLConnection	connection = (HttpURLConnection)new URL(this.url).openConnection();

			// Blocks until the headers arrive. If no connection can be made it throws, and status
			// stays 0.
			this.status = connection.getResponseCode();

			// From 400 on the answer is in the error stream, which is null when it has no body.
			InputStream		is = (this.status >= 400) ? connection.getErrorStream() : connection.getInputStream();
			byte[]			buffer = new byte[4096];
			int				count;

			// read gives -1 at the end of the stream, which stops the loop.
			while (is != null && (count = is.read(buffer)) > 0)
				body.write(buffer, 0, count);

			connection.disconnect();
		}
		catch (IOException e)
		{
			// no answer at all: status 0 and an empty body
		}

		// If reading fails part way, the status and the bytes read so far are still reported.
		this.body = body.toByteArray();

		this.glView.queueEvent(new Runnable()
		{
			public void run()
			{
				((MurlPlatform)glView.getContext()).getJniBridge().urlRequestDone(taskId, status, UrlRequestTask.this.body);
			}
		});
	}

	private MurlGLView	glView;
	private long		taskId;
	private String		url;
	private int			status;
	private byte[]		body;
}
