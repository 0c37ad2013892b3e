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
		this.body = body == null ? ByteBuffer.allocate(64) : body;
	}

	public void prepare() {
		body.clear();
	}

	public void execute() {
		errorCode = body.getShort();
		if (errorCode > 0) {
			byte[] message = new byte[body.getShort()];
			body.get(message);
			errorMessage = new String(message, StandardCharsets.UTF_8);
		}
	}

	public final void writeInt(int value) {
		body.putInt(value);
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
