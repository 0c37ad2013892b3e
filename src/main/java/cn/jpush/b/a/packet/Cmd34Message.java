/*
 * Builds a type-34, version-1 packet from offset and rid, with the default Cmd34Payload.
 */
package cn.jpush.b.a.packet;

import cn.jpush.proto.messages.Cmd34Payload;

public final class Cmd34Message extends BaseMessage {
	@Override
	final Packet buildPacket(long offset, String rid) {
		return new Packet(34, 1, offset, rid, Cmd34Payload.getDefaultInstance());
	}
}
