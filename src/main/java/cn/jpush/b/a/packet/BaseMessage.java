/*
 * Turns a JSON body into one of a fixed set of message subclasses chosen by a numeric type code,
 * then lets that message produce a Response. parse picks the subclass and lets Gson fill only
 * fields marked @Expose, both here and in the subclass. wrap then passes the parsed offset and a
 * caller-supplied rid to the subclass's buildPacket and pairs the result with the parsed sequence.
 * An unsupported type code prints a line and returns null, so callers must check the result before
 * calling wrap.
 */
package cn.jpush.b.a.packet;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.annotations.Expose;

import cn.jpush.b.a.report.Response;

public abstract class BaseMessage {
	/**
	 * Prefix printed before the type code when parse meets an unsupported type; assigned once by
	 * the static block below.
	 */
	private static final String strings;
	
	// XOR-decodes the string
	static {
	// Only the starting state -1 is handled, so the loop runs once, stores its result in slot 0
	// and leaves through the labelled break.
	final String decrypted[]=new String[1];String decryptString="";int decryptContext0=-1;int decryptContext1=0;
		decryptLoop:
		while(true){
	final char[] decryptValue=decryptString.toCharArray();
	final int decryptLength=decryptValue.length;int decryptOffset=0;boolean decryptPass=decryptLength<=1?decryptOffset==0:decryptOffset<decryptLength;
	if(decryptLength>0){
			while(true){
		final char decryptFlag=decryptValue[decryptOffset];
		final int decryptSwitch=decryptOffset%5;final int decryptValueNew=decryptSwitch==0?
	91:decryptSwitch==1?
	110:decryptSwitch==2?
	82:decryptSwitch==3?
	65:59;decryptValue[decryptOffset]=(char)(decryptFlag^decryptValueNew);++decryptOffset;
		int offsetLength=decryptLength==0?decryptOffset:decryptLength;	if(offsetLength>decryptOffset)	continue;
					 decryptPass=true;break;
		}
			}
	if(decryptPass==true){
	decryptString=new String(decryptValue).intern();
	switch(decryptContext0){
		case -1:
		decrypted[decryptContext1]=decryptString;
		break decryptLoop;
	}
		}
		}
	strings = decrypted[0];
		}
	
	protected static Gson gson = new GsonBuilder().excludeFieldsWithoutExposeAnnotation().create();
	/**
	 * Stays 0 when the JSON lacks it; wrap copies it into the Response so the reply can be matched
	 * to this message.
	 */
	@Expose protected long sequence = 0;
	@Expose protected long offset = 0;

	/**
	 * Type codes 1 to 12, 18, 19, 23 and 31 to 36 are handled here; any other code, for example
	 * 13, takes the default branch and returns null.
	 */
	public static BaseMessage parse(String body, int type) {
		Class<? extends BaseMessage> msgClass = null;
		switch (type) {
			case 1 :
				msgClass = Cmd1Message.class;
				break;
			case 2 :
				msgClass = Cmd2Message.class;
				break;
			case 3 :
				msgClass = Cmd3Message.class;
				break;
			case 4 :
				msgClass = Cmd4Message.class;
				break;
			case 5 :
				msgClass = Cmd5Message.class;
				break;
			case 6 :
				msgClass = Cmd6Message.class;
				break;
			case 7 :
				msgClass = Cmd7Message.class;
				break;
			case 8 :
				msgClass = Cmd8Message.class;
				break;
			case 9 :
				msgClass = Cmd9Message.class;
				break;
			case 10 :
				msgClass = Cmd10Message.class;
				break;
			case 11 :
				msgClass = Cmd11Message.class;
				break;
			case 12 :
				msgClass = Cmd12Message.class;
				break;
			case 18 :
				msgClass = Cmd18Message.class;
				break;
			case 19 :
				msgClass = Cmd19Message.class;
				break;
			case 23 :
				msgClass = Cmd23Message.class;
				break;
			case 31 :
				msgClass = Cmd31Message.class;
				break;
			case 32 :
				msgClass = Cmd32Message.class;
				break;
			case 33 :
				msgClass = Cmd33Message.class;
				break;
			case 34 :
				msgClass = Cmd34Message.class;
				break;
			case 35 :
				msgClass = Cmd35Message.class;
				break;
			case 36 :
				msgClass = Cmd36Message.class;
				break;
	        default:
	            System.out.println(strings + type);
	            return null;
		}
		
		// Gson returns null for a null or empty body, so a null result here is not only the
		// unknown-type case.
		return gson.fromJson(body, msgClass);
	}
	
	/**
	 * Final so every subclass pairs its Packet with the same sequence; offset and rid are
	 * forwarded to buildPacket unchanged.
	 */
	public final Response wrap(String rid) {
		return new Response(sequence, buildPacket(offset, rid));
	}
	
	/**
	 * Package-private, so only subclasses in this package can supply the Packet.
	 */
	abstract Packet buildPacket(long offset, String rid);
}
