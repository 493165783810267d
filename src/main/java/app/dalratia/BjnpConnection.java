/*
 * Implements a Transport that talks to a network printer using BJNP frames on port 8611. A UDP
 * exchange first obtains a session id, then a TCP socket to the same port carries the
 * set-parameter, write and read commands, and a UDP close frame releases the session. Every
 * outgoing frame is built in the shared sendBuffer: a 16-byte template is copied in, then the type
 * byte, command byte, 16-bit sequence, 16-bit session id and 32-bit payload length are patched at
 * offsets 4, 5, 8–9, 10–11 and 12–15. readResponse gathers TCP replies until a whole header plus
 * payload is buffered. open must succeed before write, read or ping can do anything, and close
 * resets the connection fields.
 */
package app.dalratia;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.net.SocketTimeoutException;

import device.util.IntervalTimer;
import device.util.NetworkUtils2;
import device.util.StackLog;

/**
 * Holds at most one connection at a time: connect refuses to run while the socket or streams are
 * set, and close clears them so the same object can be opened again.
 */
public final class BjnpConnection implements Transport {
	// BJNP (Canon's network protocol, UDP and TCP 8611): a 16-byte header "BJNP", device type (1 =
	// printer command, 0x81 = its answer; 2 / 0x82 for protocol 2), command (0x01 discover, 0x10 job
	// details / open session, 0x11 close, 0x20 read, 0x21 write, 0x22 set parameter), error code,
	// sequence number, session id and payload length. The job details carry the host, user and job
	// title in UTF-16BE. reservedBlock and spareBlock are not sent by anything and stay empty.
	public final static byte[] headerPadA = { 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x41, 0x00, 0x6E, 0x00, 0x64, 0x00, 0x72, 0x00, 0x6F, 0x00, 0x69, 0x00, 0x64, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00 };
	public final static byte[] headerPadB = { 0x00, 0x41, 0x00, 0x6E, 0x00, 0x64, 0x00, 0x72, 0x00, 0x6F, 0x00, 0x69, 0x00, 0x64, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00 };
	public final static byte[] headerPadC = { 0x00, 0x43, 0x00, 0x61, 0x00, 0x6E, 0x00, 0x6F, 0x00, 0x6E, 0x00, 0x20, 0x00, 0x70, 0x00, 0x72, 0x00, 0x69, 0x00, 0x6E, 0x00, 0x74, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00 };
	public final static byte[] headerPadD = { 0x00, 0x43, 0x00, 0x61, 0x00, 0x6E, 0x00, 0x6F, 0x00, 0x6E, 0x00, 0x20, 0x00, 0x70, 0x00, 0x72, 0x00, 0x69, 0x00, 0x6E, 0x00, 0x74, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00 };
	/**
	 * Template for the open-session frame sent by queryTcpPort. Its length field (bytes 12–15) is
	 * 0x00000188 = 392, and 16 + 392 = 408 = 0x198, which is exactly the datagram length sent
	 * there.
	 */
	public final static byte[] baseHeader = { 0x42, 0x4A, 0x4E, 0x50, 0x01, 0x10, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x01, (byte) 0x88 };
	/**
	 * Also serves as the 16-byte template in releaseSession, which overwrites bytes 4 and 5 with
	 * the close command.
	 */
	public final static byte[] discoverCommand = { 0x42, 0x4A, 0x4E, 0x50, 0x01, 0x01, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00 };
	public final static byte[] writeCommand = { 0x42, 0x4A, 0x4E, 0x50, 0x01, 0x21, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00 };
	/**
	 * Six-byte prefixes like this one (magic, answer type, command) are searched for in TCP
	 * replies to confirm which command a reply answers.
	 */
	public final static byte[] writeKeyV1 = { 0x42, 0x4A, 0x4E, 0x50, (byte) 0x81, 0x21 };
	public final static byte[] writeKeyV2 = { 0x42, 0x4A, 0x4E, 0x50, (byte) 0x82, 0x21 };
	public final static byte[] readCommand = { 0x42, 0x4A, 0x4E, 0x50, 0x01, 0x20, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00 };
	/**
	 * readResponse searches for this magic to find where a reply frame starts in the buffered
	 * bytes.
	 */
	public final static byte[] headerKey = { 0x42, 0x4A, 0x4E, 0x50 };
	public final static byte[] readKeyV1 = { 0x42, 0x4A, 0x4E, 0x50, (byte) 0x81, 0x20 };
	public final static byte[] readKeyV2 = { 0x42, 0x4A, 0x4E, 0x50, (byte) 0x82, 0x20 };
	public final static byte[] pingCommand = { 0x42, 0x4A, 0x4E, 0x50, 0x01, 0x01, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00 };
	public final static byte[] pingAckKey = { 0x42, 0x4A, 0x4E, 0x50, (byte) 0x81, 0x01 };
	/**
	 * Length field 4 announces the four payload bytes 16–19, which sendParameter fills with the
	 * parameter value.
	 */
	public final static byte[] paramCommandV2 = { 0x42, 0x4A, 0x4E, 0x50, 0x02, 0x22, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x04, 0x00, 0x00, 0x00, 0x00 };
	public final static byte[] paramCommandV1 = { 0x42, 0x4A, 0x4E, 0x50, 0x01, 0x22, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x04, 0x00, 0x00, 0x00, 0x00 };
	public final static byte[] paramAckKey = { 0x42, 0x4A, 0x4E, 0x50, (byte) 0x81, 0x22 };
	public final static byte[] reservedBlock = {};
	public final static byte[] spareBlock = {};

