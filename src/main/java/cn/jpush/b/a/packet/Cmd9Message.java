/*
 * Builds a type-9, version-1 packet from offset and rid, with the default Cmd9Payload.
 */
package cn.jpush.b.a.packet;

import cn.jpush.proto.messages.Cmd9Payload;

public final class Cmd9Message extends BaseMessage {
	@Override
	final Packet buildPacket(long offset, String rid) {
		return new Packet(9, 1, offset, rid, Cmd9Payload.getDefaultInstance());
	}
}
