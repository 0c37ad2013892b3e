/*
 * Builds a type-33, version-1 packet from offset and rid, with the default Cmd33Payload.
 */
package cn.jpush.b.a.packet;

import cn.jpush.proto.messages.Cmd33Payload;

public final class Cmd33Message extends BaseMessage {
	@Override
	final Packet buildPacket(long offset, String rid) {
		return new Packet(33, 1, offset, rid, Cmd33Payload.getDefaultInstance());
	}
}