	/**
	 * Starts at 1, and nextSequence increments before returning, so the first frame sent carries
	 * sequence 2.
	 */
	public int sequence = 0x00000001;
	public Socket socket = null;
	public DataInputStream input = null;
	public DataOutputStream output = null;
	/**
	 * Zero means no session; write, read, ping and sendParameter refuse to send while it is zero.
	 */
	public int sessionId = 0x00000000;
	public String host = null;
	public int port = 0x00000000;

	/**
	 * When set, readResponse stops reading and returns null, which makes the calling command fail.
	 */
	public boolean cancelled = false;

	/**
	 * Carried between queryTcpPort calls. After a refused open, the count and the 32-bit value
	 * from the reply go into bytes 16–23 of the next open request, and a successful open resets
	 * both to zero.
	 */
	public long retryCount = 0;
	public long lastValue = 0;
	
	/**
	 * Chooses type byte 1 or 2 in each frame, the V1 or V2 reply prefixes, and the socket timeout
	 * and parameter value in connect.
	 */
	public final int protocolVersion = 1;

	/**
	 * Keeps the sequence inside 1..0xFFFF so that it fits the two header bytes. For example,
	 * 0xFFFF increments to 0x10000, which is out of range, so the next value becomes 1.
	 */
	private int nextSequence() {
		this.sequence += 1;
		if (this.sequence <= 0x00 || 0xFFFF < this.sequence) {
			this.sequence = 0x0001;
		}
		return this.sequence;
	}
	/**
	 * Sends the 408-byte open-session datagram and waits for one reply. It returns the session id
	 * from reply bytes 10–11 only when the reply echoes this request's sequence and its bytes 6–7
	 * are zero; in every other case it returns 0, which connect treats as failure.
	 */
	private int queryTcpPort(final String target, final int udpPort) {
		int sessionId = 0x00000000;

		System.arraycopy(baseHeader, 0, this.sendBuffer, 0, baseHeader.length);
		final int sequence = this.nextSequence();
		// Only the low 16 bits of the sequence are sent, big-endian: 0x0102 becomes 0x01 at byte 8
		// and 0x02 at byte 9.
		this.sendBuffer[0x08] = (byte)((sequence & 0x0000FF00) >>> 8);
		this.sendBuffer[0x09] = (byte)((sequence & 0x000000FF) >>> 0);
		if(this.protocolVersion == 2) {
			this.sendBuffer[0x04] = 0x02;
			this.sendBuffer[0x05] = 0x10;
	
			// The three payload blocks land at offsets 16, 80 and 144 (16 + 0x40 and 16 + 0x80)
			// after the 16-byte header.
			System.arraycopy(headerPadA, 0, this.sendBuffer, baseHeader.length, headerPadA.length);
			System.arraycopy(headerPadB, 0, this.sendBuffer, baseHeader.length + 0x40, headerPadB.length);
			System.arraycopy(headerPadD, 0, this.sendBuffer, baseHeader.length + 0x40 + 0x40, headerPadD.length);
		} else {
			this.sendBuffer[0x04] = 0x01;
			this.sendBuffer[0x05] = 0x10;
	
			System.arraycopy(headerPadA, 0, this.sendBuffer, baseHeader.length, headerPadA.length);
			System.arraycopy(headerPadB, 0, this.sendBuffer, baseHeader.length + 0x40, headerPadB.length);
			System.arraycopy(headerPadC, 0, this.sendBuffer, baseHeader.length + 0x40 + 0x40, headerPadC.length);
		}
		// On a retry, these eight bytes overwrite the first eight bytes of the block at offset 16
		// with the retry count and the value the printer returned last time.
		if (0 < this.retryCount) {
			this.sendBuffer[0x10] = (byte) ((this.retryCount & 0xFF000000) >>> 24);
			this.sendBuffer[0x11] = (byte) ((this.retryCount & 0x00FF0000) >>> 16);
			this.sendBuffer[0x12] = (byte) ((this.retryCount & 0x0000FF00) >>>  8);
			this.sendBuffer[0x13] = (byte) ((this.retryCount & 0x000000FF) >>>  0);
			this.sendBuffer[0x14] = (byte) ((this.lastValue  & 0xFF000000) >>> 24);
			this.sendBuffer[0x15] = (byte) ((this.lastValue  & 0x00FF0000) >>> 16);
			this.sendBuffer[0x16] = (byte) ((this.lastValue  & 0x0000FF00) >>>  8);
			this.sendBuffer[0x17] = (byte) ((this.lastValue  & 0x000000FF) >>>  0);
		}
		boolean success = false;
		DatagramSocket socket = null;
		DatagramPacket packet = null;
		try {
			socket = new DatagramSocket();
			// A 1-second receive timeout, up to 10 attempts and a 200 ms sleep after each failure
			// bound the wait at roughly 12 seconds.
			socket.setSoTimeout(1 * 1000);
			packet = new DatagramPacket(this.sendBuffer, 0x0198, InetAddress.getByName(target), udpPort);
			socket.send(packet);
		} catch (IOException ex) {
			StackLog.logError(ex.toString());
			if (null != socket) {
				socket.close();
			}
			return 0x0000;
		}

		// Gives the printer time to answer before the first receive attempt.
		NetworkUtils2.sleepQuietly(200);

		packet = new DatagramPacket(this.receiveBuffer, this.receiveBuffer.length);
		final int maxWait = 10;
		for (int i = 0; i < maxWait; i++) {
			try {
				socket.receive(packet);
				success = true;
				break;
			} catch (IOException ex) {
				StackLog.logError(ex.toString());
				NetworkUtils2.sleepQuietly(200);
				continue;
			}
		}
		// The UDP socket is closed on every path once the send has succeeded, whether or not a
		// reply arrived.
		socket.close();
		if (!success) {
			StackLog.logError("");
			return 0x0000;
		}
		// Bytes 6–7 are read as a big-endian 16-bit value; zero is the only value that yields a
		// session id.
		final int command = ((this.receiveBuffer[0x06] & 0x000000FF) * 0x100) + ((this.receiveBuffer[0x07] & 0x000000FF) * 0x01);
		final int ackSequence = ((this.receiveBuffer[0x08] & 0x000000FF) * 0x100) + ((this.receiveBuffer[0x09] & 0x000000FF) * 0x01);
		// A reply to some other request is logged and ignored, and the retry state stays
		// unchanged.
		if (ackSequence != sequence) {
			StackLog.logError("");
		} else if (0x00000000 == command) {
			sessionId = ((this.receiveBuffer[0x0A] & 0x000000FF) * 0x100) + ((this.receiveBuffer[0x0B] & 0x000000FF) * 0x01);
			this.retryCount = 0;
			this.lastValue = 0;
		} else {
			// On a nonzero value, the counter grows and the 32-bit value from bytes 16–19 is kept
			// for the next request; reply bytes 00 00 01 2C give lastValue 300.
			this.retryCount += 1;
			this.lastValue = ((this.receiveBuffer[0x10] & 0x000000FF) * 0x01000000L)
				+ ((this.receiveBuffer[0x11] & 0x000000FF) * 0x00010000L)
				+ ((this.receiveBuffer[0x12] & 0x000000FF) * 0x00000100L)
				+ ((this.receiveBuffer[0x13] & 0x000000FF) * 0x00000001L);
			// 0x8502 and 0x8501 get their own log calls; any other nonzero value is logged as its
			// decimal number.
			if (0x00008502 == command) {
				StackLog.logError("");
			} else if (0x00008501 == command) {
				StackLog.logError("");
			} else {
				StackLog.logError(String.valueOf(command));
			}
		}
		return sessionId;
	}
	/**
	 * Sends a 16-byte close frame carrying the session id over UDP and waits for a reply using the
	 * same timing as queryTcpPort. It returns false only when the datagram cannot be sent or no
	 * reply arrives within the retries. The reply's content only affects logging.
	 */
	private boolean releaseSession(final String host, final int port, final int sessionId) {
		System.arraycopy(discoverCommand, 0, this.sendBuffer, 0, discoverCommand.length);
		int seq = this.nextSequence();
		this.sendBuffer[0x08] = (byte)((seq & 0x0000FF00) >>> 8);
		this.sendBuffer[0x09] = (byte)((seq & 0x000000FF) >>> 0);
		this.sendBuffer[0x0A] = (byte)((sessionId & 0x0000FF00) >>> 8);
		this.sendBuffer[0x0B] = (byte)((sessionId & 0x000000FF) >>> 0);
		if(this.protocolVersion == 2) {
			this.sendBuffer[0x04] = 0x02;
			this.sendBuffer[0x05] = 0x11;
		}
		else {
			this.sendBuffer[0x04] = 0x01;
			this.sendBuffer[0x05] = 0x11;
		}
		boolean success = false;
		DatagramSocket socket = null;
		DatagramPacket packet = null;
		try {
			socket = new DatagramSocket();
			socket.setSoTimeout(1 * 1000);
			packet = new DatagramPacket(this.sendBuffer, discoverCommand.length, InetAddress.getByName(host), port);
			socket.send(packet);
		} catch (IOException ex) {
			if (null != socket) {
				socket.close();
			}
			return false;
		}

		NetworkUtils2.sleepQuietly(200);

		packet = new DatagramPacket(this.receiveBuffer, this.receiveBuffer.length);
		final int maxWait = 10;
		for (int i = 0; i < maxWait; i++) {
			try {
				socket.receive(packet);
				success = true;
				break;
			} catch (IOException ex) {
				StackLog.logError(ex.toString());
				NetworkUtils2.sleepQuietly(200);
				continue;
			}
		}
		socket.close();
		if (!success) {
			StackLog.logError("");
			return false;
		}
		final int command = ((this.receiveBuffer[0x06] & 0x000000FF) * 0x100) + ((this.receiveBuffer[0x07] & 0x000000FF) * 0x01);
		final int ackSequence = ((this.receiveBuffer[0x08] & 0x000000FF) * 0x100) + ((this.receiveBuffer[0x09] & 0x000000FF) * 0x01);
		// A mismatched sequence or a zero value is accepted silently; only a nonzero value is
		// logged.
		if (ackSequence != seq) {
		} else if (0x00000000 == command) {
		} else {
			if (0x00008502 == command) {
				StackLog.logError("");
			} else if (0x00008501 == command) {
				StackLog.logError("");
			} else {
				StackLog.logError(String.valueOf(command));
			}
		}
		return true;
	}
	/**
	 * Reads until at least 16 bytes are buffered, locates the magic, takes the big-endian payload
	 * length from bytes 12–15 of the matched slice, and keeps reading until 16 + length bytes are
	 * present. If the length is 0x100, reading continues until the slice holds 272 bytes.
	 */
	private byte[] readResponse(final DataInputStream stream) throws SocketTimeoutException {
		// return byte[] :success
		//        null   :failure
		// throws SocketTimeoutException once the printer has not answered for the timer's interval
		byte[] totalResponseBuffer = null;
		int totalBytes = 0x00000000;      // bytes read so far

		final byte[] tmpResponseBuffer = new byte[0x0800];
		int readCount = 0x0000;

		// One timer covers the whole call. A socket timeout propagates only after this timer
		// expires; before that the method sleeps 500 ms and reads again.
		final IntervalTimer timer = new IntervalTimer();

		while (!this.cancelled) {

			readCount = 0x0000;
			try {
				readCount = stream.read(tmpResponseBuffer);
			} catch (SocketTimeoutException ex) {
				// socket timed out (server didn't respond.)
				StackLog.logInfo("socket timeout : " + ex);
				if (timer.isExpired()) {
					throw ex;
				}
				NetworkUtils2.sleepQuietly(500);
				continue;  // retry
			} catch (IOException ex) {
				StackLog.logError("read error. : " + ex);
				return null;
			}
			totalBytes += readCount;
			StackLog.logWarning("itmp=" + readCount + " total=" + totalBytes);
			// read returns -1 at end of stream, and the method reports that as a failure with
			// null.
			if (readCount < 0x00000000) {
				return null;            // socket closed.
			}
			totalResponseBuffer = NetworkUtils2.appendBytes(totalResponseBuffer, tmpResponseBuffer, readCount);
			if (null == totalResponseBuffer) {
				// no data
				return null;
			}
			// Fewer than 16 bytes cannot hold a header, so the method waits 500 ms and reads more.
			if (totalResponseBuffer.length < 0x10) {
				// less than header length
				StackLog.logWarning("short read data, continue... total : " + totalBytes);
				NetworkUtils2.sleepQuietly(500);
				continue;  // read next data
			}
			byte[] matchedPattern = NetworkUtils2.findPatternTail(headerKey,
					totalResponseBuffer, headerKey.length);
			if (null == matchedPattern) {
				// invalid BJNP header
				StackLog.logError("invalid BJNP header, total : " + totalBytes);
				return null;
			}
			// complete header
			final int needBytes = ((matchedPattern[0x0C] & 0x000000FF) * 0x01000000)
					+ ((matchedPattern[0x0D] & 0x000000FF) * 0x00010000)
					+ ((matchedPattern[0x0E] & 0x000000FF) * 0x00000100)
					+ ((matchedPattern[0x0F] & 0x000000FF) * 0x00000001);
			// Rejects lengths for which 16 + needBytes would overflow an int. A first length byte
			// of 0x80 or more already makes needBytes negative.
			if (needBytes < 0 || Integer.MAX_VALUE - 0x10 < needBytes) {
				// invalid payload length
				StackLog.logError("invalid BJNP payload length, total : " + totalBytes);
				return null;
			}
			// keep reading until the whole payload is buffered
			while (matchedPattern.length < (0x10 + needBytes)) {
				// Cancellation is checked on every pass, so a cancelled read stops even while
				// waiting for more payload.
				if (this.cancelled) {
					return null;
				}
				readCount = 0x0000;
				try {
					readCount = stream.read(tmpResponseBuffer);
				}
				catch (SocketTimeoutException ex) {
					// socket timed out (server didn't respond.)
					StackLog.logInfo("socket timeout : " + ex);
					if (timer.isExpired()) {
						throw ex;
					}
					NetworkUtils2.sleepQuietly(500);
					continue;  // retry
				}
				catch (IOException ex) {
					StackLog.logError("read error. : " + ex);
					return null;
				}
				// Later reads are appended to the matched slice, so everything that arrives after
				// the header counts toward the payload.
				matchedPattern = NetworkUtils2.appendBytes(matchedPattern, tmpResponseBuffer, readCount);
				if (null == matchedPattern) {
					// no data
					return null;
				}
			}
			return matchedPattern;
		}
		return null;
	}
	/**
	 * Sends a 20-byte set-parameter frame whose bytes 16–19 hold paramType big-endian (0x50
	 * becomes 00 00 00 50), then requires a reply containing paramAckKey. It returns false if not
	 * connected, on any I/O failure, or if no acknowledgement is found.
	 */
	private boolean sendParameter(final int paramType) {
		boolean success = false;
		if (null == socket || null == input || null == output || 0 == sessionId) {
		} else {
			try {
				if(this.protocolVersion == 2) {
					System.arraycopy(paramCommandV2, 0, this.sendBuffer, 0, paramCommandV2.length);
				}
				else {
					System.arraycopy(paramCommandV1, 0, this.sendBuffer, 0, paramCommandV1.length);
				}
				final int sequence = this.nextSequence();
				this.sendBuffer[0x08] = (byte)((sequence & 0x0000FF00) >>> 8);
				this.sendBuffer[0x09] = (byte)((sequence & 0x000000FF) >>> 0);
				this.sendBuffer[0x0A] = (byte)((sessionId & 0x0000FF00) >>> 8);
				this.sendBuffer[0x0B] = (byte)((sessionId & 0x000000FF) >>> 0);
				this.sendBuffer[0x10] = (byte)((paramType & 0xFF000000) >>> 24);
				this.sendBuffer[0x11] = (byte)((paramType & 0x00FF0000) >>> 16);
				this.sendBuffer[0x12] = (byte)((paramType & 0x0000FF00) >>> 8);
				this.sendBuffer[0x13] = (byte)((paramType & 0x000000FF) >>> 0);
				// Both parameter templates are 20 bytes long, so this length fits either version.
				output.write(this.sendBuffer, 0, paramCommandV2.length);
				output.flush();
				NetworkUtils2.sleepQuietly(10);
				// receive the parameter acknowledgement
				byte[] responseBody = this.readResponse(input);
				if (null == responseBody) {
					throw new IOException();
				}
				byte[] matchedPattern = NetworkUtils2.findPatternTail(paramAckKey, responseBody, paramAckKey.length);
				if (null == matchedPattern) {
					throw new IOException();
				}
				success = true;
			}
			catch (IOException ex) {
			}
		}
		return success;
	}
	/**
	 * Static check that does not need a session. It sends a 16-byte discover frame to UDP 8611
	 * from a new socket and treats any datagram received within 500 ms as reachable, whatever its
	 * content.
	 */
	public static boolean isPrinterReachable(final String host) {
		boolean success = false;
		// 64-byte buffer that holds the outgoing frame and then any reply; the socket closes
		// whether or not the receive succeeded.
		final byte[] buffer = new byte[0x40]; 
		System.arraycopy(pingCommand, 0, buffer, 0, pingCommand.length);
		DatagramSocket socket = null;
		DatagramPacket packet = null;
		try {
			socket = new DatagramSocket();
			socket.setSoTimeout(500);
			packet = new DatagramPacket(buffer, pingCommand.length, InetAddress.getByName(host), 8611);
			socket.send(packet);
			// reachable only when the printer answers within the socket timeout
			socket.receive(new DatagramPacket(buffer, buffer.length));
			success = true;
		} catch (IOException ex) {
			success = false;
		}
		if (null != socket) {
			socket.close(); socket = null;
		}
		return success;
	}
	/**
	 * Sends the discover frame over the open TCP connection, tagged with a sequence and the
	 * session id. It succeeds only if readResponse returns a reply containing pingAckKey.
	 */
	public final boolean ping() {
		boolean success = false;
		if (null == socket || null == input || null == output || 0 == sessionId) {
		} else {
			int sequence = this.nextSequence();
			try {
				// send ping
				System.arraycopy(pingCommand, 0, this.sendBuffer, 0, pingCommand.length);
				sequence = this.nextSequence();
				this.sendBuffer[0x08] = (byte)((sequence & 0x0000FF00) >>> 8);
				this.sendBuffer[0x09] = (byte)((sequence & 0x000000FF) >>> 0);
				this.sendBuffer[0x0A] = (byte)((sessionId & 0x0000FF00) >>> 8);
				this.sendBuffer[0x0B] = (byte)((sessionId & 0x000000FF) >>> 0);
				output.write(this.sendBuffer, 0, pingCommand.length);
				output.flush();
				NetworkUtils2.sleepQuietly(10);
				// receive ping ack from printer
				final byte[] responseBody = this.readResponse(input);
				if (null == responseBody) {
					throw new IOException();
				}
				final byte[] pingAck = NetworkUtils2.findPatternTail(pingAckKey, responseBody, pingAckKey.length);
				if (pingAck == null) {
					throw new IOException();
				}
				success = true;
			} catch (IOException ex) {
			}
		}
		return success;
	}
	/**
	 * Returns 0 on success, -2 for a null host or an already-open object, -1 when the UDP exchange
	 * yields no session id, and -3 when the TCP setup fails. The outcome of sendParameter does not
	 * change the return value.
	 */
	private int connect(final String host_) {
		if (null == host_ || null != socket || null != input || null != output) {
			StackLog.logError("");
			return -2;
		}
		this.host = host_;
		this.port = 8611;

		// query a session id over UDP
		this.sessionId = queryTcpPort(this.host, this.port);
		// Clearing host and port here means a later close has nothing to release.
		if (this.sessionId == 0) {
			this.host = null;
			this.port = 0;
			return -1;
		}

		// connect to the printer over TCP
		NetworkUtils2.sleepQuietly(200);
		boolean result = true;
		try {
			this.socket = new Socket();
			InetSocketAddress socketAddress = new InetSocketAddress(this.host, this.port);
			// TCP connection attempts give up after 3 seconds.
			this.socket.connect(socketAddress, 3 * 1000);
			if (this.protocolVersion == 1) {
			// With a 1-second read timeout, individual reads time out often, and readResponse's
			// retry loop absorbs them until its own timer expires.
			this.socket.setSoTimeout(1 * 1000);
			}
			else {
		this.socket.setSoTimeout(40 * 1000);
			}
			this.socket.setTcpNoDelay(true);
			this.input = new DataInputStream(this.socket.getInputStream());
			this.output = new DataOutputStream(this.socket.getOutputStream());

			NetworkUtils2.sleepQuietly(200);
			
			if (this.protocolVersion == 1) {
				this.sendParameter(0x00000050);
			}
			else {
				this.sendParameter(0x0000001E);
			}
		} catch (IOException ex) {
			StackLog.logError(ex.toString());
			result = false;
		}
		// close also sends the UDP release here, because sessionId, host and port are all set at
		// this point.
		if (!result) {
			this.close();
		}
		if (result) {
			return 0; 
		} else {
			return -3;
		}
	}
	
