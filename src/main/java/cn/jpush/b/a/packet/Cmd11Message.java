/*
 * Builds a type-11, version-1 packet from offset and rid, with the default Cmd11Payload.
 */
package cn.jpush.b.a.packet;

import cn.jpush.proto.messages.Cmd11Payload;

public final class Cmd11Message extends BaseMessage {
	@Override
	final Packet buildPacket(long offset, String rid) {
		return new Packet(11, 1, offset, rid, Cmd11Payload.getDefaultInstance());
	}
}
