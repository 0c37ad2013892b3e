/*
 * Acts on a decoded server reply held in a PacketResult. Types 1 and 2 update registration state
 * through PushState and RegistrationHelper. Types 13 and 14 get their payloads copied into new
 * protobuf objects and posted to the caller's Handler as a Response tagged with the reply
 * sequence, using what codes 7501 and 7502. After the switch the raw bytes are passed to
 * ResponseRecorder for every type; only a missing packet returns before that step.
 */
package cn.jpush.b.a.packet;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import cn.jpush.android.PushState;
import cn.jpush.android.helpers.RegistrationHelper;
import cn.jpush.android.util.Logger;
import cn.jpush.android.util.ResponseRecorder;
import cn.jpush.b.a.report.Command;
import cn.jpush.b.a.report.PacketResult;
import cn.jpush.b.a.report.Response;
import cn.jpush.proto.messages.Cmd13Payload;
import cn.jpush.proto.messages.Cmd14Payload;
import cn.jpush.proto.messages.StatusProto;
import cn.jpush.proto.messages.TagEntry;

public final class ResponseDispatcher {  
	/**
	 * Nine entries looked up by index: 0 and 1 go to ResponseRecorder, 2, 5 and 6 to the per-reply
	 * debug log, 3 and 4 to type 13, and 7 and 8 to the list handler.
	 */
	private static final String[] strings;
	
	// XOR-decodes the string table
	static {
	// States -1 through 7 fill indexes 0 through 8 in order, and state 7 leaves the loop.
	final String decrypted[]=new String[9];String decryptString="";int decryptContext0=-1;int decryptContext1=0;
		decryptLoop:
		while(true){
	final char[] decryptValue=decryptString.toCharArray();
	final int decryptLength=decryptValue.length;int decryptOffset=0;boolean decryptPass=decryptLength<=1?decryptOffset==0:decryptOffset<decryptLength;
	if(decryptLength>0){
			while(true){
		final char decryptFlag=decryptValue[decryptOffset];
		final int decryptSwitch=decryptOffset%5;final int decryptValueNew=decryptSwitch==0?
	104:decryptSwitch==1?
	84:decryptSwitch==2?
	92:decryptSwitch==3?
	30:80;decryptValue[decryptOffset]=(char)(decryptFlag^decryptValueNew);++decryptOffset;
		int offsetLength=decryptLength==0?decryptOffset:decryptLength;	if(offsetLength>decryptOffset)	continue;
					 decryptPass=true;break;
		}
			}
	if(decryptPass==true){
	decryptString=new String(decryptValue).intern();
	final int contextNew=decryptContext0==0?1:decryptContext0==1?2:decryptContext0==2?3:decryptContext0==3?4:decryptContext0==4?5:decryptContext0==5?6:decryptContext0==6?7:0;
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
		break decryptLoop;
	}
		}
		}
	strings = decrypted;
		}
	
	public static void dispatch(Context context, Handler callback, Command command, byte[] bytes) {
		// The command must be a PacketResult; any other Command subclass throws ClassCastException
		// here.
		PacketResult result = (PacketResult) command;
		Packet pkt = result.getPacket();
		
		if (pkt == null) {
			Logger.e();
			return;
		}
		
		int type = pkt.type;
		// The sequence comes from the result header, not the packet, and is what each posted
		// Response carries.
		long seq = result.getHeader().getSequence();
		Logger.d(strings[6], strings[5] + type + strings[2] + seq);
		
		switch (type) {
			case 1 :
				StatusProto status = pkt.status;
				// A missing status or any non-zero code counts as failure and clears the
				// registered flag.
				boolean isRegSuccess = status != null && status.getCode() == 0;
				if (isRegSuccess) {
					Logger.d();
	    			PushState.setRegistered(true);
	    			PushState.onRegistered();
				} else {
					Logger.d();
					PushState.setRegistered(false);
				}
				break;
			case 2 :
				// Code 0 clears registration and notifies RegistrationHelper; any other code only
				// logs, so the registered flag is left unchanged.
				if (pkt.status.getCode() == 0) {
					Logger.d();
					PushState.setRegistered(false);
					RegistrationHelper.onUnregistered(context);
				} else {
					Logger.e();
				}
				break;
				
			case 13:
				Cmd13Payload body = (Cmd13Payload) pkt.payload;
				new StringBuilder(strings[3]).append(seq).append(strings[4]).append(body.getCode());
				Logger.d();
				// Only code, info, data and extra are copied, and pkt.payload is replaced in
				// place, so the Response below carries the copy.
				pkt.payload = Cmd13Payload.newBuilder()
					.setCode(body.getCode())
					.setInfo(body.getInfo())
					.setData(body.getData())
					.setExtra(body.getExtra())
					.build();
				// The Message targets the given Handler, so the Response is handled later on that
				// Handler's thread, after dispatch has returned.
				Message.obtain(callback, 7501, new Response(seq, pkt)).sendToTarget();
				break;
			case 14:
				handleListResponse(callback, seq, pkt);
				break;
				
			default:
				break;
		}
		
		// Reached for every type, including ones with no case above.
		ResponseRecorder.record(context, strings[0], strings[1], bytes);
	}

	/**
	 * Rebuilds the tag list with name, value, id and flag copied from each entry in list order; an
	 * empty list yields an empty payload, which is still posted with what code 7502.
	 */
	private static void handleListResponse(Handler callback, long seq, Packet pkt) {
		new StringBuilder(strings[7]).append(seq);
		Logger.d();
		Cmd14Payload tags = (Cmd14Payload) pkt.payload;
		Cmd14Payload.Builder tagsBuilder = Cmd14Payload.newBuilder();
		for (TagEntry tag : tags.getTagList()) {
			new StringBuilder(strings[8]).append(tag.getName());
			Logger.v();
			tagsBuilder.addTag(TagEntry.newBuilder()
					.setName(tag.getName())
					.setValue(tag.getValue())
					.setId(tag.getId())
					.setFlag(tag.getFlag())
					.build());
		}

		pkt.payload = tagsBuilder.build();
		Message.obtain(callback, 7502, new Response(seq, pkt)).sendToTarget();
	}
}
