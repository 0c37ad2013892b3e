/*
 * Builds a type-35, version-1 packet from offset and rid, with the default Cmd35Payload.
 */
package cn.jpush.b.a.packet;

import cn.jpush.proto.messages.Cmd35Payload;

public final class Cmd35Message extends BaseMessage {
	@Override
	final Packet buildPacket(long offset, String rid) {
		return new Packet(35, 1, offset, rid, Cmd35Payload.getDefaultInstance());
	}
}
