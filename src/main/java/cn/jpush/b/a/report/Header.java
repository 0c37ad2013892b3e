/*
 * Holds a command header's fields; the rid doubles as the sequence number that ReportStore
 * records.
 */
package cn.jpush.b.a.report;

public final class Header {
	int version;
	int command;
	long rid;
	long cid;
	int flag;

	public Header(int version, int command, long rid, long cid, int flag) {
		this.version = version;
		this.command = command;
		this.rid = rid;
		this.cid = cid;
		this.flag = flag;
	}

	public final long getSequence() {
		return rid;
	}
}
