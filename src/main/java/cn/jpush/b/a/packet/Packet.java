/*
 * Holds one protocol packet in memory as the parts of a protobuf PacketProto: a header with
 * command type, version, timestamp and optional text, and a body with a status and a single
 * payload chosen by the type. The value constructor builds outgoing packets, the byte constructor
 * parses incoming ones, and toProto rebuilds the protobuf form. The byte constructor and toProto
 * map type codes to payload classes separately, so both must cover the same codes. Fields are
 * package-private; ResponseDispatcher reads type, status and payload and replaces payload in
 * place.
 */
package cn.jpush.b.a.packet;

import com.google.protobuf.ByteString;
import com.google.protobuf.InvalidProtocolBufferException;

import cn.jpush.core.protocol.log.ProtocolLog;
import cn.jpush.proto.messages.BodyProto;
import cn.jpush.proto.messages.Cmd10Payload;
import cn.jpush.proto.messages.Cmd11Payload;
import cn.jpush.proto.messages.Cmd12Payload;
import cn.jpush.proto.messages.Cmd13Payload;
import cn.jpush.proto.messages.Cmd14Payload;
import cn.jpush.proto.messages.Cmd15Payload;
import cn.jpush.proto.messages.Cmd16Payload;
import cn.jpush.proto.messages.Cmd18Payload;
import cn.jpush.proto.messages.Cmd19Payload;
import cn.jpush.proto.messages.Cmd1Payload;
import cn.jpush.proto.messages.Cmd23Payload;
import cn.jpush.proto.messages.Cmd2Payload;
import cn.jpush.proto.messages.Cmd31Payload;
import cn.jpush.proto.messages.Cmd32Payload;
import cn.jpush.proto.messages.Cmd33Payload;
import cn.jpush.proto.messages.Cmd34Payload;
import cn.jpush.proto.messages.Cmd35Payload;
import cn.jpush.proto.messages.Cmd36Payload;
import cn.jpush.proto.messages.Cmd3Payload;
import cn.jpush.proto.messages.Cmd4Payload;
import cn.jpush.proto.messages.Cmd5Payload;
import cn.jpush.proto.messages.Cmd6Payload;
import cn.jpush.proto.messages.Cmd7Payload;
import cn.jpush.proto.messages.Cmd8Payload;
import cn.jpush.proto.messages.Cmd9Payload;
import cn.jpush.proto.messages.HeaderProto;
import cn.jpush.proto.messages.PacketProto;
import cn.jpush.proto.messages.StatusProto;

public final class Packet {
	/**
	 * Ten entries looked up by index: 0 to 6 build toString, 7 is the toProto error log, and 8 and
	 * 9 form the unknown-type message in the byte constructor.
	 */
	private static final String[] strings;
	
	// XOR-decodes the string table
	static {
	// The state variable steps from -1 through 0 to 8; each state stores the current result at
	// index decryptContext1 and moves on, and state 8 fills index 9 and leaves the loop, so all
	// ten slots are set in order.
	final String decrypted[]=new String[10];String decryptString="";int decryptContext0=-1;int decryptContext1=0;
		decryptLoop:
		while(true){
	final char[] decryptValue=decryptString.toCharArray();
	final int decryptLength=decryptValue.length;int decryptOffset=0;boolean decryptPass=decryptLength<=1?decryptOffset==0:decryptOffset<decryptLength;
	if(decryptLength>0){
			while(true){
		final char decryptFlag=decryptValue[decryptOffset];
		// The value used for each character depends on its index modulo 5, so the same five values
		// repeat across the string.
		final int decryptSwitch=decryptOffset%5;final int decryptValueNew=decryptSwitch==0?
	6:decryptSwitch==1?
	71:decryptSwitch==2?
	23:decryptSwitch==3?
	7:8;decryptValue[decryptOffset]=(char)(decryptFlag^decryptValueNew);++decryptOffset;
		int offsetLength=decryptLength==0?decryptOffset:decryptLength;	if(offsetLength>decryptOffset)	continue;
					 decryptPass=true;break;
		}
			}
	if(decryptPass==true){
	decryptString=new String(decryptValue).intern();
	final int contextNew=decryptContext0==0?1:decryptContext0==1?2:decryptContext0==2?3:decryptContext0==3?4:decryptContext0==4?5:decryptContext0==5?6:decryptContext0==6?7:decryptContext0==7?8:0;
	switch(decryptContext0){
		case -1:
		decrypted[decryptContext1]=decryptString;
		decryptString="";
		decryptContext1=1;
		decryptContext0=contextNew;
		break;
		case 0:
		decrypted[decryptContext1]=decryptString;
		decryptString="";
		decryptContext1=2;
		decryptContext0=contextNew;
		break;
		case 1:
		decrypted[decryptContext1]=decryptString;
		decryptString="";
		decryptContext1=3;
		decryptContext0=contextNew;
		break;
		case 2:
		decrypted[decryptContext1]=decryptString;
		decryptString="";
		decryptContext1=4;
		decryptContext0=contextNew;
		break;
		case 3:
		decrypted[decryptContext1]=decryptString;
		decryptString="";
		decryptContext1=5;
		decryptContext0=contextNew;
		break;
		case 4:
		decrypted[decryptContext1]=decryptString;
		decryptString="";
		decryptContext1=6;
		decryptContext0=contextNew;
		break;
		case 5:
		decrypted[decryptContext1]=decryptString;
		decryptString="";
		decryptContext1=7;
		decryptContext0=contextNew;
		break;
		case 6:
		decrypted[decryptContext1]=decryptString;
		decryptString="";
		decryptContext1=8;
		decryptContext0=contextNew;
		break;
		case 7:
		decrypted[decryptContext1]=decryptString;
		decryptString="";
		decryptContext1=9;
		decryptContext0=contextNew;
		break;
		case 8:
		decrypted[decryptContext1]=decryptString;
		break decryptLoop;
	}
		}
		}
	strings = decrypted;
		}
	