	/**
	 * Port starts at 8611 but sessionId stays 0, so every command fails until open succeeds.
	 */
	public BjnpConnection() {
		this.socket = null;
		this.input = null;
		this.output = null;
		this.sessionId = 0;
		this.host = null;
		this.port = 8611;
	}
	
	/**
	 * Shared by all commands, so only one command may be in progress at a time. At 0x60C0 = 24768
	 * bytes they exceed the largest frame written, 16 + 0x1000 = 4112 bytes.
	 */
	public byte[] receiveBuffer = new byte[0x60C0];
	public byte[] sendBuffer = new byte[0x60C0];
	
	// Transport implementation

	@Override
	public final int write(byte[] data, int offset, int length) {
		// Returns -1 when not connected, for null or non-positive input, or on an I/O failure.
		// Otherwise it returns how many bytes the printer acknowledged, which can be fewer than
		// length.
		int resultLength = -1;
		if (null == this.socket  || null == this.input  || null == this.output   || 0 ==  this.sessionId
				|| null == data || length <= 0) {
		} else {
			final int maxSend = 0x00001000;
			// At most 0x1000 bytes are sent per call: with length 10000 only 4096 go out, and the
			// caller must call again with the offset advanced by the returned count.
			final int transferBytes = length > maxSend ? maxSend : length;
			int totalWritten = 0x00000000;
			IntervalTimer timer = new IntervalTimer();

			// Each pass resends whatever part of the chunk has not yet been acknowledged, until
			// the timer reports its interval has elapsed.
			while(!timer.elapsedAndReset()) {
				try {
					System.arraycopy(writeCommand, 0, this.sendBuffer, 0, writeCommand.length);
					if(this.protocolVersion == 2) {
						this.sendBuffer[0x04] = 0x02;
						this.sendBuffer[0x05] = 0x21;
					}
					else {
						this.sendBuffer[0x04] = 0x01;
						this.sendBuffer[0x05] = 0x21;
					}
					int sequence = this.nextSequence();
					this.sendBuffer[0x08] = (byte)((sequence & 0x0000FF00) >>> 8);
					this.sendBuffer[0x09] = (byte)((sequence & 0x000000FF) >>> 0);
					this.sendBuffer[0x0A] = (byte)((sessionId & 0x0000FF00) >>> 8);
					this.sendBuffer[0x0B] = (byte)((sessionId & 0x000000FF) >>> 0);
					// The length field and the copied payload both cover only the
					// still-unacknowledged bytes of the chunk.
					this.sendBuffer[0x0C] = (byte)(((transferBytes - totalWritten) & 0xFF000000) >>> 24);
					this.sendBuffer[0x0D] = (byte)(((transferBytes - totalWritten) & 0x00FF0000) >>> 16);
					this.sendBuffer[0x0E] = (byte)(((transferBytes - totalWritten) & 0x0000FF00) >>>  8);
					this.sendBuffer[0x0F] = (byte)(((transferBytes - totalWritten) & 0x000000FF) >>>  0);
					System.arraycopy(data, (totalWritten + offset), this.sendBuffer, 0x10, transferBytes - totalWritten);
					// retry the write on timeout
					final int maxRetry = 4;
					for(int i =0; i < maxRetry; i++)
					{
						try {
								output.write(this.sendBuffer, 0, 0x10 + transferBytes - totalWritten);
								output.flush();
								break;
						}
						catch (SocketTimeoutException ex) {
							if(i < maxRetry)
							{
								continue;
							}
							
							throw ex;
						}
					}
					// receive the write acknowledgement
					final byte[] responseBody = this.readResponse(this.input);
					if (null == responseBody) {
						throw new IOException();
					}
					final byte[] writeAck = NetworkUtils2.findPatternTail((this.protocolVersion == 2 ? writeKeyV2 : writeKeyV1), responseBody, (this.protocolVersion == 2 ? writeKeyV2.length : writeKeyV1.length));
					if (writeAck == null) {
						throw new IOException();
					}
					// Bytes 16–19 of the acknowledgement give how many bytes the printer accepted.
					// If 4096 are sent and 1000 are acknowledged, totalWritten becomes 1000 and
					// the next frame carries the remaining 3096 bytes starting at offset + 1000.
					final int szBytes = ((writeAck[0x10] & 0x000000FF) * 0x01000000)
								+ ((writeAck[0x11] & 0x000000FF) * 0x00010000)
								+ ((writeAck[0x12] & 0x000000FF) * 0x00000100)
								+ ((writeAck[0x13] & 0x000000FF) * 0x00000001);
					// An acknowledgement that is negative or claims more than was sent ends the
					// call with -1.
					if (szBytes < 0 || (transferBytes - totalWritten) < szBytes) {
						throw new IOException();
					}
					totalWritten += szBytes;
					if (totalWritten < transferBytes) {
						NetworkUtils2.sleepQuietly(200);
						continue;
					}
					break;
				} catch (SocketTimeoutException ex) {
					break;
				} catch (IOException ex) {
					return resultLength;
				}
			}
			resultLength = totalWritten;
		}
		return resultLength;
	}

