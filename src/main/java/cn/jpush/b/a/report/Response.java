/*
 * Pairs a sequence number with a Packet; in PacketTest, BaseMessage's wrap builds one.
 */
package cn.jpush.b.a.report;

import cn.jpush.b.a.packet.Packet;

public final class Response {
	long sequence;
	Packet packet;

	public Response(long sequence, Packet packet) {
		this.sequence = sequence;
		this.packet = packet;
	}

	public final long getSequence() {
		return sequence;
	}

	public final Packet getPacket() {
		return packet;
	}
}
