/*
 * Builds a type-12, version-1 packet from offset and rid, with the default Cmd12Payload.
 */
package cn.jpush.b.a.packet;

import cn.jpush.proto.messages.Cmd12Payload;

public final class Cmd12Message extends BaseMessage {
	@Override
	final Packet buildPacket(long offset, String rid) {
		return new Packet(12, 1, offset, rid, Cmd12Payload.getDefaultInstance());
	}
}
