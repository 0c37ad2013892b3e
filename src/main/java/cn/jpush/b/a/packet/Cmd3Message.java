/*
 * Builds a type-3, version-1 packet from offset and rid, with the default Cmd3Payload.
 */
package cn.jpush.b.a.packet;

import cn.jpush.proto.messages.Cmd3Payload;

public final class Cmd3Message extends BaseMessage {
	@Override
	final Packet buildPacket(long offset, String rid) {
		return new Packet(3, 1, offset, rid, Cmd3Payload.getDefaultInstance());
	}
}
