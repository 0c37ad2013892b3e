/*
 * Builds a type-36, version-1 packet from offset and rid, with the default Cmd36Payload.
 */
package cn.jpush.b.a.packet;

import cn.jpush.proto.messages.Cmd36Payload;

public final class Cmd36Message extends BaseMessage {
	@Override
	final Packet buildPacket(long offset, String rid) {
		return new Packet(36, 1, offset, rid, Cmd36Payload.getDefaultInstance());
	}
}