	/**
	 * Command code; it decides which payload field is read or written and how payload is cast.
	 */
	int type;
	int version;
	long timestamp;
	/**
	 * Holds the rid passed to the value constructor, or the header text decoded as UTF-8 when
	 * parsing.
	 */
	String text;
	/**
	 * Only read by toString; -1 hides both slot and detail from the output.
	 */
	int slot = -1;
	String detail;
	Object payload;
	/**
	 * Set only by the byte constructor, so packets built from values carry no status.
	 */
	StatusProto status;
	
	/**
	 * payload must be the payload class that matches type; toProto casts it by type and throws
	 * ClassCastException on a mismatch.
	 */
	public Packet(int type, int version, long timestamp, String rid, Object payload) {
		this.type = type;
		this.version = version;
		this.timestamp = timestamp;
		this.text = rid;
		this.payload = payload;
	}
	
	public Packet(byte[] bytes) throws InvalidProtocolBufferException {
		// Throws InvalidProtocolBufferException on malformed bytes, before any field is assigned.
		PacketProto packet = PacketProto.parseFrom(bytes);
		HeaderProto header = packet.getHeader();
		BodyProto opts = packet.getBody();
		
		this.type = header.getCommand();
		this.version = header.getVersion();
		this.timestamp = header.getTimestamp();
		if (header.getText() != null) {
			this.text = header.getText().toStringUtf8();
		}

		// Read from the body for every type, including types with no payload case.
		status = opts.getStatus();
		
		// Generated protobuf getters return a default instance for an unset field, so a payload
		// missing from the wire comes back as an empty message rather than null.
		switch (type) {
			case 1 :
				payload = opts.getCmd1Payload();
				break;
			case 2 :
				payload = opts.getCmd2Payload();
				break;
			case 3 :
				payload = opts.getCmd3Payload();
				break;
			case 4 :
				payload = opts.getCmd4Payload();
				break;
			case 5 :
				payload = opts.getCmd5Payload();
				break;
			case 6 :
				payload = opts.getCmd6Payload();
				break;
			case 7 :
				payload = opts.getCmd7Payload();
				break;
			case 8 :
				payload = opts.getCmd8Payload();
				break;
			case 9 :
				payload = opts.getCmd9Payload();
				break;
			case 10 :
				payload = opts.getCmd10Payload();
				break;
			case 11 :
				payload = opts.getCmd11Payload();
				break;
			case 12 :
				payload = opts.getCmd12Payload();
				break;
			case 13 :
				payload = opts.getCmd13Payload();
				break;
			case 14 :
				payload = opts.getCmd14Payload();
				break;
			case 15 :
				payload = opts.getCmd15Payload();
				break;
			case 16 :
				payload = opts.getCmd16Payload();
				break;
			case 18 :
				payload = opts.getCmd18Payload();
				break;
			case 19 :
				payload = opts.getCmd19Payload();
				break;
			case 23 :
				payload = opts.getCmd23Payload();
				break;
			case 31 :
				payload = opts.getCmd31Payload();
				break;
			case 32 :
				payload = opts.getCmd32Payload();
				break;
			case 33 :
				payload = opts.getCmd33Payload();
				break;
			case 34 :
				payload = opts.getCmd34Payload();
				break;
			case 35 :
				payload = opts.getCmd35Payload();
				break;
			case 36 :
				payload = opts.getCmd36Payload();
				break;
			// Unsupported codes leave payload null, so a later toProto writes no payload for this
			// packet.
			default: {
				String message = strings[8] + type;
				System.out.println(strings[9] + message);
				payload = null;
				break;
			}
		}
	}
	
