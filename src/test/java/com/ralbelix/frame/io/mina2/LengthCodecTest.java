/*
 * Sends length-prefixed frames over a real socket to a MINA acceptor running the charset codec,
 * and checks what the handler receives and what it writes back. Each frame is a length, a '|'
 * separator, the body in GBK and a trailing zero byte, and the length counts the body plus that
 * zero. The handler puts every decoded message, or any error, on a queue that the test thread
 * polls, and answers each message with a prefix added, encoded in the codec's charset. The tests
 * cover frames split across writes, several frames in one write, text and binary lengths, and a
 * two-byte length.
 */
package com.ralbelix.frame.io.mina2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.nio.ByteBuffer;
import java.nio.charset.Charset;
import java.util.Arrays;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import org.apache.mina.core.service.IoHandlerAdapter;
import org.apache.mina.core.session.IoSession;
import org.apache.mina.filter.codec.ProtocolCodecFilter;
import org.apache.mina.filter.codec.ProtocolDecoderException;
import org.apache.mina.transport.socket.nio.NioSocketAcceptor;
import org.junit.After;
import org.junit.Test;

public class LengthCodecTest {

	private static final Charset GBK = Charset.forName("GBK");

	/**
	 * Filled on MINA's IO threads and drained by the test thread, hence a blocking queue read with
	 * timed polls.
	 */
	private final BlockingQueue<Object> received = new LinkedBlockingQueue<Object>();

	private NioSocketAcceptor acceptor;

	/**
	 * Binds to port 0 so the system picks a free port, and returns the port actually bound.
	 */
	private int start(CharsetProtocolCodecFactory codec) throws Exception {
		acceptor = new NioSocketAcceptor();
		acceptor.getFilterChain().addLast("codec", new ProtocolCodecFilter(codec));
		acceptor.setHandler(new IoHandlerAdapter() {
			@Override
			public void messageReceived(IoSession session, Object message) {
				received.add(message);
				session.write("收到" + message);
			}

			@Override
			public void exceptionCaught(IoSession session, Throwable cause) {
				received.add(cause);
			}
		});
		acceptor.bind(new InetSocketAddress("127.0.0.1", 0));
		return acceptor.getLocalAddress().getPort();
	}

	@After
	public void stop() {
		// dispose(true) waits for the acceptor's threads to finish before the next test builds a
		// new acceptor.
		acceptor.dispose(true);
	}

	/**
	 * For "third" the body is 5 bytes, so the text length is "0006" and the frame is 0006|third
	 * followed by a zero byte; the binary form writes the same count as a 4-byte big-endian int.
	 */
	private static byte[] frame(String text, boolean binaryLength) {
		byte[] body = text.getBytes(GBK);
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		byte[] length = binaryLength ? ByteBuffer.allocate(4).putInt(body.length + 1).array()
				: String.format("%04d", body.length + 1).getBytes();
		out.write(length, 0, length.length);
		out.write('|');
		out.write(body, 0, body.length);
		out.write(0);
		return out.toByteArray();
	}

	/**
	 * Reads exactly the given number of bytes, looping because one read may return fewer.
	 */
	private static String read(InputStream in, int bytes) throws Exception {
		byte[] answer = new byte[bytes];
		int read = 0;
		while (read < bytes) {
			read += in.read(answer, read, bytes - read);
		}
		return new String(answer, GBK);
	}

	@Test
	public void textFramesArriveWholeAndRepliesAreEncodedInTheCharset() throws Exception {
		int port = start(new CharsetProtocolCodecFactory("GBK"));
		try (Socket socket = new Socket("127.0.0.1", port)) {
			OutputStream out = socket.getOutputStream();
			byte[] first = frame("你好 mina", false);
			// Sending all but the last byte of the first frame, then pausing, makes the decoder
			// hold a partial frame until the rest arrives.
			out.write(first, 0, first.length - 1);
			out.flush();
			Thread.sleep(200);
			// The missing byte and two whole frames go in one write, so a single read can carry
			// the end of one frame and several more.
			out.write(first, first.length - 1, 1);
			ByteArrayOutputStream two = new ByteArrayOutputStream();
			two.write(frame("第二", false));
			two.write(frame("third", false));
			out.write(two.toByteArray());
			out.flush();

			assertEquals("你好 mina", received.poll(5, TimeUnit.SECONDS));
			assertEquals("第二", received.poll(5, TimeUnit.SECONDS));
			assertEquals("third", received.poll(5, TimeUnit.SECONDS));
			// The three replies arrive as one byte stream, read by their exact GBK length.
			assertEquals("收到你好 mina收到第二收到third", read(socket.getInputStream(), "收到你好 mina收到第二收到third".getBytes(GBK).length));

			// abcd is not a decimal length, so decoding fails and the handler receives a
			// ProtocolDecoderException.
			out.write("abcd|x\0".getBytes());
			out.flush();
			Object error = received.poll(5, TimeUnit.SECONDS);
			assertTrue(String.valueOf(error), error instanceof ProtocolDecoderException);
		}
	}

	@Test
	public void binaryLengthFrames() throws Exception {
		// The decoder's length type is switched to binary before the acceptor starts using the
		// codec.
		CharsetProtocolCodecFactory codec = new CharsetProtocolCodecFactory("GBK");
		((LengthDecoder) codec.getDecoder()).setLengthType(LengthDecoder.LengthType.BINARY);
		int port = start(codec);
		try (Socket socket = new Socket("127.0.0.1", port)) {
			ByteArrayOutputStream two = new ByteArrayOutputStream();
			two.write(frame("二进制", true));
			two.write(frame("binary", true));
			socket.getOutputStream().write(two.toByteArray());
			assertEquals("二进制", received.poll(5, TimeUnit.SECONDS));
			assertEquals("binary", received.poll(5, TimeUnit.SECONDS));
		}
	}

	@Test
	public void twoByteBinaryLengthFramesArriveInPiecesInTheCharsetSetLater() throws Exception {
		CharsetProtocolCodecFactory codec = new CharsetProtocolCodecFactory();
		LengthDecoder decoder = (LengthDecoder) codec.getDecoder();
		decoder.setLengthType(LengthDecoder.LengthType.BINARY);
		// Two-byte binary lengths, with the charset given only after construction; both decoding
		// and the replies must use it.
		decoder.setLengthBytes(2);
		codec.setCharset("GBK");
		int port = start(codec);
		try (Socket socket = new Socket("127.0.0.1", port)) {
			OutputStream out = socket.getOutputStream();
			byte[] whole = frame("二进制", true);
			// Dropping the first two bytes of the 4-byte length leaves a 2-byte length: the three
			// GBK characters take 6 bytes, plus the zero that makes 7, so the dropped high bytes
			// are zero.
			byte[] first = Arrays.copyOfRange(whole, 2, whole.length);
			out.write(first, 0, first.length - 1);
			out.flush();
			Thread.sleep(200);
			out.write(first, first.length - 1, 1);
			whole = frame("two", true);
			// The second frame is sent the same way, without the first two bytes of its length.
			out.write(whole, 2, whole.length - 2);
			out.flush();
			assertEquals("二进制", received.poll(5, TimeUnit.SECONDS));
			assertEquals("two", received.poll(5, TimeUnit.SECONDS));
			// Only the first reply is read back; it shows that the charset set later also drives
			// encoding.
			assertEquals("收到二进制", read(socket.getInputStream(), "收到二进制".getBytes(GBK).length));
		}
	}
}