	/**
	 * Closes the TCP socket first and then releases the session over UDP. The fields are cleared
	 * even if the release fails, so the object can be reopened; sequence, retryCount and lastValue
	 * are kept.
	 */
	@Override
	public final void close() {
		try {
			if (null != this.socket) {
				this.socket.close();
			}
		} catch (IOException ex) {
		}
		if (0 != this.sessionId && null != this.host && 0 != this.port) {
			// release the session over UDP
			if (!releaseSession(this.host, this.port, this.sessionId)) {
				// release failed (but close anyway.)
				StackLog.logError("");
			}
		}
		this.socket = null;
		this.input = null;
		this.output = null;
		this.sessionId = 0;
		this.host = null;
		this.port = 0;
	}


	/**
	 * Returns connect's status codes unchanged.
	 */
	@Override
	public final int open(String host_) {
		return connect(host_);
	}


	/**
	 * Sends a 16-byte read command and expects a reply with the read prefix. It returns a new
	 * array holding exactly the payload length from bytes 12–15, or null when not connected, on a
	 * timeout, or on a malformed reply.
	 */
	@Override
	public final byte[] read() {
		// returns the response payload, or null on failure
		byte[] success = null;
		if (null == this.socket || null == this.input || null == this.output || 0 == this.sessionId) {
		} else {
			try {
				// send read command
				System.arraycopy(readCommand, 0, this.sendBuffer, 0, readCommand.length);
				int sequence = this.nextSequence();
				this.sendBuffer[0x08] = (byte)((sequence & 0x0000FF00) >>> 8);
				this.sendBuffer[0x09] = (byte)((sequence & 0x000000FF) >>> 0);
				this.sendBuffer[0x0A] = (byte)((sessionId & 0x0000FF00) >>> 8);
				this.sendBuffer[0x0B] = (byte)((sessionId & 0x000000FF) >>> 0);
	
				if(this.protocolVersion == 2) {
					this.sendBuffer[0x04] = 0x02;
					this.sendBuffer[0x05] = 0x20;
				}
				else {
					this.sendBuffer[0x04] = 0x01;
					this.sendBuffer[0x05] = 0x20;
				}
				final int maxRetry = 4;
				for(int i = 0; i < maxRetry; i++)
				{
					try {
						output.write(this.sendBuffer, 0, readCommand.length);
						output.flush();
						break;
					}
					catch (SocketTimeoutException ex) {
						if(i < maxRetry)
						{
							StackLog.logError("write short timeout occered..." + ex);
							continue;
						}
						throw ex;
					}
				}
				
				// Short pause after sending, before the reply is read.
				NetworkUtils2.sleepQuietly(10);
				// receive the data response
				final byte[] responseBody = this.readResponse(input);
				if (null == responseBody) {
					StackLog.logError("");
					throw new IOException();
				}
				// Replies shorter than a header are rejected before any header field is read.
				if (responseBody.length < 0x10) {
					StackLog.logError("");
					throw new IOException();
				}
				final byte[] readData = NetworkUtils2.findPatternTail((this.protocolVersion == 2 ? readKeyV2 : readKeyV1), responseBody, (this.protocolVersion == 2 ? readKeyV2.length : readKeyV1.length));
					
				if (readData == null) {
					StackLog.logError("");
					throw new IOException();
				}
				final int fragment = ((readData[0x0C] & 0x000000FF) * 0x01000000)
							+ ((readData[0x0D] & 0x000000FF) * 0x00010000)
							+ ((readData[0x0E] & 0x000000FF) * 0x00000100)
							+ ((readData[0x0F] & 0x000000FF) * 0x00000001);
				// A zero length or a length larger than the bytes received counts as failure: a
				// header saying 0x20 with only 0x18 payload bytes present returns null.
				if (fragment <= 0 || readData.length - 0x10 < fragment) {
					StackLog.logError("");
					throw new IOException();
				}
				// remove common bjnp printer header(packet) and unwrap for data field
				success = new byte[fragment];
				// Copies from offset 16 so that the caller gets the payload without the header.
				System.arraycopy(readData, 0x10, success, 0, success.length);
			} catch (SocketTimeoutException ex) {
				StackLog.logInfo("read(), timeout socket..." + ex);
				success = null;
			}
			catch (IOException ex) {
				StackLog.logError("read(), IOException" + ex);
				success = null;
			}
		}
		return success;
	}
}