	/**
	 * The header is built first; the body then holds the status if present and the payload chosen
	 * by type.
	 */
	public final PacketProto toProto() {
		/* header */
		HeaderProto.Builder headerBuilder = HeaderProto.newBuilder().setCommand(type).setVersion(version).setTimestamp(timestamp);
		// Text is written only when it is non-null and not blank after trimming; for example "  "
		// is left out, while " a " is written untrimmed.
		if (text != null && !"".equalsIgnoreCase(text.trim())) {
			headerBuilder.setText(ByteString.copyFromUtf8(text));
		}
		
		PacketProto.Builder packetBuilder = PacketProto.newBuilder().setHeader(headerBuilder.build());
		
		/* opts */
    	
		// build opts content
    	BodyProto.Builder opts = BodyProto.newBuilder();
    	if (status != null) {
    		opts.setStatus(status);
    	}
    	
        // With a null payload the switch is skipped and the body carries only the status, or
        // nothing.
        if (payload != null) {
            switch (type) {
	            case 1 :
					opts.setCmd1Payload((Cmd1Payload) payload);
					break;
	            case 2 :
					opts.setCmd2Payload((Cmd2Payload) payload);
					break;
	            case 3 :
					opts.setCmd3Payload((Cmd3Payload) payload);
					break;
	            case 4 :
					opts.setCmd4Payload((Cmd4Payload) payload);
					break;
	            case 5 :
					opts.setCmd5Payload((Cmd5Payload) payload);
					break;
	            case 6 :
					opts.setCmd6Payload((Cmd6Payload) payload);
					break;
	            case 7 :
					opts.setCmd7Payload((Cmd7Payload) payload);
					break;
	            case 8 :
					opts.setCmd8Payload((Cmd8Payload) payload);
					break;
	            case 9 :
					opts.setCmd9Payload((Cmd9Payload) payload);
					break;
	            case 10 :
					opts.setCmd10Payload((Cmd10Payload) payload);
					break;
	            case 11 :
					opts.setCmd11Payload((Cmd11Payload) payload);
					break;
	            case 12 :
					opts.setCmd12Payload((Cmd12Payload) payload);
					break;
	            case 13 :
					opts.setCmd13Payload((Cmd13Payload) payload);
					break;
	            case 14 :
					opts.setCmd14Payload((Cmd14Payload) payload);
					break;
	            case 15 :
					opts.setCmd15Payload((Cmd15Payload) payload);
					break;
	            case 16 :
					opts.setCmd16Payload((Cmd16Payload) payload);
					break;
	            case 18 :
					opts.setCmd18Payload((Cmd18Payload) payload);
					break;
	            case 19 :
					opts.setCmd19Payload((Cmd19Payload) payload);
					break;
	            case 23 :
					opts.setCmd23Payload((Cmd23Payload) payload);
					break;
	            case 31 :
					opts.setCmd31Payload((Cmd31Payload) payload);
					break;
	            case 32 :
					opts.setCmd32Payload((Cmd32Payload) payload);
					break;
	            case 33 :
					opts.setCmd33Payload((Cmd33Payload) payload);
					break;
	            case 34 :
					opts.setCmd34Payload((Cmd34Payload) payload);
					break;
	            case 35 :
					opts.setCmd35Payload((Cmd35Payload) payload);
					break;
	            case 36 :
					opts.setCmd36Payload((Cmd36Payload) payload);
					break;
	        	// A non-null payload under an unsupported code is logged and left out, and the
	        	// packet is still built.
	        	default:
	        		ProtocolLog.error(strings[7] + type);
	        		break;
            }
        }
        
        return packetBuilder.setBody(opts.build()).build();
	}
	
	public final int getType() {
		return type;
	}
	
	@Override
	public final String toString() {
		// Slot is shown only when it is zero or more, and detail only when a slot is shown and
		// detail is non-null; with the default slot of -1 both are left out.
		return strings[5] + type + strings[2] + version + strings[0] + timestamp + strings[6] + text
			+ (slot >= 0 ? strings[1] + slot : "") + (slot >= 0 && detail != null ? strings[3] + detail : "")
			+ (payload == null ? "" : strings[4] + payload.toString());
	}
}
