/*
 * Base for report commands: a Header plus a growable body. writeInt and writeString fill the body,
 * and execute reads it back as a short error code followed, when that code is positive, by a
 * short-length UTF-8 message.
 */
package cn.jpush.b.a.report;

import android.content.Context;

import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;

public abstract class Command {
	Header header;
	ByteBuffer body;
	Context context;
	int errorCode;
	String errorMessage;

	public Command(int version, int command, long rid, long cid, int flag, ByteBuffer body) {
		this(new Header(version, command, rid, cid, flag), body);
	}

	public Command(Header header, ByteBuffer body) {
		this.header = header;
		// A null body starts as 64 empty bytes.
		this.body = body == null ? ByteBuffer.allocate(64) : body;
	}

	public void prepare() {
		body.clear();
	}

	public void execute() {
		// Reads from the current position, so the body must sit at the error code.
		errorCode = body.getShort();
		if (errorCode > 0) {
			byte[] message = new byte[body.getShort()];
			body.get(message);
			errorMessage = new String(message, StandardCharsets.UTF_8);
		}
	}

	public final void writeInt(int value) {
		makeRoom(4);
		body.putInt(value);
	}

	// a string goes as its UTF-8 length and bytes, as execute reads the error message
	public final void writeString(String value) {
		byte[] bytes = value.getBytes(StandardCharsets.UTF_8);
		makeRoom(2 + bytes.length);
		body.putShort((short) bytes.length).put(bytes);
	}

	private void makeRoom(int size) {
		if (body.remaining() < size) {
			// Grows to the bytes written plus the request plus 64. For example, at position 60 of
			// 64 a 6-byte string needs 8, giving a 132-byte buffer with the first 60 bytes copied.
			body = ByteBuffer.allocate(body.position() + size + 64).put(body.flip());
		}
	}

	public final Header getHeader() {
		return header;
	}

	public final void setContext(Context context) {
		this.context = context;
	}

	@Override
	public String toString() {
		return "command " + header.command + ", version " + header.version + ", rid " + header.rid + ", cid " + header.cid
			+ ", error " + errorCode + (errorMessage == null ? "" : " " + errorMessage);
	}
}
