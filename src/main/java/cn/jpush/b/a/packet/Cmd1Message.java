/*
 * Builds a type-1, version-1 packet from offset and rid, with the default Cmd1Payload.
 */
package cn.jpush.b.a.packet;

import cn.jpush.proto.messages.Cmd1Payload;

public final class Cmd1Message extends BaseMessage {
	@Override
	final Packet buildPacket(long offset, String rid) {
		return new Packet(1, 1, offset, rid, Cmd1Payload.getDefaultInstance());
	}
}
